// Stand-in (WalletConnect is not served here): the name the adapters give a session request's params.
package com.walletconnect.sign.client

typealias SignRequestParams = Sign.Params.Request
