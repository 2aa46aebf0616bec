// Stand-in for the protocol inside WalletConnect's clients (WalletConnect is not served here): one app's
// pairings, proposals, sessions and requests over the in-process relay. CoreClient and SignClient drive
// the host app's engine; the stand-in wallet app has its own.
// A pairing's topic is sha256 of its random symKey. Proposals, approvals and rejections travel on the
// pairing topic, requests and responses on the session topic, as JSON sealed with AES-GCM under the
// topic's key. A session's key is sha256 of the X25519 agreement of the proposer's and the wallet's keys
// (BouncyCastle); its topic is sha256 of that key. One engine may hold both sides of a pairing: each side
// subscribes with its own role and handles only the messages meant for that role.
package com.walletconnect.android.internal.common

import com.google.gson.Gson
import com.walletconnect.android.Core
import com.walletconnect.android.relay.InProcessRelay
import com.walletconnect.sign.client.Sign
import com.walletconnect.sign.client.SignInterface
import org.bouncycastle.math.ec.rfc7748.X25519
import org.bouncycastle.util.encoders.Hex
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Keeps one app's side of the protocol in maps keyed by topic, proposer public key or request id,
 * and turns each call into a sealed message on the in-process relay. Every public action except
 * pairings and session first checks that initialized and connected are set. An incoming message is
 * opened with its topic's stored key, or dropped if there is none, and is dispatched by role and
 * type to whichever delegate is set. Messages are plain typed objects, unlike WalletConnect, which
 * sends JSON-RPC methods such as wc_sessionPropose and wc_sessionRequest.
 */
internal class Engine {
    @Volatile var metaData: Core.Model.AppMetaData? = null
    @Volatile var initialized = false
    @Volatile var connected = false
    @Volatile var dappDelegate: SignInterface.DappDelegate? = null
    @Volatile var walletDelegate: SignInterface.WalletDelegate? = null

    private enum class Role { DAPP, WALLET }

    private data class Subscription(val engine: Engine, val role: Role) : InProcessRelay.Subscriber {
        override fun onMessage(topic: String, message: String) = engine.onMessage(topic, role, message)
    }

    /** What travels on the relay, sealed; each type fills its own fields. */
    private data class Message(
        val type: String,
        val proposerPublicKey: String? = null,
        val responderPublicKey: String? = null,
        val metaData: Core.Model.AppMetaData? = null,
        val requiredNamespaces: Map<String, Sign.Model.Namespace.Proposal>? = null,
        val namespaces: Map<String, Sign.Model.Namespace.Session>? = null,
        val reason: String? = null,
        val id: Long? = null,
        val chainId: String? = null,
        val method: String? = null,
        val params: String? = null,
        val result: String? = null,
        val errorCode: Int? = null,
        val errorMessage: String? = null
    )

    private class Proposed(val privateKey: ByteArray, val pairingTopic: String)
    private class Received(val pairingTopic: String, val proposer: Core.Model.AppMetaData?)

    private val gson = Gson()
    private val random = SecureRandom()
    private val ids = AtomicLong(System.currentTimeMillis() * 1000)
    private val keys = ConcurrentHashMap<String, ByteArray>()
    private val pairings = CopyOnWriteArrayList<Core.Model.Pairing>()
    private val proposed = ConcurrentHashMap<String, Proposed>()
    private val received = ConcurrentHashMap<String, Received>()
    private val sessions = ConcurrentHashMap<String, Sign.Model.Session>()
    private val requests = ConcurrentHashMap<Long, Sign.Params.Request>()

    fun createPairing(): Core.Model.Pairing {
        checkConnected()
        val symKey = ByteArray(32).also { random.nextBytes(it) }
        val topic = Hex.toHexString(sha256(symKey))
        keys[topic] = symKey
        val pairing = Core.Model.Pairing(topic, "wc:$topic@2?relay-protocol=irn&symKey=${Hex.toHexString(symKey)}")
        pairings.add(pairing)
        InProcessRelay.subscribe(topic, Subscription(this, Role.DAPP))
        return pairing
    }

    /** Pairs with wc:<topic>@2?relay-protocol=irn&symKey=<hex>, whose topic must be sha256 of its symKey. */
    fun pair(uri: String) {
        checkConnected()
        val topic = uri.removePrefix("wc:").substringBefore("@")
        val query = uri.substringAfter("?", "").split("&").associate { it.substringBefore("=") to it.substringAfter("=", "") }
        val symKey = query["symKey"]?.let { Hex.decode(it) }
        require(uri.startsWith("wc:") && query["relay-protocol"] == "irn" && symKey != null &&
            Hex.toHexString(sha256(symKey)) == topic) { "Invalid pairing uri" }
        keys[topic] = symKey!!
        if (pairings.none { it.topic == topic }) pairings.add(Core.Model.Pairing(topic, uri))
        InProcessRelay.subscribe(topic, Subscription(this, Role.WALLET))
    }

    fun pairings(): List<Core.Model.Pairing> = pairings.toList()

    fun propose(connect: Sign.Params.Connect) {
        checkConnected()
        val topic = connect.pairing.topic
        check(keys.containsKey(topic)) { "No pairing with topic $topic" }
        val privateKey = ByteArray(X25519.SCALAR_SIZE).also { X25519.generatePrivateKey(random, it) }
        val publicKey = ByteArray(X25519.POINT_SIZE).also { X25519.generatePublicKey(privateKey, 0, it, 0) }
        val proposerPublicKey = Hex.toHexString(publicKey)
        proposed[proposerPublicKey] = Proposed(privateKey, topic)
        publish(topic, Message("propose", proposerPublicKey = proposerPublicKey, metaData = metaData,
            requiredNamespaces = connect.requiredNamespaces))
    }

