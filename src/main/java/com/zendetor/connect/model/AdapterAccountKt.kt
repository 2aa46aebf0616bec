/*
 * Fetches smart account info for all of an adapter's accounts in one suspending call, keyed by
 * each account's public address.
 */
package com.zendetor.connect.model

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.SmartAccountInfo

suspend fun AdapterAccount.getSmartAccounts(): List<SmartAccountInfo> {
    return ParticleNetwork.getAAService().getSmartAccounts(accounts.map { it.publicAddress })
}
