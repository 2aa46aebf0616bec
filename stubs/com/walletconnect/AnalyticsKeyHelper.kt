// Stand-in for the helper the code calls, which turns a hidden constant into the
// analytics key. Nothing is decoded here: the constant is handed on as it is, so no real key is made.
package com.walletconnect

class AnalyticsKeyHelper {
    fun keyOf(constant: String): String = constant

    companion object {
        @JvmField
        val instance = AnalyticsKeyHelper()
    }
}
