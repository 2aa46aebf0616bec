/*
 * Typed-data signing versions; AuthProvider picks V1, V3 or V4 by RPC method.
 */
package com.zendetor.network

import androidx.annotation.Keep

@Keep
enum class SignTypedDataVersion {
    V1,
    V3,
    V4,
    V4Unique
}
