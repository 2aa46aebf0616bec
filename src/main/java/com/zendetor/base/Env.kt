/*
 * Deployment environments whose string forms are lowercase.
 */
package com.zendetor.base

import androidx.annotation.Keep

@Keep
enum class Env {
    DEV,
    STAGING,
    PRODUCTION;

    /**
     * DEV prints as "dev".
     */
    override fun toString(): String {
        return super.toString().lowercase()
    }

}
