/*
 * Checks that signatures MetaMaskConnectAdapter gets back recover to the wallet. A message
 * signature verifies for "hello" but not for "hellO", so verify compares exact text. A login is
 * verified against the EIP-4361 message's toString form. EIP-712 typed data for a Mail struct is
 * checked by recovering the signer with Web3jSignatureVerifier and comparing addresses, ignoring
 * case.
 */
package com.wallet.connect.adapter

import com.alvalix.common.eip4361.Eip4361Message
import com.alvalix.common.eip4361.Web3jSignatureVerifier
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class WalletConnectSignTest : WalletAppHostTest() {
    @Test
    fun signMessageLoginAndTypedDataAreSignedByTheWallet() {
        val metaMask = connected()
        val signature = ask { metaMask.signMessage(wallet.address, "hello", it) } as String
        assertTrue(metaMask.verify(wallet.address, signature, "hello"))
        assertFalse(metaMask.verify(wallet.address, signature, "hellO"))

        val message = Eip4361Message.createWithRequiredParameter("dapp.example", "https://dapp.example", wallet.address)
        val login = ask { metaMask.login(wallet.address, message, it) } as String
        assertTrue(metaMask.verify(wallet.address, login, message.toString()))

        val data = """{"types":{"EIP712Domain":[{"name":"name","type":"string"},{"name":"chainId","type":"uint256"}],""" +
            """"Mail":[{"name":"to","type":"address"},{"name":"body","type":"string"}]},"primaryType":"Mail",""" +
            """"domain":{"name":"Demo","chainId":1},"message":{"to":"0x000000000000000000000000000000000000dEaD","body":"hi"}}"""
        val typed = ask { metaMask.signTypedData(wallet.address, data, it) } as String
        assertTrue(Web3jSignatureVerifier.recoverAddressFromTypeDataSignature(typed, data).equals(wallet.address, true))
    }
}
