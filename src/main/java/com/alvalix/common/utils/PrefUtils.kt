/*
 * Stores typed settings and delimiter-joined lists in one private SharedPreferences file. init
 * must run before any other call, because every method reads the lateinit settings field. Scalar
 * setters commit synchronously and return whether the write succeeded. remove, clearAll, removeKey
 * and the list writers apply asynchronously and return nothing. Each list is flattened into a
 * single string and split back on read, and the typed variants convert each element to and from
 * text.
 */
package com.alvalix.common.utils

import android.content.SharedPreferences
import android.content.Context
import android.text.TextUtils

object PrefUtils {

    /**
     * Assigned only by init; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var settings: SharedPreferences

    fun init(context: Context) {
        settings = context.getSharedPreferences("particle_connect_pref", Context.MODE_PRIVATE)
    }

    internal fun clearAll() {
        settings.edit().clear().apply()
    }

    fun remove(key: String) {
        settings.edit().remove(key).apply()
    }

    fun setSettingBoolean(key: String,value: Boolean): Boolean {
        val ed = settings.edit()
        ed.putBoolean(key,value)
        return ed.commit()
    }

    fun getSettingBoolean(key: String,defValue: Boolean=false):Boolean{
        return settings.getBoolean(key,defValue)
    }

    fun setSettingInt(key: String,value: Int): Boolean {
        val ed = settings.edit()
        ed.putInt(key,value)
        return ed.commit()
    }

    fun getSettingInt(key: String,defValue: Int=0): Int{
        return settings.getInt(key,defValue)
    }

    fun setSettingLong(key: String,value: Long): Boolean {
        val ed = settings.edit()
        ed.putLong(key,value)
        return ed.commit()
    }

    fun getSettingLong(key: String,defValue: Long=0): Long{
        return settings.getLong(key,defValue)
    }

    fun setSettingString(key: String,value: String?): Boolean {
        val ed = settings.edit()
        ed.putString(key,value)
        return ed.commit()
    }

    fun getSettingString(key: String,defValue: String?=null):String?{
        return settings.getString(key,defValue)
    }

    internal fun removeKey(key: String) {
        settings.edit().remove(key).apply()
    }

    fun setSettingFloat(key: String,value: Float):Boolean {
        val ed = settings.edit()
        ed.putFloat(key,value)
        return ed.commit()
    }

    fun getSettingFloat(key: String,defValue: Float=0f):Float{
        return settings.getFloat(key,defValue)
    }

    fun contains(key: String): Boolean {
        return settings.contains(key)
    }

    /**
     * Separates list elements in the stored string, so an element that contains this sequence
     * reads back as more than one item.
     */
    private const val DELIMITER = "‚‗‚"

    fun putList(key: String, marray: List<String>) {
        val editor = settings.edit()
        val os = marray.toTypedArray()
        editor.putString(key, TextUtils.join(DELIMITER, os))
        editor.apply()
    }

    fun getList(key: String): ArrayList<String> {
        // A missing key reads as an empty string, which TextUtils.split turns into an empty array,
        // so the result is an empty list rather than a list holding one empty element.
        val myList = TextUtils.split(settings.getString(key, ""), DELIMITER)
        return ArrayList(listOf(*myList))
    }

    fun putListBoolean(key: String, marray: ArrayList<Boolean>) {
        val newList = arrayListOf<String>()
        marray.forEach { value ->
            newList.add(if (value) "true" else "false")
        }
        putList(key, newList)
    }

    fun getListBoolean(key: String): ArrayList<Boolean> {
        val myList = getList(key)
        val newList = arrayListOf<Boolean>()
        // Any element other than exactly "true" reads back as false.
        myList.forEach { mylist ->
            newList.add(mylist == "true")
        }
        return newList
    }

    fun putListInt(key: String, marray: ArrayList<Int>) {
        val editor = settings.edit()
        val os = marray.toTypedArray()
        // Ints are joined through their toString form, which getListInt parses back with toInt.
        editor.putString(key, TextUtils.join(DELIMITER, os))
        editor.apply()
    }

    fun getListInt(key: String): ArrayList<Int> {
        val myList = TextUtils.split(settings.getString(key, ""), DELIMITER)
        val arrlist = arrayListOf(*myList)
        val newList = arrayListOf<Int>()
        arrlist.forEach {
            // toInt throws NumberFormatException if a stored element is not a decimal integer, for
            // example when the key was written by putList.
            newList.add(it.toInt())
        }
        return newList
    }

    fun putListLong(key: String, marray: ArrayList<Long>) {
        val editor = settings.edit()
        val os = marray.toTypedArray()
        editor.putString(key, TextUtils.join(DELIMITER, os))
        editor.apply()
    }

    fun getListLong(key: String): ArrayList<Long> {
        val myList = TextUtils.split(settings.getString(key, ""), DELIMITER)
        val arrlist = arrayListOf(*myList)
        val newList = arrayListOf<Long>()
        arrlist.forEach {
            // Like getListInt, a non-numeric element makes toLong throw.
            newList.add(it.toLong())
        }
        return newList
    }
}
