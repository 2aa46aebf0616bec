/*
 * Maps each prompt level to the integer stored in SecurityAccountConfig.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
enum class SecurityAccountConfigPromptSetting(val value: Int) {
    NONE(0),
    ONCE(1),
    ALWAYS(2),
    FORCE(3),
    /**
     * Shares 3 with FORCE, so the integer alone cannot tell these two apart.
     */
    FORCE_IGNORE_SET_REMIND(3);
}
