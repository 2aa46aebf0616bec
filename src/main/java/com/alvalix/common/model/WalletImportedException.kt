package com.alvalix.common.model

/**
 * Thrown when a wallet being imported is already stored.
 */
class WalletImportedException : Exception("Wallet already imported")
