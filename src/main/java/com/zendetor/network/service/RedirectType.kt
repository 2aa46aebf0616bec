/*
 * Redirect kinds, each holding a string value equal to its constant name.
 */
package com.zendetor.network.service

import androidx.annotation.Keep

@Keep
enum class RedirectType(
    val value: String
) {
    login("login"),
    logout("logout")
}
