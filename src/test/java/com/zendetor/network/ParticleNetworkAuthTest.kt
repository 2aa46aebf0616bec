/*
 * Runs ParticleNetworkAuth calls against AuthHost and checks each result with web3j or
 * BouncyCastle instead of trusting the SDK. Every test first initialises AuthHost (the Solana test
 * passes ChainInfo.solana), creates AuthPages and logs in. Each signing call is then wrapped in
 * sign(pages) { ... }, which receives the callback as `it` and returns the answer. EVM results are
 * checked by recovering the signer's address from the hash the test computes itself. Solana
 * results are checked by Ed25519 verification, using the Base58-decoded address as the public key.
 * The companion's TYPED and signer are reused by AuthAdapterTest.
 */
package com.zendetor.network

import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.TxData
import com.zendetor.network.AuthHost.sign
import com.zendetor.network.pages.AuthPages
import network.particle.chains.ChainInfo
import org.bitcoinj.core.Base58
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.web3j.crypto.Hash
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.crypto.SignedRawTransaction
import org.web3j.crypto.StructuredDataEncoder
import org.web3j.crypto.TransactionDecoder
import org.web3j.utils.Numeric
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class ParticleNetworkAuthTest {

    companion object {
        /**
         * A minimal EIP-712 document: one domain type, one primary type Mail with two fields. It
         * serves both V3 and V4, which this test expects to produce the same hash as
         * StructuredDataEncoder.
         */
        const val TYPED = """{"types":{"EIP712Domain":[{"name":"name","type":"string"},{"name":"chainId","type":"uint256"}],
            "Mail":[{"name":"to","type":"address"},{"name":"contents","type":"string"}]},"primaryType":"Mail",
            "domain":{"name":"Test","chainId":1},"message":{"to":"0x00000000000000000000000000000000000000aa","contents":"hi"}}"""

        /**
         * Takes a 65-byte r‖s‖v hex signature and recovers the Ethereum address from it. Bytes
         * 0–31 are r, bytes 32–63 are s and byte 64 is v. A shorter signature throws at b[64].
         */
        fun signer(hash: ByteArray, signature: String): String {
            val b = Numeric.hexStringToByteArray(signature)
            val key = Sign.signedMessageHashToKey(hash, Sign.SignatureData(b[64], b.copyOfRange(0, 32), b.copyOfRange(32, 64)))
            return "0x" + Keys.getAddress(key)
        }
    }

    @Test
    fun loginStoresTheUserThePageAnswers() {
        AuthHost.init()
        val pages = AuthPages()
        val user = AuthHost.login(pages)
        // The expected e-mail and EVM address are whatever AuthPages answers during login.
        assertEquals("ann@example.com", user.email)
        assertEquals(listOf(pages.evmAddress), user.wallets.map { it.publicAddress })
        assertTrue(ParticleNetworkAuth.isLogin(ParticleNetwork))
        assertEquals(user, ParticleNetworkAuth.getUserInfo(ParticleNetwork))
        assertEquals(pages.evmAddress, ParticleNetworkAuth.getAddress(ParticleNetwork))
    }

    @Test
    fun evmSignaturesVerifyAgainstTheUsersAddress() {
        AuthHost.init()
        val pages = AuthPages()
        AuthHost.login(pages)
        val hello = "hello".toByteArray()
        // Personal signing takes the message as hex. The expected hash is the Ethereum-prefixed
        // hash of the raw bytes "hello".
        val personal = sign(pages) { ParticleNetworkAuth.signMessage(ParticleNetwork, Numeric.toHexString(hello), it) }
        assertEquals(pages.evmAddress, signer(Sign.getEthereumMessageHash(hello), personal))

        val v1 = """[{"type":"string","name":"message","value":"hello"}]"""
        val v1Signature = sign(pages) { ParticleNetworkAuth.signTypedData(ParticleNetwork, Numeric.toHexString(v1.toByteArray()), SignTypedDataVersion.V1, it) }
        // The V1 hash is computed here by hand. For the single entry (type string, name message,
        // value hello) it is keccak(keccak("string message") ‖ keccak("hello")). Type and name are
        // joined by one space.
        assertEquals(pages.evmAddress, signer(Hash.sha3(Hash.sha3("string message".toByteArray()) + Hash.sha3(hello)), v1Signature))
        for (version in listOf(SignTypedDataVersion.V3, SignTypedDataVersion.V4)) {
            val typed = sign(pages) { ParticleNetworkAuth.signTypedData(ParticleNetwork, Numeric.toHexString(TYPED.toByteArray()), version, it) }
            assertEquals(pages.evmAddress, signer(StructuredDataEncoder(TYPED).hashStructuredData(), typed))
        }

        // The serialized transaction is sent with chain id 1L. The returned hash is the key under
        // which pages.sent holds the raw signed transaction, whose recovered sender must be the
        // user.
        val tx = TxData("0x3b9aca00", "0x0", "0x5208", pages.evmAddress, "0x00000000000000000000000000000000000000aa", "0x1", "0x", "0x1").serialize()
        val hash = sign(pages) { ParticleNetworkAuth.signAndSendTransaction(ParticleNetwork, tx, it, 1L) }
        assertEquals(pages.evmAddress, (TransactionDecoder.decode(pages.sent[hash]) as SignedRawTransaction).from)
    }

    @Test
    fun solanaSignaturesVerifyAgainstTheUsersAddress() {
        AuthHost.init(ChainInfo.solana)
        val pages = AuthPages()
        AuthHost.login(pages)
        assertEquals(pages.solanaAddress, ParticleNetworkAuth.getAddress(ParticleNetwork))
        // A Solana address is the Base58 form of the 32-byte Ed25519 public key, so decoding it
        // yields the verification key.
        val key = Ed25519PublicKeyParameters(Base58.decode(pages.solanaAddress))
        fun verifies(signature: ByteArray, data: ByteArray) = Ed25519Signer().run {
            init(false, key)
            update(data, 0, data.size)
            verifySignature(signature)
        }
        val hello = "hello".toByteArray()
        // Solana signMessage takes Base58 input and answers with a Base64 signature over the raw
        // bytes.
        val signed = sign(pages) { ParticleNetworkAuth.signMessage(ParticleNetwork, Base58.encode(hello), it) }
        assertTrue(verifies(Base64.getDecoder().decode(signed), hello))

        // header, the wallet as the one account, a blockhash, no instructions
        val message = byteArrayOf(1, 0, 0, 1) + key.encoded + ByteArray(32) + byteArrayOf(0)
        // Wire form: a one-byte signature count of 1, one zero-filled 64-byte signature slot, then
        // the message the signature must cover.
        val tx = Base58.encode(byteArrayOf(1) + ByteArray(64) + message)
        // Skips the count byte; bytes 1 to 64 are the first signature.
        fun signatureOf(signedTx: String) = Base58.decode(signedTx).copyOfRange(1, 65)
        assertTrue(verifies(signatureOf(sign(pages) { ParticleNetworkAuth.signTransaction(ParticleNetwork, tx, it) }), message))
        // signAllTransactions answers with a JSON array string of signed transactions, one per
        // input, in order.
        val all = JSONArray(sign(pages) { ParticleNetworkAuth.signAllTransactions(ParticleNetwork, listOf(tx, tx), it) })
        assertEquals(2, all.length())
        assertTrue((0 until 2).all { verifies(signatureOf(all.getString(it)), message) })
        // The typed null selects the overload without a chain id. The returned id is the Base58
        // signature itself and also a key of pages.sent.
        val id = sign(pages) { ParticleNetworkAuth.signAndSendTransaction(ParticleNetwork, tx, it, null as Long?) }
        assertTrue(verifies(Base58.decode(id), message) && id in pages.sent)
    }
}
