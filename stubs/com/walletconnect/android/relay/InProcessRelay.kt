// Stand-in for the WalletConnect relay server (WalletConnect is not served and its relay is not reachable
// here): a relay inside the process. It keeps every message published on a topic, hands each one to every
// subscriber of that topic once (also to subscribers that come later, as the relay's mailbox does) and
// delivers on its own thread, as messages from the network would arrive.
package com.walletconnect.android.relay

import android.util.Log
import java.util.concurrent.Executors

internal object InProcessRelay {
    fun interface Subscriber {
        fun onMessage(topic: String, message: String)
    }

    private val executor = Executors.newSingleThreadExecutor { Thread(it, "wc-relay").apply { isDaemon = true } }
    private val mailboxes = HashMap<String, MutableList<String>>()
    private val subscribers = HashMap<String, LinkedHashSet<Subscriber>>()

    fun subscribe(topic: String, subscriber: Subscriber) = executor.execute {
        if (subscribers.getOrPut(topic) { LinkedHashSet() }.add(subscriber)) {
            mailboxes[topic]?.toList()?.forEach { deliver(subscriber, topic, it) }
        }
    }

    fun publish(topic: String, message: String) = executor.execute {
        // Messages are kept here for good, while the WalletConnect relay drops them once their TTL
        // runs out.
        mailboxes.getOrPut(topic) { mutableListOf() }.add(message)
        subscribers[topic]?.toList()?.forEach { deliver(it, topic, message) }
    }

    private fun deliver(subscriber: Subscriber, topic: String, message: String) {
        try {
            subscriber.onMessage(topic, message)
        } catch (e: Exception) {
            Log.e("WalletConnectRelay", "subscriber failed on $topic", e)
        }
    }
}
