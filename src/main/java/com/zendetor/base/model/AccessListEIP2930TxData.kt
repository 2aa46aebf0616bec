package com.zendetor.base.model

import androidx.annotation.Keep
import com.zendetor.base.utils.str2HexStr
import com.zendetor.base.utils.GsonUtils

@Keep
data class AccessListEIP2930TxData(
    val gasPrice: String?,
    val accessList: AccessList?,
    override val nonce: String?,
    override val gasLimit: String?,
    override val from: String?,
    override val to: String?,
    override val value: String?,
    override val data: String?,
    override val chainId: String?,
    override val type: String = "0x1",
    override var v: String? = null,
    override var r: String? = null,
    override var s: String? = null,
    override var action: String? = "",
    override var gasLevel: String = "",
) : ITxData() {
    /**
     * Serializes this object to JSON with GsonUtils, then hex-encodes that JSON text, so the result is
     * hex of JSON rather than an RLP encoding.
     */
    override fun serialize(): String {
        val json = GsonUtils.toJson(this@AccessListEIP2930TxData)
        return json.str2HexStr()
    }
}
