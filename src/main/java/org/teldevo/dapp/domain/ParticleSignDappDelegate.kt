package org.teldevo.dapp.domain

import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignInterface
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The dApp delegate WalletConnectAdapterManager installs: approved and rejected sessions and request
 * responses go on to wcEventModels, in order, for whoever collects at that moment.
 */
object ParticleSignDappDelegate : SignInterface.DappDelegate {
    /**
     * tryEmit never suspends: while a collector lags, up to 64 events wait for it and later ones
     * are dropped. With no collector at all, every event is dropped.
     */
    private val _wcEventModels = MutableSharedFlow<Sign.Model>(extraBufferCapacity = 64)
    val wcEventModels: SharedFlow<Sign.Model> = _wcEventModels.asSharedFlow()

    override fun onSessionApproved(approvedSession: Sign.Model.ApprovedSession) {
        _wcEventModels.tryEmit(approvedSession)
    }

    override fun onSessionRejected(rejectedSession: Sign.Model.RejectedSession) {
        _wcEventModels.tryEmit(rejectedSession)
    }

    override fun onSessionRequestResponse(response: Sign.Model.SessionRequestResponse) {
        _wcEventModels.tryEmit(response)
    }
}
