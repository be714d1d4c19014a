/*
 * Keeps key/value config strings in a private SharedPreferences file and serves them to other
 * components as a content provider, guarding reads and writes with a read-write lock. query
 * returns one row holding the value of each projected column, or of the single key URI parameter.
 * insert and update write ContentValues or the key/value URI parameters, and delete removes the
 * key named by selection or the URI. Storing or removing the config path first deletes the file at
 * the previously stored path, then notifies observers of the content URI. The companion builds
 * that URI from the package name and reads version, update time and path back into a ConfigRecord.
 */
package com.cf.ixlador.cloudconfig

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.text.TextUtils
import com.cf.ixlador.cloudconfig.util.CloudLog
import java.io.File
import java.security.SecureRandom
import java.util.concurrent.locks.ReentrantReadWriteLock
import config.ConfigRecord

class RemoteConfigProvider : ContentProvider() {
    companion object CloudConfigHelper {
        private const val TAG = "RemoteConfigProvider"
        private val KEY_VERSION = "config_version"
        private val KEY_LAST_UPDATETIME = "last_update_time"
        private val KEY_CAN_RUN_UPDATE = "can_run_update"

        private val KEY_LAST_RUN_UPDATE_TIME = "last_run_update_time"

        /**
         * Measured in seconds; it is multiplied by 1000 before being compared with millisecond
         * timestamps.
         */
        private val MIN_RUN_UPDATE_INTERVAL_TIME = 30

        private val KEY_ABTEST_ID = "ab_test_id"

        private val KEY_CONFIG_PATH = "config_path"

        private val PARAM_KEY = "key"
        private val PARAM_VALUE = "value"

        private var ContentUri: Uri? = null

        /**
         * The URI is cached on the first call, so context must be non-null then for the !! to
         * pass; later calls reuse the cached URI and ignore the context.
         */
        fun getContentUri(context: Context?): Uri {
            if (ContentUri == null) {
                ContentUri = Uri.parse("content://" + context!!.packageName + ".RemoteConfigProvider" + "/cloudConfig")
            }
            return ContentUri!!
        }


        /**
         * Queries this provider for version, last update time and config path in one row; a null
         * context, a null resolver, a null cursor or a cursor with no row all return the
         * ConfigRecord as constructed.
         */
        fun getConfigInfo(context: Context?): ConfigRecord {
            val projection = arrayOf(KEY_VERSION, KEY_LAST_UPDATETIME, KEY_CONFIG_PATH)
            val resolver = context?.contentResolver
            val cursor = if (context == null || resolver == null)
                null
            else
                resolver.query(getContentUri(context), projection, null, null, null)

            val info = ConfigRecord()
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    var value = cursor.getString(0)
                    info.version = if (TextUtils.isEmpty(value)) "" else value

                    var time: Long = cursor.getLong(1)
                    // Negative times are clamped to 0.
                    info.lastUpdateTime = (if (time < 0) 0 else time)

                    value = cursor.getString(2)
                    info.configPath = (if (TextUtils.isEmpty(value)) "" else value)!!
                }
                cursor.close()
            }

