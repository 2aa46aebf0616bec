/*
 * Retrofit API with one suspending GET. It puts the project app UUID into the path and the token
 * into the query, and returns a nullable SecurityAccountResp.
 */
package com.zendetor.network

import com.zendetor.base.model.SecurityAccountResp
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UserSimpleInfoApi {
    @GET("/apps/{projectAppUuid}/user-simple-info")
    suspend fun getUserSimpleInfo(
        @Path("projectAppUuid") projectAppUuid: String,
        @Query("token") token: String
    ): SecurityAccountResp?
}
