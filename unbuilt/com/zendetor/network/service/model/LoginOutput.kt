/*
 * Holds the result of a login: the account's uuid, token and numeric id, optional profile fields,
 * an id and email pair for each of several third-party sign-in providers, the wallet list, and
 * optional third-party user details, all as a WebOutput subclass.
 */
package com.zendetor.network.service.model

import androidx.annotation.Keep
import sb.c_2

@Keep
data class LoginOutput(
    val uuid: String,
    val token: String,
    val id: Int,
    val name: String?,
    val phone: String?,
    val email: String?,
    @c_2("updated_at") val updatedAt: String?,
    @c_2("apple_email") val appleEmail: String?,
    @c_2("apple_id") val appleId: String?,
    val avatar: String?,
    val createdAt: String?,
    @c_2("facebook_email") val facebookEmail: String?,
    @c_2("facebook_id") val facebookId: String?,
    @c_2("google_id") val googleId: String?,
    @c_2("google_email") val googleEmail: String?,
    @c_2("discord_id") val discordId: String?,
    @c_2("discord_email") val discordEmail: String?,
    @c_2("github_id") val githubId: String?,
    @c_2("github_email") val githubEmail: String?,
    @c_2("linkedin_id") val linkedinId: String?,
    @c_2("linkedin_email") val linkedinEmail: String?,
    @c_2("microsoft_id") val microsoftId: String?,
    @c_2("microsoft_email") val microsoftEmail: String?,
    @c_2("twitch_id") val twitchId: String?,
    @c_2("twitch_email") val twitchEmail: String?,
    @c_2("twitter_id") val twitterId: String?,
    @c_2("twitter_email") val twitterEmail: String?,
    val wallets: List<Wallet>,
    @c_2("thirdparty_user_info") val thirdpartyUserInfo: ThirdpartyUserInfo?
) : WebOutput()
