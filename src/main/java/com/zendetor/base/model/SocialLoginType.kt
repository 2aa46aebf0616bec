/*
 * Lists the social providers a login can come from.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
enum class SocialLoginType {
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

    /**
     * Returns the constant name in lowercase, so GOOGLE gives "google".
     */
    override fun toString(): String {
        return super.toString().lowercase()
    }
}
