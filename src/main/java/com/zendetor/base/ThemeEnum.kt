package com.zendetor.base

import androidx.annotation.Keep

// mode is the night mode value applied by ParticleNetwork.setAppearence
@Keep
enum class ThemeEnum(val value: String, val mode: Int) {

    /**
     * The value strings are the theme names passed to the buy page URL.
     */
    SYSTEM("auto", -1),
    LIGHT("light", 1),
    DARK("dark", 2),

}
