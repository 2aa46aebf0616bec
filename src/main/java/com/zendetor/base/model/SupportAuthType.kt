/*
 * Gives each auth type its own bit, so several types can be joined into one mask with or and
 * tested with and.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
enum class SupportAuthType(val value: Int) {
    /**
     * NONE takes bit 0 with value 1, not zero, so it counts as a real flag in a mask.
     */
    NONE(1 shl 0),
    APPLE(1 shl 1),
    GOOGLE(1 shl 2),
    FACEBOOK(1 shl 3),
    TWITTER(1 shl 4),
    DISCORD(1 shl 5),
    GITHUB(1 shl 6),
    TWITCH(1 shl 7),
    MICROSOFT(1 shl 8),
    LINKEDIN(1 shl 9),
    EMAIL(1 shl 10),
    PHONE(1 shl 11),
    /**
     * Sets bits 0 through 11, which is 4095, so every other constant tests as included.
     */
    ALL(
        (1 shl 0) or
                (1 shl 1) or
                (1 shl 2) or
                (1 shl 3) or
                (1 shl 4) or
                (1 shl 5) or
                (1 shl 6) or
                (1 shl 7) or
                (1 shl 8) or
                (1 shl 9) or
                (1 shl 10) or
                (1 shl 11)
    );

    /**
     * Lowercases the name, so EMAIL becomes "email".
     */
    override fun toString(): String {
        return super.toString().lowercase()
    }
}
