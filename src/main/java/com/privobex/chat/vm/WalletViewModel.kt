/*
 * Runs wallet requests from WalletRepository in viewModelScope and hands their states to the
 * screen. The SMS code and second-password results go through buffered channels read as flows,
 * while the setting status arrives through LiveData. The AppConfig flags are written as successful
 * answers come in; failed status and authorisation queries change nothing.
 */
package com.privobex.chat.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.calrorix.hh.base.net.State
import cn.calrorix.hh.base.net.model.CodeModel
import cn.calrorix.hh.base.net.wallet.WalletRepository
import cn.calrorix.hh.base.utils.AppConfig
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Wallet security: the SMS code and the second password, and the two flags kept in AppConfig
 * (second password set, ID photo on file) that the wallet screens check before a transfer or a
 * withdrawal.
 */
class WalletViewModel : ViewModel() {
    private val repository = WalletRepository()

    /**
     * A channel read through receiveAsFlow hands each state to one collector, once. It also holds
     * states sent while no one collects, so a result is not lost while the screen is stopped.
     */
    private val sendSmsCodeChannel = Channel<State<CodeModel>>(Channel.BUFFERED)
    val sendSmsCodeResp: Flow<State<CodeModel>> = sendSmsCodeChannel.receiveAsFlow()

    private val setSecondPwdChannel = Channel<State<Any>>(Channel.BUFFERED)
    val setSecondPwdResp: Flow<State<Any>> = setSecondPwdChannel.receiveAsFlow()

    fun sendSmsCode() {
        viewModelScope.launch {
            repository.sendSmsCode().collect { sendSmsCodeChannel.send(it) }
        }
    }

    fun setSecondPwd(pwd: String, code: String) {
        viewModelScope.launch {
            repository.setSecondPwd(pwd, code).collect {
                if (it is State.Success) {
                    // The flag is written before the state is sent, so a collector that reads
                    // AppConfig on success already sees it set.
                    AppConfig.setSecondPwdSet(true)
                }
                setSecondPwdChannel.send(it)
            }
        }
    }

    /** Whether the second password is set, as the server last answered settingStatus. */
    val secondPwdSetData by lazy { MutableLiveData<Boolean>() }

    fun settingStatus() {
        viewModelScope.launch {
            repository.settingStatus().collect {
                if (it is State.Success) {
                    it.data?.let { status ->
                        AppConfig.setSecondPwdSet(status.isSet)
                        // Setting value needs the main thread; viewModelScope launches on the main
                        // dispatcher, and the collect body runs there.
                        secondPwdSetData.value = status.isSet
                    }
                }
            }
        }
    }

    fun getWithdrawalAuthInfo() {
        viewModelScope.launch {
            repository.getWithdrawalAuthInfo().collect {
                if (it is State.Success) {
                    it.data?.let { info -> AppConfig.setIdCardPhoto(info.isAuthStatus) }
                }
            }
        }
    }
}