    fun approve(approve: Sign.Params.Approve) {
        checkConnected()
        val proposal = received.remove(approve.proposerPublicKey)
            ?: throw IllegalStateException("No proposal from ${approve.proposerPublicKey}")
        val privateKey = ByteArray(X25519.SCALAR_SIZE).also { X25519.generatePrivateKey(random, it) }
        val publicKey = ByteArray(X25519.POINT_SIZE).also { X25519.generatePublicKey(privateKey, 0, it, 0) }
        val topic = openSession(privateKey, approve.proposerPublicKey, proposal.proposer, Role.WALLET)
        sessions[topic] = Sign.Model.Session(topic, proposal.proposer?.redirect)
        publish(proposal.pairingTopic, Message("approve", proposerPublicKey = approve.proposerPublicKey,
            responderPublicKey = Hex.toHexString(publicKey), metaData = metaData, namespaces = approve.namespaces))
    }

    fun reject(reject: Sign.Params.Reject) {
        checkConnected()
        val proposal = received.remove(reject.proposerPublicKey)
            ?: throw IllegalStateException("No proposal from ${reject.proposerPublicKey}")
        publish(proposal.pairingTopic, Message("reject", proposerPublicKey = reject.proposerPublicKey, reason = reject.reason))
    }

    fun request(request: Sign.Params.Request) {
        checkConnected()
        check(sessions.containsKey(request.topic)) { "No session with topic ${request.topic}" }
        val id = ids.incrementAndGet()
        requests[id] = request
        publish(request.topic, Message("request", id = id, chainId = request.chainId, method = request.method, params = request.params))
    }

    /** The wallet's answer to a request: a result, or an error code and message. */
    fun respond(topic: String, id: Long, result: String?, errorCode: Int? = null, errorMessage: String? = null) {
        checkConnected()
        publish(topic, Message("response", id = id, result = result, errorCode = errorCode, errorMessage = errorMessage))
    }

    fun session(topic: String): Sign.Model.Session? = sessions[topic]

    private fun onMessage(topic: String, role: Role, sealed: String) {
        val message = gson.fromJson(open(keys[topic] ?: return, sealed), Message::class.java)
        when {
            role == Role.WALLET && message.type == "propose" -> {
                received[message.proposerPublicKey!!] = Received(topic, message.metaData)
                walletDelegate?.onSessionProposal(Sign.Model.SessionProposal(message.proposerPublicKey, message.requiredNamespaces!!))
            }
            role == Role.DAPP && message.type == "approve" -> {
                val proposal = proposed.remove(message.proposerPublicKey) ?: return
                val session = openSession(proposal.privateKey, message.responderPublicKey!!, message.metaData, Role.DAPP)
                sessions[session] = Sign.Model.Session(session, message.metaData?.redirect)
                val namespaces = message.namespaces!!
                dappDelegate?.onSessionApproved(Sign.Model.ApprovedSession(session, message.metaData, namespaces,
                    namespaces.values.flatMap { it.accounts }))
            }
            role == Role.DAPP && message.type == "reject" -> {
                proposed.remove(message.proposerPublicKey) ?: return
                dappDelegate?.onSessionRejected(Sign.Model.RejectedSession(topic, message.reason!!))
            }
            role == Role.WALLET && message.type == "request" -> walletDelegate?.onSessionRequest(
                Sign.Model.SessionRequest(topic, message.chainId, message.id!!, message.method!!, message.params!!))
            role == Role.DAPP && message.type == "response" -> {
                val request = requests.remove(message.id!!) ?: return
                val result = if (message.errorCode != null) {
                    Sign.Model.JsonRpcResponse.JsonRpcError(message.id, message.errorCode, message.errorMessage ?: "")
                } else {
                    Sign.Model.JsonRpcResponse.JsonRpcResult(message.id, message.result ?: "")
                }
                dappDelegate?.onSessionRequestResponse(Sign.Model.SessionRequestResponse(topic, request.method, result))
            }
        }
    }

    /** Derives the session key and topic from own private key and the peer's public key, and subscribes. */
    private fun openSession(privateKey: ByteArray, peerPublicKey: String, peer: Core.Model.AppMetaData?, role: Role): String {
        val shared = ByteArray(X25519.POINT_SIZE)
        X25519.calculateAgreement(privateKey, 0, Hex.decode(peerPublicKey), 0, shared, 0)
        // The session key here is the plain SHA-256 of the X25519 secret, unlike WalletConnect,
        // which derives it with HKDF-SHA256. Two of these engines therefore agree only with each
        // other.
        val symKey = sha256(shared)
        val topic = Hex.toHexString(sha256(symKey))
        keys[topic] = symKey
        InProcessRelay.subscribe(topic, Subscription(this, role))
        return topic
    }

    private fun checkConnected() {
        check(initialized) { "CoreClient is not initialized" }
        check(connected) { "The relay is not connected" }
    }

    private fun publish(topic: String, message: Message) =
        InProcessRelay.publish(topic, seal(keys[topic] ?: throw IllegalStateException("No key for topic $topic"), gson.toJson(message)))

    private fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

    /**
     * Each message gets a random 12-byte IV, which is written ahead of the AES-GCM ciphertext.
     * WalletConnect envelopes instead use ChaCha20-Poly1305, with a type byte in front of the
     * nonce.
     */
    private fun seal(key: ByteArray, text: String): String {
        val iv = ByteArray(12).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(text.toByteArray()))
    }

    private fun open(key: ByteArray, sealed: String): String {
        val bytes = Base64.getDecoder().decode(sealed)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, bytes, 0, 12))
        return String(cipher.doFinal(bytes, 12, bytes.size - 12))
    }
}
