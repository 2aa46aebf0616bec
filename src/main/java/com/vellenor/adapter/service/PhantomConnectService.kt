/*
 * Drives a deep-link round trip with a wallet app. connect and the four sign requests each build a
 * query URI under baseUrl, open it with an ACTION_VIEW intent, and register setResultUri to
 * receive the redirect. connect makes a fresh key pair, held in connectAccountInfo, and stores the
 * decrypted reply through AccountDao along with its session and wallet encryption key. Each sign
 * request looks the stored account up into logicAccount, encrypts a JSON payload carrying its
 * session, and later decrypts the reply with that same account's keys. Only one callback is held
 * at a time in phantomCallback, so a new request replaces any pending one.
 */
package com.vellenor.adapter.service

import android.content.Intent
import android.net.Uri
import android.util.Log

import com.alvalix.common.ConnectManager
import com.zendetor.base.utils.Base58Utils
import com.zendetor.base.utils.GsonUtils
import com.vellenor.adapter.model.AccountDao
import com.vellenor.adapter.model.AccountInfo
import com.vellenor.adapter.model.TransactionsResp
import com.vellenor.adapter.tools.TweetNacl

import org.json.JSONObject

object PhantomConnectService {

    /**
     * Holds the key pair made by connect until the connect reply arrives. setResultUri reads its
     * secretKey to decrypt that reply and then saves it, so a connect redirect with no prior
     * connect call ends in the catch block.
     */
    private var connectAccountInfo: AccountInfo? = null
    /**
     * Account used for the current sign or disconnect step. Each sign request overwrites it from
     * AccountDao, and setResultUri decrypts sign replies with its otherPublicKey and secretKey, so
     * it must still point at the same account when the redirect returns.
     */
    private var logicAccount: AccountInfo? = null
    /**
     * Single pending callback shared by all requests. It is replaced on each new request and set
     * to null only after a reply with no errorCode is handled without an exception.
     */
    private var phantomCallback: PhantomServiceCallback<PhantomOutput>? = null
    private const val baseUrl = "https://phantom.app/ul/v1"

    /**
     * Adds the dApp public key and a redirect link made by appending path to
     * ConnectManager.redirectUrl. The redirect therefore ends in the action name, and setResultUri
     * relies on that last segment to pick its branch.
     */
    private fun buildUri(path: String, publicKey: String): Uri {
        return Uri.parse("$baseUrl/$path").buildUpon()
            .appendQueryParameter("dapp_encryption_public_key", publicKey)
            .appendQueryParameter(
                "redirect_link",
                ConnectManager.redirectUrl + path
            )
            .build()
    }


