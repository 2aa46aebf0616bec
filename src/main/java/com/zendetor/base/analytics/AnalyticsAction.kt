/*
 * Names the user actions reported to analytics, sent as lowercase strings.
 */
package com.zendetor.base.analytics

import java.util.Locale

enum class AnalyticsAction {
    SIGN, LOGIN, OPEN, OPEN_WALLET
}

fun AnalyticsAction.value(): String {
    return toString().lowercase(Locale.US)
}
