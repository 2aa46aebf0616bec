/*
 * Models a user account record: identifiers, a token, optional contact and linked-account fields,
 * a wallet list and optional third-party info. A UserInfo is built from a LoginOutput by a
 * field-for-field copy, then queried by chain. Changing wallets yields a new copy rather than
 * mutating this one.
 */
package com.zendetor.network.service.model

import androidx.annotation.Keep
import sb.c_2

@Keep
data class UserInfo(
    val uuid: String,
    val token: String,
    val id: Int,
    val name: String?,
    val phone: String?,
    val email: String?,
    @c_2("updated_at")
    val updatedAt: String?,
    @c_2("apple_email")
    val appleEmail: String?,
    @c_2("apple_id")
    val appleId: String?,
    val avatar: String?,
    val createdAt: String?,
    @c_2("facebook_email")
    val facebookEmail: String?,
    @c_2("facebook_id")
    val facebookId: String?,
    @c_2("google_id")
    val googleId: String?,
    @c_2("google_email")
    val googleEmail: String?,
    @c_2("discord_id")
    val discordId: String?,
    @c_2("discord_email")
    val discordEmail: String?,
    @c_2("github_id")
    val githubId: String?,
    @c_2("github_email")
    val githubEmail: String?,
    @c_2("linkedin_id")
    val linkedinId: String?,
    @c_2("linkedin_email")
    val linkedinEmail: String?,
    @c_2("microsoft_id")
    val microsoftId: String?,
    @c_2("microsoft_email")
    val microsoftEmail: String?,
    @c_2("twitch_id")
    val twitchId: String?,
    @c_2("twitch_email")
    val twitchEmail: String?,
    @c_2("twitter_id")
    val twitterId: String?,
    @c_2("twitter_email")
    val twitterEmail: String?,
    val wallets: List<Wallet>,
    @c_2("thirdparty_user_info")
    val thirdpartyUserInfo: ThirdpartyUserInfo?,
) {
    companion object {
        /**
         * Copies each LoginOutput field into the same-named parameter, so a field added to both
         * types must also be added here. The wallets list is passed by reference.
         */
        fun fromLoginOutput(output: LoginOutput): UserInfo {
            return UserInfo(
                uuid = output.uuid,
                token = output.token,
                id = output.id,
                name = output.name,
                phone = output.phone,
                email = output.email,
                updatedAt = output.updatedAt,
                appleEmail = output.appleEmail,
                appleId = output.appleId,
                avatar = output.avatar,
                createdAt = output.createdAt,
                facebookEmail = output.facebookEmail,
                facebookId = output.facebookId,
                googleId = output.googleId,
                googleEmail = output.googleEmail,
                discordId = output.discordId,
                discordEmail = output.discordEmail,
                githubId = output.githubId,
                githubEmail = output.githubEmail,
                linkedinId = output.linkedinId,
                linkedinEmail = output.linkedinEmail,
                microsoftId = output.microsoftId,
                microsoftEmail = output.microsoftEmail,
                twitchId = output.twitchId,
                twitchEmail = output.twitchEmail,
                twitterId = output.twitterId,
                twitterEmail = output.twitterEmail,
                wallets = output.wallets,
                thirdpartyUserInfo = output.thirdpartyUserInfo
            )
        }
    }

    /**
     * Returns the first wallet in list order whose chain_name equals the enum's value, or null if
     * none match; e.g. evm matches "evm_chain", not "evm".
     */
    fun getWallet(chain: WalletChain): Wallet? {
        return wallets.firstOrNull { it.chain_name == chain.value }
    }

    /**
     * Keeps every match in original order; no match gives an empty list.
     */
    fun getWallets(chain: WalletChain): List<Wallet> {
        return wallets.filter { it.chain_name == chain.value }
    }

    /**
     * The receiver is left unchanged, so callers must use the returned copy.
     */
    fun patchWallets(wallets: List<Wallet>): UserInfo {
        return this.copy(wallets = wallets)
    }

    /**
     * Wallets are compared against value, not the constant name, so editing a value changes which
     * wallets match.
     */
    enum class WalletChain(val value: String) {
        solana("solana"),
        evm("evm_chain"),
    }
}