    /**
     * Handles the wallet redirect. An errorCode parameter goes straight to failure; otherwise the
     * action name decides how the data parameter is decrypted and which output type the callback
     * receives. Any exception, such as a missing parameter, a non-numeric errorCode or a failed
     * decrypt, is caught and reported with code 100000.
     */
    internal fun setResultUri(uri: Uri?) {
        try {
            val errorCode = uri?.getQueryParameter("errorCode")
            val errorMessage = uri?.getQueryParameter("errorMessage")
            //错误
            if (errorCode != null && errorCode.isNotEmpty()) {
                phantomCallback?.failure(
                    PhantomServiceError(
                        errorMessage!!,
                        errorCode.toInt()
                    )
                )
                return
            } else {
                // 回调路径的最后一段即为请求的动作名
                val action = uri.toString().substring(
                    uri.toString().lastIndexOf("/") + 1,
                    uri.toString().lastIndexOf("?")
                )
                // The connect reply is decrypted with the wallet encryption public key taken from
                // the query and the secret key that connect saved.
                if (action.equals(PhantomAction.connect.name)) {
                    //连接请求返回
                    val secretKey = connectAccountInfo!!.secretKey
                    val nonce = uri?.getQueryParameter("nonce")!!
                    val data = uri?.getQueryParameter("data")!!
                    val phantomEncryptionPublicKey =
                        uri?.getQueryParameter("phantom_encryption_public_key")!!
                    // Sixteen zero bytes are prepended to the decoded data before decrypting. This
                    // mirrors the sign requests, which drop the first 16 bytes of the encrypt
                    // output before sending.
                    val decodeData =
                        TweetNacl.getBox(phantomEncryptionPublicKey, secretKey)
                            .decrypt(
                                ByteArray(16) + Base58Utils.decode(data),
                                Base58Utils.decode(nonce)
                            ).toString(Charsets.UTF_8)
                    val jsonObject = JSONObject(decodeData)
                    val publicKey = jsonObject.getString("public_key")

                    val session = jsonObject.getString("session")
                    // Records the wallet public key, session and wallet encryption key on the
                    // pending account before saving it. Later sign requests read session and
                    // otherPublicKey from that stored account.
                    connectAccountInfo!!.connected(
                        publicKey,
                        session,
                        phantomEncryptionPublicKey
                    )
                    AccountDao.addAccount(connectAccountInfo!!)
                    phantomCallback?.success(
                        ConnectOutput(
                            publicKey
                        )
                    )
                } else if (action.equals(PhantomAction.disconnect.name)) {
                    //取消连接
                    phantomCallback?.success(DisConnectOutput(true))
                    // Uses the address of logicAccount, which disconnect sets from AccountDao.
                    AccountDao.delAccount(logicAccount!!.address)
                } else if (action.equals(PhantomAction.signMessage.name)) {//签名消息
                    val nonce = uri?.getQueryParameter("nonce")!!
                    val data = uri?.getQueryParameter("data")!!
                    // Sign replies use getSharedBox with the keys stored on logicAccount, so
                    // logicAccount must still be the account the request was sent for.
                    val decodeData =
                        TweetNacl.getSharedBox(
                            logicAccount!!.otherPublicKey, logicAccount!!.secretKey
                        ).decrypt(
                            ByteArray(16) + Base58Utils.decode(data),
                            Base58Utils.decode(nonce)
                        )
                            .toString(Charsets.UTF_8)
                    // The decrypted JSON must contain a signature field; otherwise getString
                    // throws and the catch reports failure.
                    val signature = JSONObject(decodeData).getString("signature")
                    phantomCallback?.success(SignMessageOutput(signature))
                } else if (action.equals(PhantomAction.signTransaction.name)) {
                    val nonce = uri?.getQueryParameter("nonce")!!
                    val data = uri?.getQueryParameter("data")!!
                    val decodeData =
                        TweetNacl.getSharedBox(
                            logicAccount!!.otherPublicKey,
                            logicAccount!!.secretKey
                        ).decrypt(
                            ByteArray(16) + Base58Utils.decode(data),
                            Base58Utils.decode(nonce)
                        )
                            .toString(Charsets.UTF_8)
                    // Returns the transaction field of the decrypted reply as the signed
                    // transaction string.
                    val transaction = JSONObject(decodeData).getString("transaction")
                    phantomCallback?.success(SignTransactionOutput(transaction))
                } else if (action.equals(PhantomAction.signAllTransactions.name)) {
                    val nonce = uri?.getQueryParameter("nonce")!!
                    val data = uri?.getQueryParameter("data")!!
                    val decodeData =
                        TweetNacl.getSharedBox(
                            logicAccount!!.otherPublicKey, logicAccount!!.secretKey
                        ).decrypt(
                            ByteArray(16) + Base58Utils.decode(data),
                            Base58Utils.decode(nonce)
                        )
                            .toString(Charsets.UTF_8)

                    // This reply holds a list of transactions, so it is parsed into
                    // TransactionsResp with Gson instead of reading a single field.
                    val transactionsResp = GsonUtils.fromJson(decodeData, TransactionsResp::class.java)
                    phantomCallback?.success(SignAllTransactionsOutput(transactionsResp.transactions))
                } else if (action.equals(PhantomAction.signAndSendTransaction.name)) {
                    val nonce = uri?.getQueryParameter("nonce")!!
                    val data = uri?.getQueryParameter("data")!!
                    val decodeData =
                        TweetNacl.getSharedBox(
                            logicAccount!!.otherPublicKey,
                            logicAccount!!.secretKey
                        ).decrypt(
                            ByteArray(16) + Base58Utils.decode(data),
                            Base58Utils.decode(nonce)
                        )
                            .toString(Charsets.UTF_8)
                    val signature = JSONObject(decodeData).getString("signature")
                    phantomCallback?.success(SignAndSendTransactionOutput(signature))
                }
            }
            // Also reached when the action name matches no branch, so such a reply drops the
            // callback without ever calling it.
            phantomCallback = null
        } catch (e: Exception) {
            e.printStackTrace()
            // Reports any thrown exception under code 100000; the callback is not cleared on this
            // path.
            phantomCallback?.failure(PhantomServiceError(e.message ?: "Unknown error", 100000))
        }
    }

    /**
     * Opens the URI through the context held by ConnectManager, then registers setResultUri as the
     * handler for the redirect that comes back.
     */
    private fun startIntentWithURI(uri: Uri) {
        Log.d("PhantomConnectService", "startIntentWithURI: $uri")
        ConnectManager.context.run {
            val intent = Intent().apply {
                this.action = Intent.ACTION_VIEW
                // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a context that may
                // not be an Activity.
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = uri
            }
            startActivity(intent)
        }
        ConnectManager.handleRedirectResult {
            setResultUri(it)
        }
    }

