/*
 * Maps each optional SDK module to its dependency string and reads that module's version at
 * runtime. getDependVersion picks a BuildConfig class name for the entry and passes it to
 * getFieldValue. getFieldValue reads the public static PN_SDK_VERSION field by reflection. A
 * module that is not linked into the app therefore yields null rather than an error. The
 * is-helpers group entries by kind.
 */
package com.zendetor.base.utils

import androidx.annotation.Keep

@Keep
enum class PnModuleName(val dependName: String) {
    connectAuthAdapter("network.particle:connect-auth-adapter"),
    connectAuthCoreAdapter("network.particle:connect-auth-core-adapter"),
    connectEvmAdapter("network.particle:connect-evm-adapter"),
    connectSolanaAdapter("network.particle:connect-solana-adapter"),
    connectPhantomAdapter("network.particle:connect-phantom-adapter"),
    connectWallectConnectAdapter("network.particle:connect-wallet-connect-adapter"),
    apiService("network.particle:api-service"),
    walletService("network.particle:wallet-service"),
    aaService("network.particle:aa-service");

    /**
     * The when covers every entry without else, so a new entry will not compile until it is given
     * a class name here.
     */
    fun getDependVersion(): String? {
        val className = when (this) {
            connectAuthAdapter -> {
                "particle.auth.adapter.BuildConfig"
            }

            connectAuthCoreAdapter -> {
                "auth.core.adapter.BuildConfig"
            }

            connectEvmAdapter -> {
                "com.solvetra.adapter.BuildConfig"
            }

            connectSolanaAdapter -> {
                "com.ixririo.adapter.BuildConfig"
            }

            connectPhantomAdapter -> {
                "com.vellenor.adapter.BuildConfig"
            }

            connectWallectConnectAdapter -> {
                "com.wallet.connect.adapter.BuildConfig"
            }

            apiService -> {
                "com.zendetor.api.BuildConfig"
            }

            walletService -> {
                "com.zendetor.gui.BuildConfig"
            }

            aaService -> {
                "com.zendetor.aa.BuildConfig"
            }
        }
        return getFieldValue(className)
    }

    /**
     * Any exception is swallowed and becomes null, including a missing class, a missing field, or
     * a null or non-String value failing the cast. Callers cannot tell a missing module from a
     * malformed field.
     */
    private fun getFieldValue(className: String): String? {
        try {
            val field = Class.forName(className).getField("PN_SDK_VERSION")
            return field.get(null) as String
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * Returns a new list of eight entries in declaration order; connectWallectConnectAdapter is
     * not among them, so code iterating this list never sees it.
     */
    fun getAllModules(): List<PnModuleName> {
        return listOf(
            connectAuthAdapter,
            connectAuthCoreAdapter,
            connectEvmAdapter,
            connectSolanaAdapter,
            connectPhantomAdapter,
            apiService,
            walletService,
            aaService
        )
    }

    fun isWalletService() = this == walletService

    fun isApiService() = this == apiService

    /**
     * True for the six connect adapter entries, connectWallectConnectAdapter included; the three
     * service entries fall through to else.
     */
    fun isConnectAdapter() = when (this) {
        connectAuthAdapter -> true
        connectAuthCoreAdapter -> true
        connectEvmAdapter -> true
        connectSolanaAdapter -> true
        connectPhantomAdapter -> true
        connectWallectConnectAdapter -> true
        else -> false
    }

    fun isAAService() = this == aaService
}
