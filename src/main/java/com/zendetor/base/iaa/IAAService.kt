/*
 * Declares the contract for smart-account work: looking up smart accounts for owner addresses,
 * fetching fee quotes, building and sending user operations, switching an AA mode flag, and
 * listing supported chains. The rpc-prefixed calls suspend and return JsonRpcResponse wrappers,
 * while the getters without suspend can be called outside a coroutine.
 */
package com.zendetor.base.iaa

import androidx.annotation.Keep

import com.zendetor.base.data.FeeQuotesResult
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.UserOp
import com.zendetor.base.data.VerifyingPaymasterToken
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.model.JsonRpcResponse
import com.zendetor.base.model.SmartAccountInfo

import network.particle.chains.ChainInfo

@Keep
interface IAAService {

    /**
     * chainId and iAAProviders default to null, so callers may leave them out; the reply wraps a
     * single SmartAccountInfo list covering all the given addresses.
     */
    suspend fun rpcGetSmartAccount(
        addresses: List<String>,
        chainId: Long? = null,
        iAAProviders: List<IAAProvider>? = null
    ): JsonRpcResponse<List<SmartAccountInfo>>

    suspend fun rpcGetFeeQuotes(
        eoaAddress: String,
        transactions: List<String>,
        chainId: Long? = null
    ): JsonRpcResponse<FeeQuotesResult>

    /**
     * Only token fee mode is accepted here, and the reply carries a VerifyingPaymasterToken rather
     * than a bare user operation.
     */
    suspend fun rpcCreateUserOp(
        eoaAddress: String,
        transactions: List<String>? = null,
        feeModeToken: FeeModeToken,
        chainId: Long? = null
    ): JsonRpcResponse<VerifyingPaymasterToken>

    /**
     * userOp may be null in this signature, and the reply payload is a String.
     */
    suspend fun rpcSendUserOp(
        eoaAddress: String,
        userOp: UserOp?,
        chainId: Long? = null
    ): JsonRpcResponse<String>

    fun enableAAMode()

    fun disableAAMode()

    fun isAAModeEnable(): Boolean

    suspend fun getSmartAccount(eosAddress: String): SmartAccountInfo

    suspend fun getSmartAccounts(eosAddresses: List<String>): List<SmartAccountInfo>

    suspend fun getAllProvidersSmartAccounts(eosAddresses: List<String>): List<SmartAccountInfo>

    suspend fun isDeploy(eoaAddress: String): Boolean

    /**
     * Two overloads take either one transaction string or a list, and the outcome arrives through
     * sendCallback instead of a return value.
     */
    suspend fun quickSendTransaction(
        transactions: String,
        feeMode: FeeMode,
        messageSigner: MessageSigner,
        sendCallback: WebServiceCallback<SignOutput>,
        chainId: Long? = null
    )

    suspend fun quickSendTransaction(
        transactions: List<String>,
        feeMode: FeeMode,
        messageSigner: MessageSigner,
        sendCallback: WebServiceCallback<SignOutput>,
        chainId: Long? = null
    )

    suspend fun deployWalletContract(
        messageSigner: MessageSigner,
        feeMode: FeeMode
    )

    /**
     * Lookups without suspend, callable from plain code; the Sync forms may return null.
     */
    fun getSmartAddress(eosAddress: String): String

    fun getSmartAccountSync(eosAddress: String): SmartAccountInfo?

    fun getSmartAccountSync(
        eoaAddress: String,
        apiName: String,
        chainId: Long,
        version: String
    ): SmartAccountInfo?

    fun isSupportChainInfo(chainInfo: ChainInfo): Boolean

    fun getSupportChainInfos(): List<ChainInfo>

    fun getIAAProvider(): IAAProvider
}