    /**
     * 连接phantom 服务
     * @param phantomCallback PhantomServiceCallback<ConnectOutput>
     */
    fun connect(phantomCallback: PhantomServiceCallback<ConnectOutput>) {
        // Stored before the intent opens, so the redirect handler can deliver ConnectOutput.
        this.phantomCallback = phantomCallback as PhantomServiceCallback<PhantomOutput>
        // A new key pair is made on each connect. Its public key goes into the URI and its secret
        // key stays in connectAccountInfo for decrypting the reply.
        val keyPair = TweetNacl.generateKeyPair()
        connectAccountInfo = AccountInfo(publicKey = keyPair.publicKey, secretKey = keyPair.secretKey)
        val uri = buildUri(PhantomAction.connect.name, keyPair.publicKey)
        var cluster = ""
        // Maps chainId to a cluster name: 102 gives testnet, 103 gives devnet, and any other
        // value, such as 101, gives mainnet-beta.
        when (ConnectManager.chainId) {
            102L -> cluster = "testnet"
            103L -> cluster = "devnet"
            else -> cluster = "mainnet-beta"
        }

        // dAppData must be set before connect; without it the method throws before any intent
        // starts, though the callback and key pair above have already been replaced.
        if (ConnectManager.dAppData == null) {
            throw RuntimeException("DAppMetadata is null, please init with DAppMetadata")
        } else {
            val connectUri = uri.buildUpon()
                    .appendQueryParameter("app_url", ConnectManager.dAppData?.url)
                    .appendQueryParameter("cluster", cluster)
                    .build()
            startIntentWithURI(connectUri)
        }
    }


    /**
     * 断开phantom 钱包
     */
    fun disconnect(
        publicAddress: String,
        phantomCallback: PhantomServiceCallback<DisConnectOutput>
    ) {
        // Deletes the stored record and reports success at once. An unknown address reports
        // failure with code -1 and leaves logicAccount null.
        logicAccount = AccountDao.getAccount(publicAddress)
        if (logicAccount == null) {
            phantomCallback.failure(PhantomServiceError("Account not found", -1))
            return
        }
        AccountDao.delAccount(publicAddress)
        phantomCallback.success(DisConnectOutput(true))
    }


    /**
     * 设置当前账号
     * @param accountInfo AccountInfo
     */
    fun setLogicAccount(accountInfo: AccountInfo?) {
        // Replaces the account used for decrypting sign replies; each sign request overwrites it
        // again from AccountDao.
        logicAccount = accountInfo
    }

    /**
     * 获取当前账号
     */
    fun getLogicAccount(): AccountInfo? {
        return logicAccount
    }

    /**
     * 对多笔交易进行签名
     */
    fun signAllTransaction(
        publicAddress: String,
        transaction: List<String>,
        phantomCallback: PhantomServiceCallback<SignAllTransactionsOutput>
    ) {
        // Looks the account up by address. An unknown address reports failure with code -1 before
        // the pending callback is replaced, so any earlier callback stays in place.
        logicAccount = AccountDao.getAccount(publicAddress)
        if (logicAccount == null) {
            phantomCallback.failure(PhantomServiceError("Account not found", -1))
            return
        }
        this.phantomCallback = phantomCallback as PhantomServiceCallback<PhantomOutput>

        // Builds the shared box from the wallet encryption key and local secret key saved at
        // connect time.
        val sharedBox = TweetNacl.getSharedBox(
            logicAccount!!.otherPublicKey, logicAccount!!.secretKey
        )
        // A fresh nonce for each request; it is sent as Base58 in the nonce parameter and decoded
        // to bytes for encrypt.
        val nonce = TweetNacl.getNonce()

        val encodeData: MutableMap<String, String> =
            mutableMapOf()
        encodeData["session"] = logicAccount!!.session
        // The list is serialized to a JSON array string, so the payload's transaction value holds
        // that array text next to session.
        encodeData["transaction"] = GsonUtils.toJson(transaction)
        // The first 16 bytes of the encrypt output are dropped before Base58 encoding;
        // setResultUri restores 16 zero bytes for the reverse step.
        val encryptionData =
            sharedBox.encrypt(
                GsonUtils.toJson(encodeData).toByteArray(Charsets.UTF_8),
                Base58Utils.decode(nonce)
            ).let { it.copyOfRange(16, it.size) }
        // Uses the stored account's publicKey as dapp_encryption_public_key, followed by the nonce
        // and payload parameters.
        val uri = buildUri(PhantomAction.signAllTransactions.name, logicAccount!!.publicKey)
                .buildUpon()
                .appendQueryParameter("nonce", nonce)
                .appendQueryParameter("payload", Base58Utils.encode(encryptionData))
                .build()
        startIntentWithURI(uri)
    }

