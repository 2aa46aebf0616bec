/*
 * Whole-string regex checks for emails, and for phone numbers that start with + or 00 followed by
 * 6 to 14 digits.
 */
package com.zendetor.base.ext

import java.util.regex.Pattern

val emailPattern = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}"

val phoneNumberPattern =
    "^((\\+)|(00))[0-9]{6,14}\$"

fun String.isEmail(): Boolean = Pattern.matches(emailPattern, this)

fun String.isPhone(): Boolean {
    return Pattern.matches(phoneNumberPattern, this)
}
