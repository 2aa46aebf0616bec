/*
 * Extra operations for the Particle adapter: nullable user info, unique message and typed-data
 * signing, opening account and security, and switching chain with a ResultCallback.
 */
package com.alvalix.common

import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.model.ResultCallback
import com.zendetor.base.model.UserInfo
import network.particle.chains.ChainInfo

interface IParticleConnectAdapter {
    val userInfo: UserInfo?
    fun signMessageUnique(address: String, message: String, cb: SignCallback)
    fun signTypedDataUnique(publicAddress: String, data: String, cb: SignCallback)
    fun openAccountAndSecurity(cb: WebServiceCallback<WebOutput>)
    fun switchChain(targetChain: ChainInfo, cb: ResultCallback)
}
