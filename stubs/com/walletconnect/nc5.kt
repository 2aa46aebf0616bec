// Stand-in for the shrunk helper the code calls as nc5, which turns a hidden constant into the
// analytics key. Nothing is decoded here: the constant is handed on as it is, so no real key is made.
package com.walletconnect

class nc5 {
    fun b(constant: String): String = constant

    companion object {
        @JvmField
        val a = nc5()
    }
}
