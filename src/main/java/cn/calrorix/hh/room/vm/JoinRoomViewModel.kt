/*
 * Each call starts a repository request in viewModelScope and forwards every State the returned
 * flow emits into a buffered channel, which the screen collects as roomResp.
 */
package cn.calrorix.hh.room.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.RoomModel
import cn.calrorix.hh.base.net.room.RoomRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Asks for a room before joining it; each answer is delivered once on roomResp.
 */
class JoinRoomViewModel : ViewModel() {
    private val repository = RoomRepository()

    /**
     * A channel read through receiveAsFlow gives each State to one collector only. A result sent
     * while nobody collects waits in the buffer and is not replayed to later collectors.
     */
    private val roomChannel = Channel<State<RoomModel>>(Channel.BUFFERED)
    val roomResp: Flow<State<RoomModel>> = roomChannel.receiveAsFlow()

    fun getRoomInfo(roomId: String?, password: String?) {
        viewModelScope.launch {
            repository.getRoomInfo(roomId, password).collect { roomChannel.send(it) }
        }
    }
}
