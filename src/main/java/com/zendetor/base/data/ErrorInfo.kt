/*
 * Pairs a message with a numeric code; the companion holds ready-made ErrorInfo values in the
 * 1000s and bare Int constants in the 10000s.
 */
package com.zendetor.base.data

import androidx.annotation.Keep

@Keep
data class ErrorInfo(val message: String, val code: Int) {

    companion object {
        /**
         * As a data class, equality compares message and code, so a separately built ErrorInfo
         * with the same values equals these.
         */
        val unknown: ErrorInfo = ErrorInfo("Unknown Error", 1000)

        val userCancelError = ErrorInfo("Cancel by user", 1002)

        val userNotConnectedError = ErrorInfo("User not connected", 1003)

        val masterPasswordChangedError = ErrorInfo("Master password has changed", 1004)

        val boimetricDecryptFailed = ErrorInfo("Boimetric decrypt failed", 1022);

        /**
         * These are plain Int codes, not ErrorInfo instances.
         */
        const val SYSTEM_ERROR = 10001;

        const val PARAM_ERROR = 10002;

        const val NOT_FOUND = 10003;

        const val AUTHORIZATION_ERROR = 10004;

        const val INVALID_TOKEN = 10005;

        const val INVALID_PROJECT = 10006;

        const val CLIENT_TIME_ERROR = 10010;
    }
}
