/*
 * Each getWebToken call starts a coroutine in viewModelScope. That coroutine forwards every State
 * emitted by the repository's web-token flow into a buffered channel, and screens read those
 * States through webTokenResp.
 */
package cn.calrorix.hh.me.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.config.ConfigRepository
import cn.calrorix.hh.base.net.model.WebTokenModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The "me" screens' server calls on the coroutine stack: the one-time code that opens the web
 * site signed in.
 */
class MeViewModel : ViewModel() {
    private val repository = ConfigRepository()

    private val webTokenChannel = Channel<State<WebTokenModel>>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each State to only one collector, and States sent while nobody collects
     * wait in the channel buffer.
     */
    val webTokenResp: Flow<State<WebTokenModel>> = webTokenChannel.receiveAsFlow()

    fun getWebToken() {
        viewModelScope.launch {
            repository.getWebToken().collect { webTokenChannel.send(it) }
        }
    }
}
