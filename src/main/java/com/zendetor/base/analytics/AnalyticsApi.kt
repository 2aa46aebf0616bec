/*
 * Declares the two analytics POST endpoints as suspend Retrofit calls, each sending a JSON body
 * and getting back a boolean result.
 */
package com.zendetor.base.analytics

import com.zendetor.base.model.AnalyticsBody
import com.zendetor.base.model.AnalyticsRecordsBody
import com.zendetor.base.model.BooleanResult
import retrofit2.http.Body
import retrofit2.http.POST

internal interface AnalyticsApi {
    @POST("/active")
    suspend fun active(@Body body: AnalyticsBody): BooleanResult

    @POST("/records")
    suspend fun records(@Body body: AnalyticsRecordsBody): BooleanResult
}
