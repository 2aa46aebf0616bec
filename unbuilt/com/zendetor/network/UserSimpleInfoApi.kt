package com.zendetor.network

import com.zendetor.base.model.SecurityAccountResp
import com.walletconnect.ex1
import com.walletconnect.g24
import com.walletconnect.pf4

/**
 * Lookup of a user's simple info, with the app UUID in the path and the token as a query
 * parameter; the result may be null.
 */
interface UserSimpleInfoApi {
    @ex1("/apps/{projectAppUuid}/user-simple-info")
    suspend fun getUserSimpleInfo(
        @g24("projectAppUuid") projectAppUuid: String,
        @pf4("token") token: String
    ): SecurityAccountResp?
}