            return info
        }

    }

    private val DB_NAME = "com.cf.ixlador.cloudconfig.sp"

    private var mStore: SharedPreferences? = null

    private val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()

    /**
     * Returns false without deleting when no path is stored, when the stored path equals newPath,
     * or when it is not an existing regular file. It reads mStore without locking because its
     * callers already hold the write lock.
     */
    private fun checkAndDeleteConfigFile(newPath: String?): Boolean {
        val oldPath = getValue(KEY_CONFIG_PATH, "")!!
        if (oldPath.isEmpty()) {
            return false
        }
        if (oldPath == newPath) {
            CloudLog.error(TAG, "delete old config file failed， old is same new path")
            return false
        }
        val file = File(oldPath)
        if (!file.exists() || !file.isFile) {
            return false
        }
        val ret = file.delete()
        if (ret) {
            CloudLog.info(TAG, "delete old config file success: $oldPath")
        } else {
            CloudLog.error(TAG, "delete old config file failed: $oldPath")
        }
        return ret
    }

    /**
     * Builds a one-row cursor whose columns follow projection; null entries stay null in the row.
     */
    private fun createCursor(projection: Array<out String>, values: Array<String?>): Cursor {
        val cursor = MatrixCursor(projection, 1)
        cursor.addRow(values)
        return cursor
    }

    /**
     * A null or empty value yields a cursor with the column but no rows, so moveToNext returns
     * false instead of exposing an empty string.
     */
    private fun createSingleCursor(key: String?, value: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(key), 1)
        if (!TextUtils.isEmpty(value)) {
            cursor.addRow(arrayOf(value))
        }
        return cursor
    }

    /**
     * Returns 1 whenever a key is given, even if nothing was stored under it, and 0 when neither
     * selection nor the URI names a key.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        try {
            lock.writeLock().lock()
            var key: String? = selection
            if (key == null) {
                key = uri.getQueryParameter(PARAM_KEY)
            }
            if (TextUtils.isEmpty(key)) {
                return 0
            }
            remove(key)
        } finally {
            lock.writeLock().unlock()
        }
        return 1
    }

    override fun getType(uri: Uri): String? {
        return ""
    }

    /**
     * Non-empty ContentValues take precedence over URI parameters; a missing value parameter
     * removes the key through putString. Always returns null rather than a row URI.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        try {
            lock.writeLock().lock()
            if (values != null && values.size() > 0) {
                save(values)
            } else {
                val key = uri.getQueryParameter(PARAM_KEY)
                val value = uri.getQueryParameter(PARAM_VALUE)
                if (!TextUtils.isEmpty(key)) {
                    save(key!!, value)
                }
            }
        } finally {
            lock.writeLock().unlock()
        }
        return null
    }

    /**
     * Opens the preferences before creating the AB test id, because initAbTestId reads and writes
     * through mStore.
     */
    override fun onCreate(): Boolean {
        val context = context
        mStore = context?.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)
        initAbTestId()
        return true
    }

    /**
     * Looks up each projection column as a key with default null, so absent keys come back as null
     * cells. Asking for can_run_update also records a timestamp, so a query can change state.
     */
    override fun query(uri: Uri,
                       projection: Array<out String>?,
                       selection: String?,
                       selectionArgs: Array<out String>?,
                       sortOrder: String?): Cursor {

        val projLen = if (projection == null) 0 else projection.size
        if (projLen > 0) {
            val values = arrayOfNulls<String>(projLen)
            for (i in 0 until projLen) {
                values[i] = getValueByLock(projection!![i], null)
            }
            return createCursor(projection!!, values)
        }

        val key = uri.getQueryParameter(PARAM_KEY)
        val value = if (TextUtils.isEmpty(key)) null else getValueByLock(key, null)
        return createSingleCursor(key, value)
    }

    /**
     * Returns the number of ContentValues entries written, 1 for a URI key/value pair, or 0 when
     * no key is given.
     */
    override fun update(uri: Uri, values: ContentValues?,
                        selection: String?, selectionArgs: Array<out String>?): Int {

        try {
            lock.writeLock().lock()
            if (values != null && values.size() > 0) {
                save(values)
                return values.size()
            }
            val key = uri.getQueryParameter(PARAM_KEY)
            val value = uri.getQueryParameter(PARAM_VALUE)
            if (TextUtils.isEmpty(key)) {
                return 0
            }
            save(key!!, value)
        } finally {
            lock.writeLock().unlock()
        }
        return 1
    }

    /**
     * Returns "1" at most once per interval and "0" otherwise; any other key gives null.
     */
    private fun getRunUpdateState(key: String?): String? {
        if (key == null) {
            return null
        }

        when (key) {
            KEY_CAN_RUN_UPDATE -> {
                try {
                    // Takes the write lock even though the caller is query, so the time check and
                    // the timestamp write happen together and two concurrent queries cannot both
                    // receive "1".
                    lock.writeLock().lock()
                    //标记是否可以本次运行可以更新
                    var res = "0"
                    val lastUpdateTime =
                        mStore!!.getLong(
                            KEY_LAST_RUN_UPDATE_TIME,
                            0
                        )
                    val currentTime = System.currentTimeMillis()
                    // With the last grant at 100000 ms, a query at 125000 ms sees a 25000 ms gap
                    // and gets "0"; one at 131000 ms sees 31000 ms, which is over 30000, and gets
                    // "1".
                    if (currentTime - lastUpdateTime > MIN_RUN_UPDATE_INTERVAL_TIME * 1000) {
                        res = "1"
                        putLong(
                            KEY_LAST_RUN_UPDATE_TIME,
                            currentTime
                        )
                    }

                    return res
                } finally {
                    lock.writeLock().unlock()
                }
            }
            else -> return null
        }
    }

    /**
     * Sends can_run_update to the check that updates state, and every other key to a plain read
     * under the read lock.
     */
    private fun getValueByLock(key: String?,
                               defaultValue: String?): String? {
        return if (key == KEY_CAN_RUN_UPDATE) {
            getRunUpdateState(key)
        } else getOtherValueByLock(
            key,
            defaultValue
        )
    }

    private fun getOtherValueByLock(key: String?,
                                    defaultValue: String?): String? {
        return try {
            lock.readLock().lock()
            mStore!!.getString(key, defaultValue)
        } finally {
            lock.readLock().unlock()
        }
    }

    /**
     * Unlocked read; checkAndDeleteConfigFile and initAbTestId call it while already holding the
     * write lock.
     */
    private fun getValue(key: String, defaultValue: String?): String? {
        return mStore!!.getString(key, defaultValue)
    }

    /**
     * A null value removes the key instead of storing null. apply updates the in-memory map at
     * once and writes to disk in the background.
     */
    private fun putString(key: String, value: String?) {
        val edit = mStore!!.edit()
        if (value != null)
            edit.putString(key, value)
        else
            edit.remove(key)
        edit.apply()
    }

    private fun putLong(key: String, value: Long?) {
        val edit = mStore!!.edit()
        if (value != null)
            edit.putLong(key, value)
        else
            edit.remove(key)
        edit.apply()
    }

    /**
     * Passing "" means any stored non-empty path differs from it, so the old config file is
     * deleted before the key goes.
     */
    private fun remove(key: String?) {
        if (key.isConfigPathKey()) {
            checkAndDeleteConfigFile("")
        }

        val edit = mStore!!.edit()
        edit.remove(key)
        edit.apply()

        // Observers are notified only after the key is removed, so a re-read sees the path gone.
        if (key.isConfigPathKey()) {
            notifyConfigChanged(context)
        }
    }

    private fun save(key: String, value: String?) {
        // The old file has to be deleted before the new path overwrites the stored one, because
        // afterwards the old path can no longer be read.
        if (key.isConfigPathKey()) {
            checkAndDeleteConfigFile(value)
        }

        this.putString(key, value)

        // for config_path
        if (key.isConfigPathKey()) {
            this.notifyConfigChanged(context)
        }
        CloudLog.info(TAG, "save key=$key, value=$value")
    }

    /**
     * Writes every entry through one editor applied at the end. Empty keys are skipped and null
     * values remove their key. The old-file check runs before apply, so it still sees the previous
     * path. Observers are notified once after apply if any key was the config path.
     */
    private fun save(values: ContentValues) {
        var needNotifyConfigPath = false
        val it = values.keySet().iterator()
        val editor = mStore!!.edit()
        while (it.hasNext()) {
            val key = it.next()
            val value = values.getAsString(key)
            if (!TextUtils.isEmpty(key)) {
                if (key.isConfigPathKey()) {
                    needNotifyConfigPath = true
                    checkAndDeleteConfigFile(value)
                }
                if (value != null)
                    editor.putString(key, value)
                else
                    editor.remove(key)

                CloudLog.info(TAG, "save key=$key, value=$value")
            }
        }
        editor.apply()
        // for config_path
        if (needNotifyConfigPath) {
            notifyConfigChanged(context)
        }
    }

    /**
     * Creates a 16-character id once and keeps it across restarts. Each character is, at random,
     * either a digit 0 to 9 or a letter a to e. An existing non-empty id is left as it is.
     */
    private fun initAbTestId() {
        try {
            lock.writeLock().lock()
            val id = getValue(KEY_ABTEST_ID, "") ?: ""
            if (id.isEmpty()) {
                val abId = StringBuilder()
                val r = SecureRandom()
                repeat(16) {
                    when (r.nextInt(2)) {
                        0 -> abId.append(r.nextInt(10))
                        // Adding 0 to 4 to 'a' gives one of a, b, c, d or e.
                        1 -> abId.append(('a' + r.nextInt(5)).toChar())
                    }
                }
                putString(KEY_ABTEST_ID, abId.toString())
            }
        } finally {
            lock.writeLock().unlock()
        }
    }

    private fun String?.isConfigPathKey(): Boolean {
        return this == KEY_CONFIG_PATH
    }

    /**
     * Notifies on the whole content URI, not a per-key URI, so any observer registered on it is
     * told to reload.
     */
    private fun notifyConfigChanged(context: Context?) {
        if (context != null) {
            context.contentResolver?.notifyChange(getContentUri(context), null)
        }
    }
}
