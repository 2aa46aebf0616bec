/*
 * Checks that FileWCSessionStore keeps sessions in its file. Each step opens a new instance on the
 * same file, so what is read back must have been written to disk. Storing twice under one pairing
 * topic keeps only the later state, which is why t2 appears with time 3. remove drops a session
 * for every instance opened later. list order is not relied on; the first check sorts by topic.
 */
package org.teldevo

import com.walletconnect.android.Core
import com.walletconnect.sign.client.Sign
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.teldevo.impls.FileWCSessionStore
import org.teldevo.impls.WCSessionStore

class FileWCSessionStoreTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Builds states that differ only in topic, account and time. assertEquals therefore depends on
     * State's equals across instances.
     */
    private fun state(topic: String, account: String, time: Long) = WCSessionStore.State(topic, listOf(1L), listOf(account),
        Core.Model.AppMetaData("Wallet", "A wallet", "https://wallet.example", listOf("https://wallet.example/i.png"), null),
        mapOf("eip155" to Sign.Model.Namespace.Session(listOf("eip155:1"), listOf("eip155:1:$account"), listOf("personal_sign"), listOf())),
        time)

    @Test
    fun keepsListsAndRemovesSessionsAcrossInstances() {
        val file = folder.newFile("session_store_v2.json")
        FileWCSessionStore(file).apply {
            store(pairingTopic = "t1", state("t1", "0xa", 1))
            store(pairingTopic = "t2", state("t2", "0xb", 2))
            // Replaces the t2 entry stored on the line above, so time 2 must not survive.
            store(pairingTopic = "t2", state("t2", "0xb", 3))
        }
        assertEquals(listOf(state("t1", "0xa", 1), state("t2", "0xb", 3)), FileWCSessionStore(file).list().sortedBy { it.topic })

        FileWCSessionStore(file).remove("t1")
        assertEquals(listOf(state("t2", "0xb", 3)), FileWCSessionStore(file).list())
    }
}
