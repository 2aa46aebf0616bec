/*
 * Answers Ethereum JSON-RPC requests by method name. Signing methods parse their JSON-array
 * params, pick the needed element by position, reshape it and hand it to ParticleNetworkAuth with
 * a matching wrapper callback. Chain ID and account queries are answered at once from
 * ParticleNetwork state. Typed data is passed on as hex of its UTF-8 bytes, and transactions
 * without a chain ID get the current one. Every result reaches the caller only through the given
 * WebServiceCallback.
 */
package com.zendetor.network

import androidx.annotation.Keep
import com.blankj.utilcode.util.LogUtils
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.iaa.FeeModeNative
import com.zendetor.base.model.EVMRpcMethod
import com.zendetor.base.utils.HexUtils
import com.zendetor.base.utils.str2HexStr
import com.zendetor.network.service.model.jsonrpc.WCEthereumTransaction
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.walletconnect.WildcardTypes
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

@Keep
object AuthProvider {
    private val gson = GsonBuilder().disableHtmlEscaping().create()

    // Wildcard-only parameterized types resolve to their raw type, others get their wildcards removed
    private fun resolveType(type: Type): Type {
        return if (type is ParameterizedType && WildcardTypes.allWildcards(type)) type.rawType else WildcardTypes.withoutWildcards(type)
    }

    /**
     * params is the JSON array text of the RPC call. Signing branches reply later through wrapper
     * callbacks, and the chain ID and account branches reply before returning. A method matching
     * no branch gets no callback at all.
     */
    fun request(method: String, params: String, callback: WebServiceCallback<String>) {
        LogUtils.i("AuthProvider", "params:$params")
        if (method == EVMRpcMethod.ETH_PERSONAL_SIGN.value) {
            // The message to sign is element 0; an empty array throws here before any callback
            // runs.
            val rawData: List<String> = gson.fromJson(params, resolveType(PersonalSignParamsToken().type))
            ParticleNetworkAuth.signMessage(ParticleNetwork,
                rawData[0],
                PersonalSignCallback(callback)
            )
        } else if (method == EVMRpcMethod.ETH_SIGN_TYPE_DATA_V1.value) {
            val rawData: List<String> = gson.fromJson(params, resolveType(SignTypedDataV1ParamsToken().type))
            // V1 puts the typed data JSON first and the signer's address second.
            val typedDataJson = rawData[0]
            // The typed data JSON goes out as its UTF-8 bytes, hex-encoded by
            // HexUtils.encodeWithPrefix, not as raw text; the V3 and V4 branches do the same.
            val typedDataJsonByteArrayData = typedDataJson.toByteArray()
            val typedDataJsonEncodedData = HexUtils.encodeWithPrefix(typedDataJsonByteArrayData)
            ParticleNetworkAuth.signTypedData(ParticleNetwork,
                typedDataJsonEncodedData,
                SignTypedDataVersion.V1,
                SignTypedDataV1Callback(callback)
            )
        } else if (method == EVMRpcMethod.ETH_SIGN_TYPE_DATA_V3.value) {
            // V3 puts the signer's address first and the typed data at index 1.
            val rawData: List<String> = gson.fromJson(params, resolveType(SignTypedDataV3ParamsToken().type))
            // Index 1 is needed here because the address comes first, unlike V1.
            val typedDataJson = rawData[1]
            val typedDataJsonByteArrayData = typedDataJson.toByteArray()
            val typedDataJsonEncodedData = HexUtils.encodeWithPrefix(typedDataJsonByteArrayData)
            ParticleNetworkAuth.signTypedData(ParticleNetwork,
                typedDataJsonEncodedData,
                SignTypedDataVersion.V3,
                SignTypedDataV3Callback(callback)
            )
        } else if (method == EVMRpcMethod.ETH_SIGN_TYPE_DATA.value || method == EVMRpcMethod.ETH_SIGN_TYPE_DATA_V4.value) {
            // Parsed as a JsonArray because element 1 may be either a JSON object or a string
            // holding JSON.
            val rawData: JsonArray = gson.fromJson(params, resolveType(SignTypedDataV4ParamsToken().type))
            val typedData = rawData.get(1)
            // Both shapes yield the same text: ["0xab", "{\"a\":1}"] gives {"a":1} through
            // asString, and ["0xab", {"a":1}] gives {"a":1} through toString.
            val typedDataJson = if (typedData.isJsonPrimitive || !typedData.isJsonObject) {
                typedData.asString
            } else typedData.toString()
            LogUtils.i("AuthProvider", "typedDataString:$typedDataJson")
            val typedDataJsonByteArrayData = typedDataJson.toByteArray()
            val typedDataJsonEncodedData = HexUtils.encodeWithPrefix(typedDataJsonByteArrayData)
            ParticleNetworkAuth.signTypedData(ParticleNetwork,
                typedDataJsonEncodedData,
                SignTypedDataVersion.V4,
                SignTypedDataV4Callback(callback)
            )
        } else if (method == EVMRpcMethod.ETH_SEND_TRANSACTION.value) {
            // Only the first element is the transaction; it is decoded separately into
            // WCEthereumTransaction so its fields can be checked and changed.
            val rawData: JsonArray = gson.fromJson(params, resolveType(SendTransactionParamsToken().type))
            val txElement = rawData.get(0)
            val tx: WCEthereumTransaction = gson.fromJson(txElement, resolveType(WCEthereumTransactionToken().type))
            if (tx.chainId == null) {
                // A missing chain ID is filled from the current chain in 0x-prefixed hex; chain
                // 137 becomes "0x89".
                tx.chainId = "0x${ParticleNetwork.getChainId().toString(16)}"
            }
            LogUtils.i("AuthProvider", "chainId:${tx.chainId}")
            LogUtils.i("AuthProvider", "transaction:${gson.toJson(tx)}")

            // The transaction is serialized again so the filled chain ID is included, then
            // converted with str2HexStr before being signed and sent with a FeeModeNative fee
            // mode.
            ParticleNetworkAuth.signAndSendTransaction(ParticleNetwork,
                gson.toJson(tx).str2HexStr(),
                SendTransactionCallback(callback),
                FeeModeNative()
            )
        } else if (method == EVMRpcMethod.ETH_CHAINID.value) {
            // Same 0x hex form as the transaction fill-in, e.g. 1 gives "0x1".
            val chainId = ParticleNetwork.getChainId().toString(16)
            callback.success(
                "0x${chainId}"
            )
        } else if (method == EVMRpcMethod.ETH_ACCOUNTS.value || method == EVMRpcMethod.ETH_REQUESTACCOUNTS.value) {
            // Both account methods reply with a JSON array holding the single current address.
            callback.success(gson.toJson(listOf(ParticleNetworkAuth.getAddress(ParticleNetwork))))
        }
    }
}
