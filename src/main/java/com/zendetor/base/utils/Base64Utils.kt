package com.zendetor.base.utils

import org.apache.commons.codec.binary.Base64

object Base64Utils {
    fun decode(data: String): ByteArray = Base64.decodeBase64(data)

    fun encode(bytes: ByteArray): String = Base64.encodeBase64String(bytes)

    /**
     * Checks whether the string is base64 encoded or not
     *
     * @param data the base64 encoded string
     * @return whether the string is base64 encoded or not
     */
    fun isBase64(data: String): Boolean {
        // Only answers whether the input parses as base64; callers still decode separately.
        return Base64.isBase64(data)
    }

    /**
     * Checks whether the bytearray is base64 encoded or not
     *
     * @param bytes the base64 encoded bytearray
     * @return whether the bytearray is base64 encoded or not
     */
    fun isBase64(bytes: ByteArray): Boolean {
        // This is the byte-array variant, for data that has not yet been turned into a String.
        return Base64.isBase64(bytes)
    }
}
