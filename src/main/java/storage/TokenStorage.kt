package storage

import android.content.Context
import com.google.gson.Gson

/** Key-value store of the app's session and settings: each value is kept as JSON under its key. */
class TokenStorage(context: Context) {

    private val prefs = context.getSharedPreferences("app_storage", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun <T> read(type: Class<T>, key: String): T? =
        prefs.getString(key, null)?.let { gson.fromJson(it, type) }

    fun write(value: Any?, key: String) {
        prefs.edit().putString(key, value?.let { gson.toJson(it) }).apply()
    }

    fun <T> get(type: Class<T>, key: String): T? = read(type, key)

    fun put(value: Any?, key: String) = write(value, key)

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun record(value: Any?, key: String) = write(value, key)

    /** read/write, under the names the comment screens use. */
    fun <T> getObject(type: Class<T>, key: String): T? = read(type, key)

    fun saveObject(value: Any?, key: String) = write(value, key)

    fun save(value: Any?, key: String) = write(value, key)

    fun putObject(value: Any?, key: String) = write(value, key)
}
