// Stand-in for the encryption helper the code calls (its library is not served):
// AES with the transformation the caller names, base64 on the wire. BouncyCastle supplies the cipher,
// since the JVM's own provider has no PKCS7PADDING while Android's has.
package com.walletconnect

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.jce.provider.BouncyCastleProvider

object AesBase64 {
    private val provider = BouncyCastleProvider()

    /** Encrypts data with key and gives the base64 text as bytes. */
    @JvmStatic
    fun encrypt(data: ByteArray, key: ByteArray, transformation: String, iv: ByteArray?): ByteArray =
        Base64.getEncoder().encode(cipher(Cipher.ENCRYPT_MODE, key, transformation, iv).doFinal(data))

    /** Decrypts base64 text encrypted by encrypt with the same key. */
    @JvmStatic
    fun decrypt(data: String, key: ByteArray, transformation: String, iv: ByteArray?): ByteArray =
        cipher(Cipher.DECRYPT_MODE, key, transformation, iv).doFinal(Base64.getDecoder().decode(data))

    private fun cipher(mode: Int, key: ByteArray, transformation: String, iv: ByteArray?): Cipher {
        val cipher = Cipher.getInstance(transformation, provider)
        val spec = SecretKeySpec(key, "AES")
        if (iv == null) cipher.init(mode, spec) else cipher.init(mode, spec, IvParameterSpec(iv))
        return cipher
    }
}
