/*
 * Sends JSON bodies as POST requests carrying basic auth built from the project UUID and client
 * ID. `postData` runs on a new `OkHttpClient` for each call, executes synchronously through
 * Firebase Performance's wrapper and returns the whole body as text. The two callers parse that
 * text with Gson into a map and read one field from it. The calls block the current thread, so on
 * Android they must run off the main thread.
 */
package com.zendetor.network.utils

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.zendetor.base.ParticleNetwork
import com.google.gson.Gson
import okhttp3.Credentials
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

object OkHttpUtils {

    /**
     * Nothing is caught here: network errors, bad JSON or a missing or non-string "key" all throw
     * to the caller.
     */
    fun authSessions(data: String): String {
        val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()
        val body = Gson().toJson(mapOf("data" to data))
        val content: String = postData(
            "https://api.sdk-service.example/auth-sessions",
            body.toRequestBody(mediaType)
        )
        val map: MutableMap<*, *> = Gson().fromJson(content, MutableMap::class.java)
        return map["key"] as String
    }

    fun fastLogout(token: String): Boolean {
        try {
            val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()
            val body = Gson().toJson(mapOf("token" to token))
            val content: String = postData(
                "https://api.sdk-service.example/fast_logout",
                body.toRequestBody(mediaType)
            )
            val map: MutableMap<*, *> = Gson().fromJson(content, MutableMap::class.java)
            // A missing "success" or a non-boolean value makes this cast throw, which the catch
            // below turns into false.
            return (map["success"]) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when the request or parsing throws, so a failed call returns false.
        return false
    }

    fun postData(reqUrl: String, formBody: RequestBody): String {
        val client: OkHttpClient = OkHttpClient()
        val request: Request = Request.Builder()
            .url(reqUrl)
            .addHeader("Authorization", Credentials.basic(ParticleNetwork.getProjectUUID(), ParticleNetwork.getProjectClientID()))
            .post(formBody)
            .build()
        // The non-null assertion throws a NullPointerException when the response has no body.
        val response: ResponseBody = FirebasePerfOkHttpClient.execute(client.newCall(request)).body!!
        // `string()` reads the whole body into memory and closes it.
        return response.string()
    }
}
