/*
 * Enumerates wallet names; MobileWCWallet presets store these constants' name strings, so renaming
 * a constant changes the names those presets hold.
 */
package com.zendetor.base.model

enum class MobileWCWalletName {
    None,
    Particle,
    AuthCore,

    MetaMask,
    Rainbow,
    Trust,
    ImToken,
    BitKeep,
    ParticleWalletConnect,
    ParticleWalletConnectDebug,
    WalletConnect,
    MathWallet,
    TokenPocket,
    Omni,
    Zerion,
    Coin98,
    Bitpie,
    ZenGo,
    Alpha,
    TTWallet,
    EVMConnect,
    SolanaConnect,
    OKX,
    Phantom
}
