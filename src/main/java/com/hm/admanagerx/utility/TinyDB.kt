package com.hm.admanagerx.utility

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.preference.PreferenceManager
import android.text.TextUtils
import java.io.File

/**
 * Super simple "TinyDB" implementation.
 */
class TinyDB(appContext: Context) {
    /**
     * Kept only to resolve string resource ids used as keys.
     */
    private val context: Context
    private val prefs: SharedPreferences

    /**
     * Saves an ArrayList<Int> into SharedPreferences
     *
     * @param key   Key to find the ArrayList<Int> with
     * @param intList ArrayList<Int> to save
     */
    fun putListInt(key: String, intList: ArrayList<Int?>) {
        val myIntList = intList.toTypedArray()
        // Values are joined with LIST_DELIMITER into one string, so [1, 2] is stored as "1",
        // delimiter, "2". apply writes to disk asynchronously.
        prefs.edit().putString(key, TextUtils.join(LIST_DELIMITER, myIntList)).apply()
    }

    /**
     * Saves an ArrayList<String> into SharedPreferences
     *
     * @param key   Key to find the ArrayList<String> with
     * @param stringList ArrayList<String> to save
     */
    fun putListString(key: String, stringList: ArrayList<String?>) {
        val myStringList = stringList.toTypedArray()
        // An element containing the delimiter sequence comes back from getListString as more than
        // one item.
        prefs.edit().putString(key, TextUtils.join(LIST_DELIMITER, myStringList)).apply()
    }


    fun putListDouble(key: String, doubleList: ArrayList<Double?>) {
        // Each double is written via its text form and parsed back by getListDouble.
        val myStringList = doubleList.toTypedArray()
        prefs.edit().putString(key, TextUtils.join(LIST_DELIMITER, myStringList)).apply()
    }


    fun putDouble(key: String, value: Double) {
        // Stored as a string, so getFloat and getLong can't read this key.
        putString(key, value.toString())
    }

    fun getDouble(key: String, defaultValue: Double): Double {
        var value = defaultValue
        val psDouble = getString(key)
        try {
            // A missing key reads as "", which also fails to parse, so defaultValue is returned,
            // as it is for text like "abc".
            value = psDouble!!.toDouble()
        } catch (nfe: NumberFormatException) {
            // Not a double
        }
        return value
    }

    /**
     * Sets a String preference in the SharedPreferences object
     *
     * @param key   Key to add preference under
     * @param value String value to add with key
     */
    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    /**
     * Sets an Integer preference in the SharedPreferences object
     *
     * @param key   Key to add preference under
     * @param value Int value to add with key
     */
    fun putInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    /**
     * Sets a Float preference in the SharedPreferences object
     *
     * @param key   Key to add preference under
     * @param value Float value to add with key
     */
    fun putFloat(key: String, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    /**
     * Sets a Long preference in the SharedPreferences object
     *
     * @param key   Key to add preference under
     * @param value Long value to add with key
     */
    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    /**
     * Sets a Boolean preference in the SharedPreferences object
     *
     * @param key   Key to add preference under
     * @param value Boolean value to add with key
     */
    fun putBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    /**
     * Gets an Integer value from SharedPreferences based on a key.
     * If key name does not exist, returns -1
     *
     * @param key Key to find value to return
     * @return Value stored with key
     */
    fun getInt(key: String): Int {
        // A stored -1 can't be told apart from a missing key.
        return prefs.getInt(key, -1)
    }

    /**
     * Gets a Float value from SharedPreferences based on a key.
     * If key name does not exist, returns 0
     *
     * @param key Key to find value to return
     * @return Value stored with key
     */
    fun getFloat(key: String): Float {
        // A stored 0 can't be told apart from a missing key.
        return prefs.getFloat(key, 0f)
    }

    /**
     * Gets a Long value from SharedPreferences based on a key.
     *
     * @param key          Key to find value to return
     * @param defaultValue Default value to return
     * @return Value stored with key
     */
    fun getLong(key: String, defaultValue: Long): Long {
        return prefs.getLong(key, defaultValue)
    }

    fun getString(key: String, defaultValue: String = ""): String? {
        // SharedPreferences throws ClassCastException if the key holds a non-string value.
        return prefs.getString(key, defaultValue)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return prefs.getBoolean(key, defaultValue)
    }

    /**
     * Gets a Boolean value using a string resource as the key
     */
    fun getBoolean(keyResID: Int, defaultValue: Boolean = false): Boolean {
        return getBoolean(context.getString(keyResID), defaultValue)
    }

    /**
     * Get a List of Integers
     *
     * @param key Key to find value with
     * @return List of values
     */
    fun getListInt(key: String): ArrayList<Int?> {
        // A missing key reads as "", which splits to an empty list. Any item that isn't an Int
        // throws NumberFormatException to the caller.
        val myList = TextUtils.split(prefs.getString(key, ""), LIST_DELIMITER)
        val arrayToList = listOf(*myList)
        val newList = ArrayList(arrayToList)
        val origList = ArrayList<Int?>()
        for (item in newList) {
            origList.add(Integer.parseInt(item.toString()))
        }
        return origList
    }

    fun getListDouble(key: String): ArrayList<Double?> {
        val array = TextUtils.split(prefs.getString(key, ""), LIST_DELIMITER)
        val arrayToList = listOf(*array)
        val newList = ArrayList(arrayToList)
        val origList = ArrayList<Double?>()
        for (item in newList) {
            origList.add(item.toString().toDouble())
        }
        return origList
    }

    /**
     * Get a List of Strings
     *
     * @param key Key to find value with
     * @return List of values
     */
    fun getListString(key: String): List<String?>? {
        return try {
            // Unlike the other list getters, any failure here yields null instead of throwing.
            val myList = TextUtils.split(prefs.getString(key, ""), LIST_DELIMITER)
            listOf(*myList)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * @return Map with all SharedPreferences items by key
     */
    val all: Map<String?, Any?>
        get() = prefs.all

    /**
     * Registers a callback to be invoked when a change happens to a preference.
     *
     * @param listener The callback that will run
     */
    fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.registerOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Unregisters a callback to be invoked when a change happens to a preference.
     *
     * @param listener The callback that will run
     */
    fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Remove a SharedPreference item by key
     *
     * @param key Key of item to be removed
     */
    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /**
     * Clear SharedPreferences (remove everything)
     */
    fun clear() {
        // apply updates the in-memory values at once, so later reads see the change before it
        // reaches disk.
        prefs.edit().clear().apply()
    }

    /**
     * Deletes an Image at a given path string
     *
     * @return Boolean if image was successfully deleted
     */
    fun deleteImage(path: String): Boolean {
        // Deletes whatever file is at path. It returns false if nothing exists there.
        return File(path).delete()
    }

    /**
     * Checks if external storage is available for read and write
     */
    fun isExternalStorageWritable(): Boolean {
        val state = Environment.getExternalStorageState()
        // A read-only mount counts as not writable.
        return Environment.MEDIA_MOUNTED == state
    }

    /**
     * Checks if external storage is available to at least read
     */
    fun isExternalStorageReadable(): Boolean {
        val state = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state
    }

    companion object {
        /**
         * Shared by every list put and get. Stored list text must use this exact sequence to split
         * back correctly.
         */
        private const val LIST_DELIMITER = "\u201a\u2017\u201a"

        /**
         * Get instance of the class
         *
         * @param context Context
         * @return TinyDB instance
         */
        @JvmStatic
        fun getInstance(context: Context): TinyDB {
            // Creates a new instance on each call. All instances share the same default
            // preferences.
            return TinyDB(context)
        }
    }

    init {
        context = appContext
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
    }
}
