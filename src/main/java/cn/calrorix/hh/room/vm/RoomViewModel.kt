/*
 * Each call launches in viewModelScope and collects the repository's State flow. Only Success
 * results are written into RoomManager; other states are ignored here, so a failure leaves the
 * previous value in place.
 */
package cn.calrorix.hh.room.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.calrorix.hh.base.manager.RoomManager
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.room.RoomRepository
import kotlinx.coroutines.launch

/**
 * Requests of the room screen; each result goes to RoomManager, whose LiveData the screen and
 * its panes observe (favourite state, weekly rank).
 */
class RoomViewModel : ViewModel() {
    private val repository = RoomRepository()

    fun addRoomFav(roomId: String?) {
        viewModelScope.launch {
            repository.addRoomFav(roomId).collect {
                // true follows a successful add and false a successful remove, whatever data the
                // reply carries.
                if (it is State.Success) RoomManager.roomCollectChanged.value = true
            }
        }
    }

    fun removeRoomFav(roomId: String?) {
        viewModelScope.launch {
            repository.removeRoomFav(roomId).collect {
                if (it is State.Success) RoomManager.roomCollectChanged.value = false
            }
        }
    }

    fun getDiamondRankWeek(roomId: String?) {
        viewModelScope.launch {
            repository.getDiamondRankWeek(roomId).collect {
                // A success with no data or no list publishes an empty list, so observers clear
                // the rank instead of keeping the old one.
                if (it is State.Success) RoomManager.roomRankChanged.value = it.data?.list ?: emptyList()
            }
        }
    }
}
