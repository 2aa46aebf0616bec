// Stand-in for the shrunk default wallet delegate the code installs at init as f24.a (not served): it
// leaves proposals and requests unanswered until the app sets its own delegate.
package com.walletconnect

import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignInterface

object f24 {
    val a: SignInterface.WalletDelegate = object : SignInterface.WalletDelegate {
        override fun onSessionProposal(sessionProposal: Sign.Model.SessionProposal) {}

        override fun onSessionRequest(sessionRequest: Sign.Model.SessionRequest) {}
    }
}
