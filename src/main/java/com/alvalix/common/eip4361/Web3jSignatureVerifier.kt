package com.alvalix.common.eip4361

import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.crypto.StructuredDataEncoder
import org.web3j.utils.Numeric

object Web3jSignatureVerifier {

    /**
     * Compares case-insensitively because the recovered address is checksummed while the caller's
     * may be lowercase.
     */
    fun verifySignature(address: String, signedMessage: String, originalMessage: String): Boolean {
        val recoveredAddress = recoverAddressFromSignature(signedMessage, originalMessage)
        return address.equals(recoveredAddress, ignoreCase = true)
    }

    fun recoverAddressFromSignature(signedMessage: String, originalMessage: String): String {
        return getAddressUsedToSignHashedPrefixedMessage(
            signedHash = signedMessage,
            originalMessage = originalMessage
        )
    }

    // 针对 TypeData 签名
    fun recoverAddressFromTypeDataSignature(signedMessage: String, originalMessage: String): String {
        return getAddressUsedToSignHashedMessage(
            signedHash = signedMessage,
            originalMessage = originalMessage
        )
    }

    private fun getAddressUsedToSignHashedMessage(signedHash: String, originalMessage: String): String {
        val signatureData = getSignatureData(signedHash)

        // Recovers from the EIP-712 hash of the typed data JSON, without the personal-message prefix,
        // unlike the prefixed path below.
        val publicKey = Sign.signedMessageHashToKey(StructuredDataEncoder(originalMessage).hashStructuredData(), signatureData)
        return Keys.toChecksumAddress(Keys.getAddress(publicKey.toString(16)))
    }

    /*
     * The signature hex string is: 0x<r><s><v>
     * 1.extract the first 64 bytes after the prefix (32 bytes each for r and s)
     * 2.then extract the last 2 characters of string (v = last byte)
     */
    private fun getAddressUsedToSignHashedPrefixedMessage(signedHash: String, originalMessage: String): String {
        val signatureData = getSignatureData(signedHash)

        // Applies the Ethereum personal-message prefix before hashing, so it matches personal_sign
        // signatures.
        val publicKey = Sign.signedPrefixedMessageToKey(originalMessage.toByteArray(), signatureData)
        return Keys.toChecksumAddress(Keys.getAddress(publicKey.toString(16)))
    }

    /**
     * Expects a prefixed 132-char hex string: rHex keeps the two-character prefix plus 64 chars of
     * r, then 64 chars of s, then 2 chars of v. Shorter input throws
     * StringIndexOutOfBoundsException.
     */
    private fun getSignatureData(signedHash: String): Sign.SignatureData {
        val rHex = signedHash.substring(0, 64 + 2)
        val sHex = signedHash.substring(64 + 2, 64 + 2 + 64)
        val vHex = signedHash.substring(64 + 2 + 64, 64 + 2 + 64 + 2)

        return Sign.SignatureData(
            Numeric.hexStringToByteArray(vHex)[0],
            Numeric.hexStringToByteArray(rHex),
            Numeric.hexStringToByteArray(sHex)
        )
    }
}
