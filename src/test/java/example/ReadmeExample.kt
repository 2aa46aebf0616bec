/*
 * Runs the README flow on a SolanaConnectAdapter pointed at a LocalRpcServer and registered
 * through ParticleConnect.init on Solana devnet. It connects, signs and verifies a message,
 * fetches a blockhash, builds a transfer with transferMessage, sends it and queries its status.
 * Each callback-based adapter call is wrapped in await, which pumps the main looper until the
 * success or error callback fires. Results are printed, not asserted, so the run fails only
 * through an error callback, a timeout or a JSON path that is absent.
 */
package example

import android.os.Looper
import com.alvalix.common.ConnectCallback
import com.alvalix.common.ConnectConfig
import com.alvalix.common.ErrorCallback
import com.alvalix.common.RequestCallback
import com.alvalix.common.SignCallback
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.Account
import com.alvalix.common.model.ConnectError
import com.google.gson.JsonParser
import com.ixririo.adapter.SolanaConnectAdapter
import com.zendetor.base.Env
import com.zendetor.base.utils.Base58Utils
import com.zendetor.connect.ParticleConnect
import java.nio.ByteBuffer
import java.nio.ByteOrder
import network.particle.chains.ChainInfo
import org.junit.Test
import org.junit.runner.RunWith
import org.p2p.solanaj.core.SolanaTransaction
import org.p2p.solanaj.rpc.LocalRpcServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The README's example: a host app's part, against the local Solana JSON-RPC stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReadmeExample {
    @Test
    fun run() = LocalRpcServer().use { server ->
        val adapter = SolanaConnectAdapter(rpcUrl = server.url)
        ParticleConnect.init(RuntimeEnvironment.getApplication(), Env.DEV, ChainInfo.solanaDevnet, null) { listOf(adapter) }

        val account = await<Account> { done, fail ->
            adapter.connect(object : ConnectConfig {}, object : ConnectCallback, ErrorCallback by fail {
                override fun onConnected(account: Account) = done(account)
            })
        }
        val address = account.publicAddress
        println("connected: $address\nmnemonic: ${account.mnemonic}")

        val message = "Hello from the README"
        val signature = await<String> { done, fail ->
            adapter.signMessage(address, Base58Utils.encode(message.toByteArray()), object : SignCallback, ErrorCallback by fail {
                override fun onSigned(signature: String) = done(signature)
            })
        }
        println("signMessage: $signature\nverify: ${adapter.verify(address, signature, message)}")

        val latest = await<String> { done, fail ->
            adapter.request(address, "getLatestBlockhash", listOf(), object : RequestCallback, ErrorCallback by fail {
                override fun onRequestCallback(response: String) = done(response)
            })
        }
        // Reads value.blockhash from the getLatestBlockhash response.
        val blockhash = JsonParser.parseString(latest).asJsonObject["value"].asJsonObject["blockhash"].asString
        // The recipient key is the bytes 0, 1, …, 31.
        val to = ByteArray(32) { it.toByte() }
        val transaction = SolanaTransaction(transferMessage(Base58Utils.decode(address), to, Base58Utils.decode(blockhash), 1000))
        val sent = await<String> { done, fail ->
            adapter.signAndSendTransaction(address, transaction, object : TransactionCallback, ErrorCallback by fail {
                override fun onTransaction(transactionHash: String) = done(transactionHash)
            })
        }
        println("signAndSendTransaction: $sent")
        val status = await<String> { done, fail ->
            adapter.request(address, "getSignatureStatuses", listOf(listOf(sent)), object : RequestCallback, ErrorCallback by fail {
                override fun onRequestCallback(response: String) = done(response)
            })
        }
        println("getSignatureStatuses: $status")
    }
}

/** A System Program transfer of lamports from `from` (fee payer and signer) to `to`, as a legacy message. */
fun transferMessage(from: ByteArray, to: ByteArray, blockhash: ByteArray, lamports: Long): ByteArray {
    // Instruction data is 12 bytes, little-endian: a u32 instruction index 2, then a u64 amount.
    // For 1000 lamports this gives 02 00 00 00 then e8 03 00 00 00 00 00 00.
    val data = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(2).putLong(lamports).array()
    // Header: 1 required signature, 0 read-only signed accounts, 1 read-only unsigned account,
    // then 3 account keys (from, to, and the program slot at index 2), then the blockhash. One
    // instruction follows: program index 2, 2 accounts (indices 0 and 1), and the data length 12.
    // Each count fits the single-byte compact form because it is below 128.
    return byteArrayOf(1, 0, 1, 3) + from + to + ByteArray(32) + blockhash +
        byteArrayOf(1, 2, 2, 0, 1, data.size.toByte()) + data
}

/** Starts a call and runs the main looper, where the adapter answers, until done or fail is called. */
fun <T> await(start: (done: (T) -> Unit, fail: ErrorCallback) -> Unit): T {
    // Success completes the future. An error completes it exceptionally with the code and message.
    val result = CompletableFuture<T>()
    start({ result.complete(it) }, object : ErrorCallback {
        override fun onError(error: ConnectError) { result.completeExceptionally(Exception("${error.code} ${error.message}")) }
    })
    // The polling lasts at most 20 seconds.
    val end = System.currentTimeMillis() + 20_000
    while (!result.isDone && System.currentTimeMillis() < end) {
        // The adapter's answers are posted to the main looper, so it must be idled for any
        // callback to run.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    // A zero timeout does not wait. After the deadline it throws TimeoutException. An error
    // completion surfaces as an ExecutionException.
    return result.get(0, TimeUnit.SECONDS)
}
