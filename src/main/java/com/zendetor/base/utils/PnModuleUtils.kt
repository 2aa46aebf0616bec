/*
 * Detects at runtime which optional modules are linked into the app by probing for one marker
 * class per module through ClassUtil.isClassExists. Each probe is a stateless one-line check on a
 * fixed class name. isModuleImplementation routes a PnModuleName entry to the probe for that
 * module. The class names are plain strings, so renaming a probed class is not caught at compile
 * time.
 */
package com.zendetor.base.utils

import androidx.annotation.Keep

@Keep
object PnModuleUtils {
    /* wallet-service*/
    fun isWalletServiceImplementation(): Boolean {
        return ClassUtil.isClassExists("com.zendetor.gui.ParticleWallet")
    }

    /* api-service*/
    fun isAPIServiceImplementation(): Boolean {
        return ClassUtil.isClassExists("com.zendetor.api.ParticleNetworkApi")
    }

    /* connect-auth*/
    fun isParticleAuthImplementation(): Boolean {
        // This probe, isAuthCoreImplementation, isParticleWalletConnectImplementation and
        // isParticleDemosImplementation have no PnModuleName entry, so isModuleImplementation
        // never reaches them; they run only when called directly.
        return ClassUtil.isClassExists("com.zendetor.network.ParticleNetworkAuth")
    }

    /* connect-adapter-auth*/
    fun isAuthAdapterImplementation(): Boolean {
        return ClassUtil.isClassExists("particle.auth.adapter.ParticleConnectAdapter")
    }

    /* connect-adapter-auth*/
    fun isAuthCoreImplementation(): Boolean {
        // Checks for the core class itself, whereas isAuthCoreAdapterImplementation and the
        // connectAuthCoreAdapter entry check the adapter class, so the two answers can differ when
        // only the core is present.
        return ClassUtil.isClassExists("com.zendetor.auth.AuthCore")
    }

    /* connect-adapter-auth*/
    fun isAuthCoreAdapterImplementation(): Boolean {
        return ClassUtil.isClassExists("auth.core.adapter.AuthCoreAdapter")
    }

    /* connect-adapter-evm*/
    fun isEvmAdapterImplementation(): Boolean {
        return ClassUtil.isClassExists("com.solvetra.adapter.EVMConnectAdapter")
    }

    /* connect-adapter-solana*/
    fun isSolanaAdapterImplementation(): Boolean {
        return ClassUtil.isClassExists("com.ixririo.adapter.SolanaConnectAdapter")
    }

    /* connect-adapter-phantom*/
    fun isPhantomAdapterImplementation(): Boolean {
        return ClassUtil.isClassExists("com.vellenor.adapter.PhantomConnectAdapter")
    }

    /* wc*/
    fun isParticleWalletConnectImplementation(): Boolean {
        return ClassUtil.isClassExists("com.zendetor.walletconnect.ParticleWalletConnect")
    }

    /* wc*/
    fun isWalletConnectAdapterImplementation(): Boolean {
        // Probes the adapter manager class rather than an adapter class, unlike the other connect
        // adapter checks in this object.
        return ClassUtil.isClassExists("com.wallet.connect.WalletConnectAdapterManager")
    }

    /* demos*/
    fun isParticleDemosImplementation(): Boolean {
        return ClassUtil.isClassExists("com.zendetor.demos.ParticleSdkDebugActivity")
    }

    /* aa*/
    fun isAAServiceImplementation(): Boolean {
        return ClassUtil.isClassExists("com.zendetor.erc4337.ParticleNetworkAA")
    }

    /**
     * Every PnModuleName entry has a branch and there is no else, so adding an entry forces a new
     * branch here. Each call runs one class probe, with no caching in this object.
     */
    fun isModuleImplementation(moduleName: PnModuleName): Boolean = when (moduleName) {
        PnModuleName.connectAuthAdapter -> isAuthAdapterImplementation()
        PnModuleName.connectAuthCoreAdapter -> isAuthCoreAdapterImplementation()
        PnModuleName.connectEvmAdapter -> isEvmAdapterImplementation()
        PnModuleName.connectSolanaAdapter -> isSolanaAdapterImplementation()
        PnModuleName.connectPhantomAdapter -> isPhantomAdapterImplementation()
        PnModuleName.connectWallectConnectAdapter -> isWalletConnectAdapterImplementation()
        PnModuleName.apiService -> isAPIServiceImplementation()
        PnModuleName.walletService -> isWalletServiceImplementation()
        PnModuleName.aaService -> isAAServiceImplementation()
    }
}
