/*
 * Creates an auth session key. It posts the given data as {"data": ...} to the auth-sessions
 * endpoint, using basic credentials built from the project UUID and client ID. It returns the
 * "key" field of the JSON reply.
 */
package com.zendetor.network

import com.zendetor.base.ParticleNetwork
import com.google.gson.Gson
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

object AuthSessionClient {
    @JvmStatic
    fun createSessionKey(data: String): String {
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val jsonData = Gson().toJson(mapOf("data" to data))
        val body = jsonData.toRequestBody(mediaType)
        val request = OkHttpClient().newCall(Request.Builder().url("https://api.wallet-auth.example/auth-sessions")
            .addHeader("Authorization", Credentials.basic(ParticleNetwork.projectUUID, ParticleNetwork.projectClientID))
            .post(body)
            .build())
        // execute blocks until the reply arrives, so callers must keep this off the Android main
        // thread.
        val response = request.execute()
        // The body is read as a generic map. A reply with no body, or without a string "key",
        // throws instead of returning.
        return Gson().fromJson(response.body!!.string(), Map::class.java)["key"] as String
    }
}
