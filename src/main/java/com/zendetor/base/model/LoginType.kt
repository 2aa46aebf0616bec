/*
 * Lists the login methods; toString yields the lowercase constant name, so JWT prints as "jwt".
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
enum class LoginType {
    EMAIL,
    PHONE,
    TWITTER,
    GOOGLE,
    FACEBOOK,
    APPLE,
    DISCORD,
    GITHUB,
    TWITCH,
    MICROSOFT,
    LINKEDIN,
    JWT;

    override fun toString(): String {
        return super.toString().lowercase()
    }
}
