/*
 * Names the transaction actions normal, speedup and cancel.
 */
package com.zendetor.base.model

enum class TxAction {
    normal,
    speedup,
    cancel;

    /**
     * The names are already lowercase, so speedup prints unchanged.
     */
    override fun toString(): String {
        return super.toString().lowercase()
    }
}
