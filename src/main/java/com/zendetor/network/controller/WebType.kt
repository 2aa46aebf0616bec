/*
 * Web flow kinds for WebParams, which parcels each constant by its name.
 */
package com.zendetor.network.controller

import androidx.annotation.Keep

@Keep
enum class WebType {
    login,
    logout,
    signAndSend,
    signTransaction,
    singMessage,
    singMessageUnique,
    wallet,
    security
}
