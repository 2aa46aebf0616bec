/*
 * Holds one transaction's fields as strings. It can be read from JSON through Gson, written out as
 * hex-encoded JSON by serialize, or converted to a LegacyTransactionData.
 */
package com.zendetor.base.model

import androidx.annotation.Keep
import com.zendetor.base.utils.GsonUtils
import com.zendetor.base.utils.str2HexStr

/**
 * Keeps field names intact under shrinking, because Gson reads and writes JSON keys by reflected
 * field name.
 */
@Keep
data class TxData(
    val gasPrice: String?,
    override val nonce: String?,
    override val gasLimit: String?,
    override val from: String?,
    override val to: String?,
    override val value: String?,
    override val data: String?,
    override val chainId: String?,
    override val type: String = "0x0",
    override var v: String? = null,
    override var r: String? = null,
    override var s: String? = null,
    override var action: String? = "",
    override var gasLevel: String = "",
) : ITxData() {

    companion object {

        fun fromJson(json: String): TxData {
            return GsonUtils.fromJson(json, TxData::class.java)
        }
    }

    // JSON form of this transaction, hex-encoded
    override fun serialize(): String {
        val json = GsonUtils.toJson(this)
        return json.str2HexStr()
    }

    fun toLegacyTransactionData(): LegacyTransactionData {
        // The arguments are positional, so their order must match the LegacyTransactionData
        // constructor. A null data becomes "0x", and v, r and s are not carried over.
        return LegacyTransactionData(
            chainId,
            from,
            to,
            value,
            data ?: "0x",
            nonce,
            gasPrice,
            gasLimit,
            type,
            action,
            gasLevel,
        )
    }
}
