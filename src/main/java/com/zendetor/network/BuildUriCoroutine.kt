/*
 * Finishes a large auth URI: trades the encrypted parameters plus the current secret key for a
 * session key, then, on the main thread, appends it and passes the built URI on.
 */
package com.zendetor.network

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BuildUriCoroutine {

    suspend fun buildUri(
      encryptStr: String,
      authUrlBuilder: Uri.Builder,
      uriCallback: WebService.UriCallback,
    ) {
        val sessionKey = AuthSessionClient.createSessionKey(encryptStr + WebService.getSecretKey())
        withContext(Dispatchers.Main) {
            authUrlBuilder.appendQueryParameter("params", "session_key_" + sessionKey)
            val uri = authUrlBuilder.build()
            uriCallback.onUri(uri)
        }
    }
}
