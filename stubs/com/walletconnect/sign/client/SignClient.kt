// Stand-in for WalletConnect's SignClient (WalletConnect is not served here): the host app's sign client,
// working on CoreClient's engine over the in-process relay. Failures reach onError as Sign.Model.Error.
package com.walletconnect.sign.client

import com.walletconnect.android.CoreClient

object SignClient {
    private val engine get() = CoreClient.engine
    private var initialized = false

    fun initialize(init: Sign.Params.Init, onSuccess: () -> Unit, onError: (Sign.Model.Error) -> Unit) {
        if (!engine.initialized) return onError(Sign.Model.Error(IllegalStateException("CoreClient is not initialized")))
        initialized = true
        onSuccess()
    }

    fun setWalletDelegate(delegate: SignInterface.WalletDelegate) {
        engine.walletDelegate = delegate
    }

    fun setDappDelegate(delegate: SignInterface.DappDelegate) {
        engine.dappDelegate = delegate
    }

    fun approveSession(approve: Sign.Params.Approve, onError: (Sign.Model.Error) -> Unit) {
        run(onError) { engine.approve(approve) }
    }

    fun rejectSession(reject: Sign.Params.Reject, onError: (Sign.Model.Error) -> Unit) {
        run(onError) { engine.reject(reject) }
    }

    /** Proposes a session on the pairing; onSuccess once the proposal is on the relay. */
    fun connect(connect: Sign.Params.Connect, onSuccess: () -> Unit, onError: (Sign.Model.Error) -> Unit) {
        if (run(onError) { engine.propose(connect) }) onSuccess()
    }

    /** Sends a request on a session; its answer reaches the dApp delegate's onSessionRequestResponse. */
    fun request(request: Sign.Params.Request, onError: (Sign.Model.Error) -> Unit) {
        run(onError) { engine.request(request) }
    }

    fun getActiveSessionByTopic(topic: String): Sign.Model.Session? = engine.session(topic)

    private fun run(onError: (Sign.Model.Error) -> Unit, work: () -> Unit): Boolean = try {
        // Not being initialized reaches onError here; WalletConnect's SignClient throws
        // IllegalStateException from these calls instead.
        check(initialized) { "SignClient is not initialized" }
        work()
        true
    } catch (e: Exception) {
        onError(Sign.Model.Error(e))
        false
    }
}
