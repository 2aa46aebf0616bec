package com.zendetor.base.model

import androidx.annotation.Keep

/**
 * A transaction as the web pages take it; serialize() gives what is sent.
 */
@Keep
abstract class ITxData {
    abstract val nonce: String?
    abstract val gasLimit: String?
    abstract val from: String?
    abstract val to: String?
    abstract val value: String?
    abstract val data: String?
    abstract val chainId: String?
    abstract val type: String
    /**
     * Mutable, unlike the fields above, so the signature parts can be filled in after the object
     * is built.
     */
    abstract var v: String?
    abstract var r: String?
    abstract var s: String?
    abstract var action: String?
    abstract var gasLevel: String

    abstract fun serialize(): String
}
