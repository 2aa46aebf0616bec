package org.teldevo

import com.walletconnect.sign.client.Sign
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** WalletConnect is never started in this class's JVM, so no pairing can be made. */
@RunWith(RobolectricTestRunner::class)
class ConnectLogicUnstartedTest {
    @Test
    fun aPairingThatCannotBeMadeIsReportedWithoutThrowing() {
        val errors = mutableListOf<Sign.Model.Error>()
        var uri: String? = null
        // Failure is reported through the error callback rather than thrown, and the uri callback
        // is never called.
        ConnectLogic.connectToWallet({ uri = it }, { errors.add(it) })
        // single() also fails if the error came more than once.
        assertEquals("CoreClient is not initialized", errors.single().throwable.message)
        assertNull(uri)
    }
}
