// Stand-in for the default wallet delegate the code installs at init (not served): it leaves proposals
// and requests unanswered until the app sets its own delegate.
package com.walletconnect

import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignInterface

object DefaultWalletDelegate : SignInterface.WalletDelegate {
    override fun onSessionProposal(sessionProposal: Sign.Model.SessionProposal) {}

    override fun onSessionRequest(sessionRequest: Sign.Model.SessionRequest) {}
}
