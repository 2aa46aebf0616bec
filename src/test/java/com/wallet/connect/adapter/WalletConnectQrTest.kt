/*
 * Connects WalletConnectAdapter, which reads Loadable, by QR code instead of an app. A collector
 * on the Unconfined dispatcher waits for the first qrUriModel value before connect runs. The main
 * looper is idled until qrUri is set and once more before awaiting, and the collected value must
 * equal qrUri. Pairing the wallet with that URI gives the account, and no intent is opened.
 */
package com.wallet.connect.adapter

import android.os.Looper
import com.alvalix.common.ConnectConfig
import com.alvalix.common.model.Account
import com.alvalix.common.model.WalletReadyState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WalletConnectQrTest : WalletAppHostTest() {
    @Test
    fun thePairingUriGoesToTheQrCodeAndNoAppIsOpened() = runBlocking {
        val qr = adapter<WalletConnectAdapter>()
        assertEquals(WalletReadyState.Loadable, qr.readyState)
        val shown = CoroutineScope(Dispatchers.Unconfined).async { qr.qrUriModel.first() }
        val outcomes = Outcomes()
        qr.connect(object : ConnectConfig {}, outcomes)
        while (qr.qrUri == null) shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(qr.qrUri, shown.await())

        wallet.pair(qr.qrUri!!)
        assertEquals(Account(wallet.address), outcomes.next())
        assertTrue(intents.isEmpty())
    }
}
