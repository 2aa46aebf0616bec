/*
 * Bundles a project name, a description and an imagePath typed as Any.
 */
package com.zendetor.base.model

import androidx.annotation.Keep

@Keep
data class LoginPageConfig (
    val imagePath: Any,
    val projectName: String,
    val description: String
)
