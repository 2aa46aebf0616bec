package com.zendetor.network.utils

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.zendetor.base.ParticleNetwork
import rb.e_2
import xg.b0_2
import xg.c0_2
import xg.e0_2
import xg.o_2
import xg.x_2
import xg.z_2

object OkHttpUtils {

    /**
     * Sends data wrapped as a JSON object under "data" and returns the reply's "key" field.
     */
    fun authSessions(data: String): String {
        val mediaType: x_2 = x_2.e.a("application/json; charset=utf-8")
        val body = e_2().s(mapOf("data" to data))
        val content: String = postData(
            "https://api.sdk-service.example/auth-sessions",
            c0_2.a.a(body, mediaType)
        )
        val map: MutableMap<*, *> = e_2().i(content, MutableMap::class.java)
        // A missing or non-string "key" makes this cast throw, and authSessions does not catch it.
        return map["key"] as String
    }

    fun fastLogout(token: String): Boolean {
        try {
            val mediaType: x_2 = x_2.e.a("application/json; charset=utf-8")
            val body = e_2().s(mapOf("token" to token))
            val content: String = postData(
                "https://api.sdk-service.example/fast_logout",
                c0_2.a.a(body, mediaType)
            )
            val map: MutableMap<*, *> = e_2().i(content, MutableMap::class.java)
            // Throws a ClassCastException, caught just below, when "success" is missing or not a
            // Boolean.
            return (map["success"]) as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only when the request or parsing throws, so a failed call returns false.
        return false
    }

    /**
     * Every request carries an Authorization header built from the project UUID and client ID.
     * Failures propagate to the caller.
     */
    fun postData(reqUrl: String, formBody: c0_2): String {
        val client: z_2 = z_2()
        val request: b0_2 = b0_2.a_2()
            .q(reqUrl)
            .a("Authorization", o_2.b(ParticleNetwork.getProjectUUID(), ParticleNetwork.getProjectClientID()))
            .i(formBody)
            .b()
        // The non-null assertion throws a NullPointerException when a() returns null.
        val response: e0_2 = FirebasePerfOkHttpClient.execute(client.a(request)).a()!!
        return response.I()
    }
}
