package com.zendetor.base.iaa

import androidx.annotation.Keep

/**
 * An AA provider: apiName and version key the registered services.
 */
@Keep
interface IAAProvider {
    val apiName: String
    /**
     * Kept as a String, so two versions compare as text, not numerically.
     */
    val version: String
    val supportedChainIds: List<Long>
}
