/*
 * Implements IAAService entirely in memory. AA mode is a flag that the enable and disable calls
 * toggle. Supported chains come from the constructor list, and smart accounts are built on request
 * as "smart:" plus the owner address. Sending one or more transactions first records them in sent,
 * then asks the given MessageSigner to sign a short hex digest of them, passing sendCallback
 * straight through. Whatever the signer reports is therefore what the caller receives.
 */
package com.zendetor.base

import com.zendetor.base.data.FeeQuotesResult
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.UserOp
import com.zendetor.base.data.VerifyingPaymasterToken
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.iaa.FeeMode
import com.zendetor.base.iaa.FeeModeToken
import com.zendetor.base.iaa.IAAProvider
import com.zendetor.base.iaa.IAAService
import com.zendetor.base.iaa.MessageSigner
import com.zendetor.base.model.JsonRpcResponse
import com.zendetor.base.model.SmartAccountInfo
import network.particle.chains.ChainInfo

/**
 * The IAAService a host app hands in: it supports the given chains, and sends a transaction by
 * having the owner sign it and answering with that signature.
 */
class TestAAService(private val chainIds: List<Long>, name: String = "TEST") : IAAService {
    /**
     * Starts false, so AA mode is off until enableAAMode is called.
     */
    private var enabled = false
    /**
     * Collects every transaction handed to either quickSendTransaction overload, in call order. It
     * grows across calls and nothing here clears it.
     */
    var sent = mutableListOf<String>()
    /**
     * The provider reports the constructor's name (default "TEST") as apiName, version "1.0.0",
     * and the same chain list the service checks against.
     */
    private val provider = object : IAAProvider {
        override val apiName = name
        override val version = "1.0.0"
        override val supportedChainIds = chainIds
    }

    override fun enableAAMode() { enabled = true }
    override fun disableAAMode() { enabled = false }
    override fun isAAModeEnable() = enabled
    override fun getIAAProvider(): IAAProvider = provider
    /**
     * Only the numeric id is compared, so any chain whose id is in the list counts as supported,
     * whatever its type.
     */
    override fun isSupportChainInfo(chainInfo: ChainInfo) = chainInfo.id in chainIds
    /**
     * Uses mapNotNull, so any id for which getEvmChain gives null is left out, and the result can
     * be shorter than chainIds.
     */
    override fun getSupportChainInfos() = chainIds.mapNotNull { ChainInfo.getEvmChain(it) }
    override fun getSmartAddress(eosAddress: String) = "smart:$eosAddress"
    /**
     * Both synchronous lookups always give null; only the suspend variants build an account.
     */
    override fun getSmartAccountSync(eosAddress: String): SmartAccountInfo? = null
    override fun getSmartAccountSync(eoaAddress: String, apiName: String, chainId: Long, version: String): SmartAccountInfo? = null
    override suspend fun getSmartAccounts(eosAddresses: List<String>) = eosAddresses.map { account(it) }
    override suspend fun getSmartAccount(eosAddress: String) = account(eosAddress)
    /**
     * With a single provider, this is just getSmartAccounts: one account per address, in the same
     * order.
     */
    override suspend fun getAllProvidersSmartAccounts(eosAddresses: List<String>) = getSmartAccounts(eosAddresses)
    override suspend fun isDeploy(eoaAddress: String) = false

    /**
     * Wraps the single transaction in a one-element list and delegates, so both overloads record
     * and sign the same way.
     */
    override suspend fun quickSendTransaction(
        transactions: String, feeMode: FeeMode, messageSigner: MessageSigner,
        sendCallback: WebServiceCallback<SignOutput>, chainId: Long?
    ) = quickSendTransaction(listOf(transactions), feeMode, messageSigner, sendCallback, chainId)

    override suspend fun quickSendTransaction(
        transactions: List<String>, feeMode: FeeMode, messageSigner: MessageSigner,
        sendCallback: WebServiceCallback<SignOutput>, chainId: Long?
    ) {
        sent.addAll(transactions)
        // The digest is the 32-bit String hash of all transactions joined, read as unsigned and
        // written in unpadded hex. For example, ["a","b"] joins to "ab", whose hash is 97*31+98 =
        // 3105, so the signer gets "0xc21". toUInt keeps negative hashes free of a minus sign.
        messageSigner.signMessage("0x" + transactions.joinToString("").hashCode().toUInt().toString(16), sendCallback, chainId)
    }

    /**
     * Builds the account from the given address, with the same "smart:" address getSmartAddress
     * returns, version "1.0.0" as on the provider, and the provider's apiName.
     */
    private fun account(eoa: String) = SmartAccountInfo(1, 0, "", eoa, null, null, null, 0, false, eoa, "smart:$eoa", 0, "1.0.0", provider.apiName)

    override suspend fun rpcGetSmartAccount(addresses: List<String>, chainId: Long?, iAAProviders: List<IAAProvider>?): JsonRpcResponse<List<SmartAccountInfo>> = error("unused")
    override suspend fun rpcGetFeeQuotes(eoaAddress: String, transactions: List<String>, chainId: Long?): JsonRpcResponse<FeeQuotesResult> = error("unused")
    override suspend fun rpcCreateUserOp(eoaAddress: String, transactions: List<String>?, feeModeToken: FeeModeToken, chainId: Long?): JsonRpcResponse<VerifyingPaymasterToken> = error("unused")
    override suspend fun rpcSendUserOp(eoaAddress: String, userOp: UserOp?, chainId: Long?): JsonRpcResponse<String> = error("unused")
    override suspend fun deployWalletContract(messageSigner: MessageSigner, feeMode: FeeMode) = error("unused")
}
