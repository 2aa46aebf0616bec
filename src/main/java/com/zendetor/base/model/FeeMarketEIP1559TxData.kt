/*
 * Holds a fee-market transaction whose type defaults to "0x2". All fields are nullable strings.
 * The v, r, s, action and gasLevel fields stay mutable so they can be filled in after
 * construction. serialize and fromJson both go through GsonUtils, and toEIP1559TransactionData
 * hands the fields on to EIP1559TransactionData.
 */
package com.zendetor.base.model

import androidx.annotation.Keep
import com.zendetor.base.utils.str2HexStr
import com.zendetor.base.utils.GsonUtils

@Keep
data class FeeMarketEIP1559TxData  (
    val maxPriorityFeePerGas: String?,
    val maxFeePerGas: String?,
    override val nonce: String?,
    override val gasLimit: String?,
    override val from: String?,
    override val to: String?,
    override val value: String?,
    override val data: String?,
    override val chainId: String?,
    override val type: String = "0x2",
    override var v: String? = null,
    override var r: String? = null,
    override var s: String? = null,
    override var action: String? = "",
    override var gasLevel: String = "",
) : ITxData() {


    override fun serialize(): String {
        // The whole object is turned into JSON, including the current v, r and s, and the JSON
        // text is then passed through str2HexStr.
        val json = GsonUtils.toJson(this)
        return json.str2HexStr()

    }

    /**
     * 转换成EIP1559TransactionData
     */
    fun toEIP1559TransactionData() : EIP1559TransactionData {
        // The arguments are positional and must match EIP1559TransactionData's constructor order.
        // A null data value becomes "0x".
        return  EIP1559TransactionData(
            chainId, from, to, value, data ?: "0x", nonce, gasLimit, type,
            maxPriorityFeePerGas, maxFeePerGas,action,gasLevel
        )
    }

    companion object {

        /**
         * 从JsonString 转换出FeeMarketEIP1559TxData 对象
         */
        fun fromJson(json: String) : FeeMarketEIP1559TxData {
            return GsonUtils.fromJson(json,FeeMarketEIP1559TxData::class.java)
        }
    }
}
