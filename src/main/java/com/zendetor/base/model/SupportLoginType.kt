/*
 * Lists login methods, including email and phone alongside the social providers.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
enum class SupportLoginType {
    EMAIL,
    PHONE,
    FACEBOOK,
    GOOGLE,
    APPLE,
    TWITTER,
    DISCORD,
    GITHUB,
    TWITCH,
    MICROSOFT,
    LINKEDIN;

    /**
     * Lowercases the constant name, so PHONE prints as "phone".
     */
    override fun toString(): String {
        return super.toString().lowercase()
    }
}
