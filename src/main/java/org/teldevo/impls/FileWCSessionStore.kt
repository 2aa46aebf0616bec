package org.teldevo.impls

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * Keeps the sessions as a JSON object of topic to State in file, rewritten on every change; an
 * empty file holds no sessions.
 */
class FileWCSessionStore(private val file: File) : WCSessionStore {
    private val gson = Gson()
    private val type = object : TypeToken<Map<String, WCSessionStore.State>>() {}.type
    /**
     * The file is read once, here, and must already exist because readText throws on a missing
     * file. A blank file starts with no sessions.
     */
    private val states: MutableMap<String, WCSessionStore.State> =
        file.readText().takeIf { it.isNotBlank() }?.let { gson.fromJson<Map<String, WCSessionStore.State>>(it, type).toMutableMap() }
            ?: mutableMapOf()

    @Synchronized
    override fun store(pairingTopic: String, state: WCSessionStore.State) {
        states[pairingTopic] = state
        // The whole map is written each time, so the file always holds every kept session and not
        // only the one just stored.
        file.writeText(gson.toJson(states))
    }

    @Synchronized
    override fun list(): List<WCSessionStore.State> = states.values.toList()

    @Synchronized
    override fun remove(topic: String) {
        states.remove(topic)
        // Removing a topic that isn't kept still rewrites the file with the same content.
        file.writeText(gson.toJson(states))
    }
}
