/*
 * Writes a map with quotes in a key, a backslash, newline and tab in a value, and a null value,
 * and checks that Gson reads back an equal map.
 */
package com.walletconnect

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class JsonMapWriterTest {
    @Test
    fun quotesBackslashesAndControlCharactersStayInsideTheirStrings() {
        val map = hashMapOf("say \"hi\"" to "C:\\dir\nnext\ttab", "none" to null)
        val json = StringBuilder().also { JsonMapWriter.appendJsonMap(it, map) }.toString()
        assertEquals(map, Gson().fromJson(json, HashMap::class.java))
    }
}
