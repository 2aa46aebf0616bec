// Stand-in for the default wallet delegate the code installs at init (shrunk there as f24.a; not served):
// it leaves proposals and requests unanswered until the app sets its own delegate.
package com.walletconnect.sign.client

object DefaultWalletDelegate : SignInterface.WalletDelegate {
    override fun onSessionProposal(sessionProposal: Sign.Model.SessionProposal) {}

    override fun onSessionRequest(sessionRequest: Sign.Model.SessionRequest) {}
}
