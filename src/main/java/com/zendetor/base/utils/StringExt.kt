/*
 * String extensions for converting between decimal, gwei and 0x-prefixed hex values, hex-encoding
 * and decoding bytes, picking transaction fields out of JSON, and converting Tron addresses
 * between Base58Check and 0x hex. The two Tron functions check the current chain first and return
 * the input untouched when it is not Tron. Both rely on decodeHex and a double SHA-256 checksum.
 */
package com.zendetor.base.utils

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.isTron
import org.apache.commons.codec.digest.DigestUtils
import network.particle.chains.ChainInfo
import org.bitcoinj.core.Base58
import org.json.JSONObject
import java.math.BigDecimal
import java.math.BigInteger
import java.util.HashMap
import java.util.Locale
import kotlin.math.pow

/**
 * non-empty string starting with "0x"
 */
fun String.isHexStr() = if (this.isEmpty()) false else this.startsWith("0x")

fun String.gweiToHexStr(): String {
    // Parses the string as a Double, scales it by 10^9 and truncates any remaining fraction: "1.5"
    // gives 1500000000, returned as 0x59682f00.
    return "0x${BigDecimal.valueOf(this.toDouble()).multiply(BigDecimal.valueOf(10.0.pow(9))).toBigInteger().toString(16)}"
}

/**
 * int number to hex
 */
fun String.toHexStr(): String {
    return "0x${BigInteger(this).toString(16)}"
}

/**
 * hex to int
 */
fun String.toDecimalInt(): Int {
    // Uppercasing first lets a 0x prefix, a 0X prefix or no prefix through: "0x1A" gives 26.
    // Values beyond Int range throw NumberFormatException.
    return this.uppercase(Locale.ROOT).removePrefix("0X").toInt(16)
}

fun String.prefixedHexToBigInteger(): BigInteger {
    return this.uppercase(Locale.ROOT).removePrefix("0X").toBigInteger(16)
}

fun String.str2HexStr(): String {
    val array = this.toByteArray(Charsets.UTF_8)
    val sb = StringBuilder()
    for (b in array) {
        // Each UTF-8 byte becomes two lowercase hex digits, negative bytes included: "hi" gives
        // 0x6869, and an empty string gives just 0x.
        sb.append(String.format("%02x", b))
    }
    return "0x$sb"
}

fun String.decodeHex(): ByteArray {
    check(length % 2 == 0) { "Must have an even length" }
    // Expects bare hex with no 0x prefix: "0aff" gives bytes 10 and -1. Non-hex characters throw
    // NumberFormatException.
    return chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}

fun json2Map(jsonStr: String): MutableMap<String, String> {
    val jsonObject = JSONObject(jsonStr)
    val sourceMap = HashMap<String, String>()
    val keys = jsonObject.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        // Only the to, value and data keys are copied; other keys are dropped, and missing ones
        // are simply absent from the map.
        if (key.equals("to") || key.equals("value") || key.equals("data")) {
            val value = jsonObject.getString(key)
            sourceMap[key] = value
        }
    }

    return sourceMap
}

fun String.toTronHex(): String? {
    if (!ParticleNetwork.getChainInfo().isTron) return this
    if (this.length <= 4) throw RuntimeException("Invalid address provided")
    val address: String = HexUtils.encode(Base58.decode(this))
    // The last 8 hex characters are the 4-byte checksum. It must equal the first 4 bytes of
    // SHA-256 applied twice to the remaining payload, and a mismatch returns null.
    val checksum: String = address.substring(address.length - 8)
    val data = address.substring(0, address.length - 8)
    val hash0 = DigestUtils.sha256Hex(data.decodeHex())
    val hash = DigestUtils.sha256Hex(hash0.decodeHex())
    if (hash.subSequence(0, 8) != checksum) {
        return null;
    }
    // Drops the payload's first byte, the counterpart of the 41 byte that toTronBase58 prepends.
    return "0x${data.substring(2)}"
}

/**
 * Converts a hex address to Tron base58 when the current chain (and the given one, if any) is Tron
 */
fun String.toTronBase58(chainInfo: ChainInfo? = null): String {
    if (ParticleNetwork.getChainInfo().isTron) {
        // When a chainInfo is given, both the current chain and that chain must be Tron; otherwise
        // the string comes back unchanged.
        if (chainInfo != null) {
            if (!chainInfo.isTron) {
                return this
            }
        }
        var ownerAddress = this.uppercase(Locale.ROOT)
        if (ownerAddress.startsWith("0X")) {
            ownerAddress = ownerAddress.substring(2, ownerAddress.length)
        }
        ownerAddress = "41$ownerAddress"
        val hash0 = DigestUtils.sha256Hex(ownerAddress.decodeHex())
        val hash1 = DigestUtils.sha256Hex(hash0.decodeHex())
        // Appends the first 4 bytes of the double SHA-256 of prefix plus address, the same check
        // toTronHex verifies, before Base58 encoding.
        ownerAddress += hash1.substring(0, 8)
        return Base58.encode(ownerAddress.decodeHex())
    }
    return this
}
