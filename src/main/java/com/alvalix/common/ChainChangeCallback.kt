/*
 * Called with the new Chain when ConnectManager's chain id or type changes.
 */
package com.alvalix.common

import com.alvalix.common.model.Chain

interface ChainChangeCallback {
    fun onChainChange(chain: Chain);
}
