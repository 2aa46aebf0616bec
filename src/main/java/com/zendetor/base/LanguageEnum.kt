package com.zendetor.base

import androidx.annotation.Keep
import java.util.Locale

// locale is applied by ParticleNetwork.setLanguage and builds the language tag of the web pages
@Keep
enum class LanguageEnum(val locale: Locale) {
    /**
     * Locale.US gives the tag "en-US"; a new entry needs its own Locale.
     */
    EN(Locale.US),
}
