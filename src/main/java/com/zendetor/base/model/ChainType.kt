/*
 * Maps each supported chain kind to its wire string value.
 */
package com.zendetor.base.model

enum class ChainType(val value: String) {
    Solana("solana"),
    EVM("evm_chain"),
}
