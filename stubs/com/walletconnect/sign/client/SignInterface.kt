// Stand-in for WalletConnect sign's delegate interfaces (WalletConnect is not served here): the callbacks
// the dApp side and the wallet side receive, called on the relay's thread.
package com.walletconnect.sign.client

/**
 * Fewer callbacks than WalletConnect's own delegates declare.
 */
interface SignInterface {
    interface DappDelegate {
        fun onSessionApproved(approvedSession: Sign.Model.ApprovedSession)
        fun onSessionRejected(rejectedSession: Sign.Model.RejectedSession)
        fun onSessionRequestResponse(response: Sign.Model.SessionRequestResponse)
    }

    interface WalletDelegate {
        fun onSessionProposal(sessionProposal: Sign.Model.SessionProposal)
        fun onSessionRequest(sessionRequest: Sign.Model.SessionRequest)
    }
}
