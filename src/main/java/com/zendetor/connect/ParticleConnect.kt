/*
 * Acts as the entry point for wallet connections: init configures ParticleNetwork and
 * ConnectManager with the starting chain and stores an adapter factory, and the adapter list is
 * built from that factory on first use and reused by every lookup. setChain keeps ConnectManager
 * and ParticleNetwork on the same chain, while the getters read ConnectManager. init must run
 * before any adapter lookup, since without a factory the first lookup throws.
 */
package com.zendetor.connect

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.alvalix.common.ConnectManager
import com.alvalix.common.IConnectAdapter
import com.alvalix.common.activeLoginType
import com.alvalix.common.model.Chain
import com.zendetor.base.Env
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.analytics.AnalyticsAction
import com.zendetor.base.analytics.AnalyticsService
import com.zendetor.base.analytics.value
import com.zendetor.base.model.AnalyticsBody
import com.zendetor.base.model.ChainType
import com.zendetor.base.model.DAppMetadata
import com.zendetor.base.model.MobileWCWalletName
import com.zendetor.base.utils.ClassUtil
import com.zendetor.connect.model.AdapterAccount
import com.wallet.connect.WalletConnectAdapterManager
import network.particle.chains.ChainInfo

object ParticleConnect {

    /**
     * Built from createAdapters on first access; if building throws, nothing is stored and the
     * next access tries again.
     */
    private val adapters: List<IConnectAdapter> by lazy { lazyCreateAdapters() }

    private var createAdapters: (() -> List<IConnectAdapter>)? = null
    /**
     * Shared by both init overloads, so only the first call of either takes effect.
     */
    private var sdkInitialized = false

    @JvmStatic
    fun getAccounts(vararg chainTypes: ChainType): List<AdapterAccount> {
        // Each matching adapter is paired with its current accounts, even when it has none.
        return getAdapters(*chainTypes).map {
            AdapterAccount(it, it.getAccounts())
        }
    }

    @JvmStatic
    fun getAdapterByAddress(publicAddress: String): List<IConnectAdapter> {
        return getAdapters().filter {
            // The address match ignores case, so "0xAbC" matches "0xabc".
            it.getAccounts().any { account ->
                account.publicAddress.equals(publicAddress, true)
            }
        }
    }

    @JvmStatic
    fun getAdapters(vararg chainTypes: ChainType): List<IConnectAdapter> {
        // No types means every adapter, returned as a fresh list so callers cannot alter the
        // cached one.
        if (chainTypes.isEmpty()) {
            return mutableListOf<IConnectAdapter>().apply {
                addAll(adapters)
            }
        }
        val chainTypeList = chainTypes.toList()
        // An adapter must support every listed type, e.g. passing EVM and Solana keeps only
        // adapters supporting both.
        return adapters.filter {
            it.supportChains.containsAll(chainTypeList)
        }
    }

    fun getChainInfo(): ChainInfo {
        return ConnectManager.chainInfo
    }

    @JvmStatic
    fun setChain(chain: ChainInfo) {
        ConnectManager.chain = Chain(chain.id, getChainTypeByName(chain.name))
        ConnectManager.chainInfo = chain
        ParticleNetwork.setChainInfo(chain)
    }

    fun getChainId(): Long {
        return ConnectManager.chainId
    }

    fun getChainType(): ChainType {
        return ConnectManager.chainType
    }

    private fun getChainTypeByName(name: String): ChainType {
        // Only a name equal to "solana", ignoring case, maps to Solana; every other name is
        // treated as EVM.
        return if (name.equals("solana", ignoreCase = true)) ChainType.Solana else ChainType.EVM
    }

    @JvmStatic
    fun init(
        application: Application,
        env: Env,
        chain: ChainInfo,
        metadata: DAppMetadata?,
        createAdapters: (() -> List<IConnectAdapter>)? = null
    ) {
        if (sdkInitialized) return
        ParticleNetwork.init(application, env, chain)
        ConnectManager.init(
            application,
            chain,
            Chain(chain.id, getChainTypeByName(chain.name)),
            metadata,
            env == Env.DEV
        )
        // The factory is stored before logInit because logInit's account lookup triggers the lazy
        // adapter build.
        this.createAdapters = createAdapters

        logInit(chain)
        sdkInitialized = true

        // WalletConnect setup runs only with metadata and when that class is present; an exception
        // is logged and init still counts as done.
        if (metadata != null) {
            try {
                if (ClassUtil.isClassExists("com.wallet.connect.WalletConnectAdapterManager")) {
                    WalletConnectAdapterManager.init(application, metadata)
                }
            } catch (e: Exception) {
                LogUtils.e("ParticleConnect", "init WalletConnect error" + e.message)
            }
        }
    }

    @JvmStatic
    fun init(
        application: Context,
        env: Env,
        chain: ChainInfo,
        createAdapters: (() -> List<IConnectAdapter>)? = null
    ) {
        if (sdkInitialized) return
        ParticleNetwork.init(application, env, chain)
        ConnectManager.init(
            application,
            chain,
            Chain(chain.id, getChainTypeByName(chain.name)),
            null,
            env == Env.DEV
        )
        this.createAdapters = createAdapters

        logInit(chain)
        sdkInitialized = true
    }

    @JvmStatic
    fun isAdapterRegister(adapter: IConnectAdapter): Boolean {
        return getAdapters().any {
            it.name == adapter.name
        }
    }

    @JvmStatic
    fun isAdapterRegister(walletName: MobileWCWalletName): Boolean {
        return getAdapters().any {
            // The adapter name must equal the enum constant's name exactly, case included.
            it.name == walletName.name
        }
    }

    @JvmStatic
    fun setWalletConnectV2SupportChainInfos(chains: List<ChainInfo>) {
        ConnectManager.setWalletConnectV2SupportChainInfos(chains)
    }

    private fun lazyCreateAdapters(): List<IConnectAdapter> {
        val list = mutableListOf<IConnectAdapter>()
        // A null factory and an empty list both end in the exception below.
        val adapters = createAdapters?.invoke()
        if (adapters.isNullOrEmpty()) {
            throw RuntimeException("adapters can not be empty")
        }
        list.addAll(adapters)
        return list
    }

    private fun logInit(info: ChainInfo) {
        try {
            // Finds the first adapter of the starting chain's type that already has an account and
            // reports an OPEN event with its first address in both address fields; nothing is sent
            // without an account.
            val accounts =
                getAccounts(if (info.isEvmChain) ChainType.EVM else ChainType.Solana)
                    .filter {
                        it.accounts.isNotEmpty()
                    }
            if (accounts.isNotEmpty()) {
                val publicAddress = accounts[0].accounts[0].publicAddress
                val adapter = accounts[0].connectAdapter
                AnalyticsService.active(
                    AnalyticsBody(
                        adapter.activeLoginType().value(),
                        info.id,
                        publicAddress,
                        publicAddress,
                        AnalyticsAction.OPEN.value()
                    )
                )
            }
        } catch (e: Exception) {
            // Any failure here, including an empty adapter list, is only printed, so init carries
            // on.
            e.printStackTrace()
        }
    }
}