    /**
     * 签名并发送交易
     */
    fun signAndSendTransaction(
        publicAddress: String,
        transaction: String,
        phantomCallback: PhantomServiceCallback<SignAndSendTransactionOutput>
    ) {
        // Follows the same flow as signTransaction but uses a different action name. Its reply
        // branch reads signature instead of transaction.
        logicAccount = AccountDao.getAccount(publicAddress)
        if (logicAccount == null) {
            phantomCallback.failure(PhantomServiceError("Account not found", -1))
            return
        }
        this.phantomCallback = phantomCallback as PhantomServiceCallback<PhantomOutput>

        val sharedBox = TweetNacl.getSharedBox(
            logicAccount!!.otherPublicKey, logicAccount!!.secretKey
        )
        val nonce = TweetNacl.getNonce()

        val encodeData: MutableMap<String, String> =
            mutableMapOf()
        encodeData["session"] = logicAccount!!.session
        // The transaction string is sent as given, with no re-encoding.
        encodeData["transaction"] = transaction
        val encryptionData =
            sharedBox.encrypt(
                GsonUtils.toJson(encodeData).toByteArray(Charsets.UTF_8),
                Base58Utils.decode(nonce)
            ).let { it.copyOfRange(16, it.size) }
        val uri = buildUri(PhantomAction.signAndSendTransaction.name, logicAccount!!.publicKey)
                .buildUpon()
                .appendQueryParameter("nonce", nonce)
                .appendQueryParameter("payload", Base58Utils.encode(encryptionData))
                .build()
        startIntentWithURI(uri)
    }

    /**
     * 对消息进行签名
     * @param publicAddress String
     * @param message String
     */
    fun signMessage(
        publicAddress: String,
        message: String,
        phantomCallback: PhantomServiceCallback<SignMessageOutput>
    ) {
        // A failed lookup returns before the callback is replaced, so an earlier pending callback
        // stays in place.
        logicAccount = AccountDao.getAccount(publicAddress)
        if (logicAccount == null) {
            phantomCallback.failure(PhantomServiceError("Account not found", -1))
            return
        }
        this.phantomCallback = phantomCallback as PhantomServiceCallback<PhantomOutput>


        val sharedBox = TweetNacl.getSharedBox(
            logicAccount!!.otherPublicKey, logicAccount!!.secretKey
        )
        val nonce = TweetNacl.getNonce()

        val encodeData: MutableMap<String, String> =
            mutableMapOf()
        encodeData["session"] = logicAccount!!.session
        // The payload key is message rather than transaction; the reply branch reads a signature
        // field.
        encodeData["message"] = message
        val encryptionData =
            sharedBox.encrypt(
                GsonUtils.toJson(encodeData).toByteArray(Charsets.UTF_8),
                Base58Utils.decode(nonce)
            ).let { it.copyOfRange(16, it.size) }
        val uri = buildUri(PhantomAction.signMessage.name, logicAccount!!.publicKey)
                .buildUpon()
                .appendQueryParameter("nonce", nonce)
                .appendQueryParameter("payload", Base58Utils.encode(encryptionData))
                .build()

        startIntentWithURI(uri)
    }


    /**
     * 签署事务
     * @param publicAddress String
     * @param transaction String
     */
    fun signTransaction(
        publicAddress: String,
        transaction: String,
        phantomCallback: PhantomServiceCallback<SignTransactionOutput>
    ) {
        // Fails with code -1 for an unknown address, as the other sign requests do.
        logicAccount = AccountDao.getAccount(publicAddress)
        if (logicAccount == null) {
            phantomCallback.failure(PhantomServiceError("Account not found", -1))
            return
        }
        this.phantomCallback = phantomCallback as PhantomServiceCallback<PhantomOutput>

        val sharedBox = TweetNacl.getSharedBox(
            logicAccount!!.otherPublicKey, logicAccount!!.secretKey
        )
        val nonce = TweetNacl.getNonce()

        val encodeData: MutableMap<String, String> =
            mutableMapOf()
        encodeData["session"] = logicAccount!!.session
        encodeData["transaction"] = transaction
        val encryptionData =
            sharedBox.encrypt(
                GsonUtils.toJson(encodeData).toByteArray(Charsets.UTF_8),
                Base58Utils.decode(nonce)
            ).let { it.copyOfRange(16, it.size) }
        // The reply returns to setResultUri through the signTransaction branch, which yields the
        // transaction field of the decrypted JSON.
        val uri = buildUri(PhantomAction.signTransaction.name, logicAccount!!.publicKey)
                .buildUpon()
                .appendQueryParameter("nonce", nonce)
                .appendQueryParameter("payload", Base58Utils.encode(encryptionData))
                .build()
        startIntentWithURI(uri)
    }


}
