/*
 * Holds publicKey and secretKey plus mutable connection fields, which connected sets together;
 * toString renders the record as JSON through GsonUtils.
 */
package com.vellenor.adapter.model

import com.zendetor.base.utils.GsonUtils

data class AccountInfo(val publicKey: String, val secretKey: String,var address: String = "",var session: String = "",var otherPublicKey: String = "") {
    fun connected(address: String, session: String, otherPublicKey: String) {
        this.address = address
        this.session = session
        this.otherPublicKey = otherPublicKey
    }
    override fun toString(): String = GsonUtils.toJson(this)
}
