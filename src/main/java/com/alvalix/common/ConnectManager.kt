/*
 * A process-wide singleton holds the SDK's context, debug flag, dapp metadata, chain info and
 * current Chain. init sets these and must run before chain, chainId, chainType, context or the
 * meta-data lookups are read, since those rest on lateinit fields. Setting chain fans out to the
 * registered ChainChangeCallbacks. They live in a concurrent set, so add, remove and the notify
 * loop may run from different threads. Credentials and the redirect URL are read through
 * AppUtils.getMetaData with fixed keys.
 */
package com.alvalix.common

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.annotation.Keep
import com.alvalix.common.model.Chain
import com.alvalix.common.utils.AppUtils
import com.alvalix.common.utils.PrefUtils
import com.zendetor.base.model.ChainType
import com.zendetor.base.model.DAppMetadata
import com.zendetor.base.utils.Base64Utils
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import network.particle.chains.ChainInfo

@SuppressLint("StaticFieldLeak")
@Keep
object ConnectManager {
    lateinit var context: Context
        private set
    var isDebug: Boolean = false
        private set
    var dAppData: DAppMetadata? = null
        private set
    lateinit var chainInfo: ChainInfo
    private lateinit var currentChain: Chain
    /**
     * This is a set view over a ConcurrentHashMap: a callback added twice is kept once, and
     * iteration tolerates concurrent adds and removes without throwing.
     */
    private val chainCallbacks: MutableSet<ChainChangeCallback> =
        Collections.newSetFromMap(ConcurrentHashMap())

    var walletConnectSupportChains: List<ChainInfo>? = null
        private set

    fun init(
        context: Context,
        chainInfo: ChainInfo,
        chain: Chain,
        dAppData: DAppMetadata? = null,
        isDebug: Boolean = false
    ) {
        this.context = context
        this.currentChain = chain
        this.dAppData = dAppData
        this.chainInfo = chainInfo
        PrefUtils.init(context)
        this.isDebug = isDebug
    }

    fun addChainChangeCallback(cb: ChainChangeCallback) {
        this.chainCallbacks.add(cb)
    }

    fun clearChainChangeCallbacks() {
        this.chainCallbacks.clear()
    }

    var chain: Chain
        get() = this.currentChain
        set(value) {
            // Only a change of id or type counts, so assigning an equal chain notifies nobody;
            // switching from id 1 to id 137 notifies, while assigning id 1 again does not.
            if (this.currentChain.id != value.id || this.currentChain.type != value.type) {
                this.currentChain = value
                chainCallbacks.forEach {
                    // Each callback is guarded so that one throwing callback does not stop the
                    // rest from being notified.
                    try {
                        it.onChainChange(currentChain)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    val chainId: Long
        get() = chain.id

    val chainType: ChainType
        get() = chain.type


    fun getParticleBasicCredentials():String{
        val id = AppUtils.getMetaData(context, "particle.network.project_id")
        val clientKey = AppUtils.getMetaData(context, "particle.network.project_client_key")
        // Joins the project id and client key as "id:clientKey", Base64-encodes the bytes and
        // prefixes "Basic ", the HTTP Basic authorization form.
        val authData = String.format("%s:%s", id, clientKey)
        return String.format("Basic %s", Base64Utils.encode(authData.toByteArray()))
    }

    val redirectUrl: String
        get() {
            val appId = AppUtils.getMetaData(context, "particle.network.app_id")
            return "connect$appId://"
        }

    internal var redirectCallback: ((Uri) -> Unit)? = null
    /**
     * Only one handler is held, and each call replaces the previous one.
     */
    fun handleRedirectResult(callback: (Uri) -> Unit) {
        this.redirectCallback = callback
    }

    fun removeChainChangeCallback(cb: ChainChangeCallback) {
        this.chainCallbacks.remove(cb)
    }

    fun setWalletConnectV2SupportChainInfos(chainInfos: List<ChainInfo>){
        walletConnectSupportChains = chainInfos
    }

}
