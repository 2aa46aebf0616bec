/*
 * Maps each prompt option to the lowercase string stored in value.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
enum class LoginPrompt(val value: String) {
    None("none"), ConSent("consent"), SelectAccount("select_account")
}
