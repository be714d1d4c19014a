/*
 * Stores and reads chat messages in the tb_ChatRecords table of an SQLCipher database opened with
 * a password. The add, update and per-group delete paths fold the character story id into the
 * chatType column through getChatTypeStoryValue, and reads undo this with splitStoryId, so both
 * must agree on the "type_story" form. Emotions, audio files and durations are flattened to
 * comma-joined strings on write and parsed back on read. Inserted and updated rows carry the
 * current login uid in userName, which the count and read queries filter on. The constructor first
 * purges rows left in WAITING state.
 */
package com.cf.dubaji.bean.local

import android.content.ContentValues
import android.content.Context
import android.text.TextUtils
import com.cf.ixlador.login.LoginAPI
import com.cf.dubaji.BuildConfig
import com.cf.dubaji.base.SingletonHolder
import com.cf.dubaji.bean.ChatMessageState
import com.cf.dubaji.bean.ChatRecord
import com.cf.dubaji.bean.ChatRecordInfo
import com.cf.dubaji.bean.ChatSource
import com.cf.dubaji.model.dubaji.behavior.action.DubajiAction
import com.cf.dubaji.util.TimeUtils
import com.cf.dubaji.util.log.CFLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import net.sqlcipher.database.SQLiteException

/**
 * Each method gets the writable database through dbHelper with databasePassword when it is called,
 * rather than holding a database field.
 */
class DataManager(context: Context) {

    private val dbHelper = DataBaseHelper(context, "chatEva.db", 2)
    /**
     * Read from BuildConfig only on first use, then reused for every later getWritableDatabase
     * call.
     */
    private val databasePassword: String by lazy { BuildConfig.db_password }

    /**
     * Runs at construction and drops messages still marked WAITING, bound by their enum ordinal.
     * An SQLiteException here is swallowed, so the manager is still built when the purge fails.
     */
    init {
        try {
            // 删除处于等待状态的消息
            dbHelper.getWritableDatabase(databasePassword).delete(
                "tb_ChatRecords",
                "state = ?",
                arrayOf(ChatMessageState.WAITING.ordinal)
            )
        } catch (e: SQLiteException) {

        }
    }

    /**
     * Flattens the record's lists before calling the column-level addMsg. Emotions become their
     * enum ordinals, so two emotions with ordinals 2 and 5 give "2,5", and a null list gives "".
     * Returns the row id from insert, or -1 when the insert fails.
     */
    fun addMsg(chatRecord: ChatRecord): Long {
        val emotionsString = chatRecord.emotion?.joinToString(",") { it.ordinal.toString() } ?: ""
        val audioFilesString = chatRecord.audioFiles?.joinToString(",") ?: ""
        val audioDurationString = chatRecord.audioDuration?.joinToString(",") ?: ""

        return addMsg(
            chatRecord.questionId ?: "",
            chatRecord.chatType,
            chatRecord.from,
            chatRecord.content,
            emotionsString,
            audioFilesString,
            audioDurationString,
            chatRecord.state,
            chatRecord.charactorStoryId
        )
    }

    /**
     * Same flattening as the ChatRecord overload, for a ChatRecordInfo; a null questionId is
     * stored as an empty string.
     */
    fun addMsg(chatRecordInfo: ChatRecordInfo): Long {
        val emotionsString =
            chatRecordInfo.emotion?.joinToString(",") { it.ordinal.toString() } ?: ""
        val audioFilesString = chatRecordInfo.audioFiles?.joinToString(",") ?: ""
        val audioDurationString = chatRecordInfo.audioDuration?.joinToString(",") ?: ""

        return addMsg(
            chatRecordInfo.questionId.orEmpty(),
            chatRecordInfo.chatType,
            chatRecordInfo.from,
            chatRecordInfo.content,
            emotionsString,
            audioFilesString,
            audioDurationString,
            chatRecordInfo.state,
            chatRecordInfo.charactorStoryId
        )
    }

    /**
     * Builds one row from fields that are already serialized. charactorStoryId has no column of
     * its own and is merged into chatType, and userName comes from the current login at call time.
     */
    fun addMsg(
        questionId: String,
        chatType: String,
        from: Int,
        text: String,
        emotion: String = "",
        audioFiles: String = "",
        audioDuration: String = "",
        state: ChatMessageState = ChatMessageState.NORMAL,
        charactorStoryId: String = defaultStoryValue
    ): Long {
        val chatTypeStoryValue = getChatTypeStoryValue(chatType, charactorStoryId)
        return dbHelper.getWritableDatabase(databasePassword).insert(
            "tb_ChatRecords", null,
            ContentValues().apply {
                put("questionId", questionId)
                put("chatType", chatTypeStoryValue)
                put("userName", currentUser)
                // from is an SQL keyword, so the column name is backquoted on write; cursors read
                // it back as plain "from".
                put("`from`", from)
                put("content", text)
                put("emotion", emotion)
                put("audioFiles", audioFiles)
                put("audioDuration", audioDuration)
                put("state", state.ordinal)
            }
        )
    }

    /**
     * Clears the whole table regardless of userName or chatType and returns the number of rows
     * removed.
     */
    fun deleteAllMsg(): Int =
        dbHelper.getWritableDatabase(databasePassword).delete("tb_ChatRecords", null, null)

    /**
     * Deletes one chat group matched on the combined chatType value alone, so rows under any
     * userName with that value are removed.
     */
    fun deleteGroupMsg(chatType: String, charactorStoryId: String): Int {
        val chatTypeStoryValue = getChatTypeStoryValue(chatType, charactorStoryId)
        return dbHelper.getWritableDatabase(databasePassword).delete(
            "tb_ChatRecords",
            "chatType=?",
            arrayOf(chatTypeStoryValue)
        )
    }

    /**
     * Drops only the rows whose from equals the RECOMMEND ordinal within the given chat group;
     * both values are bound as strings.
     */
    fun deleteRecommend(
        chatType: String,
        charactorStoryId: String = defaultStoryValue
    ): Int {
        val chatTypeStoryValue = getChatTypeStoryValue(chatType, charactorStoryId)
        return dbHelper.getWritableDatabase(databasePassword).let {
            it.delete(
                "tb_ChatRecords",
                "`from`=? and chatType=?",
                arrayOf(
                    ChatSource.RECOMMEND.ordinal.toString(),
                    chatTypeStoryValue
                )
            )
        }
    }

    /**
     * coroutineScope waits for its launched child, so the caller resumes only after the delete on
     * Dispatchers.IO has finished, and a failure in the child is rethrown to the caller.
     */
    suspend fun deleteMsg(id: Long) {
        coroutineScope {
            launch(Dispatchers.IO) {
                dbHelper.getWritableDatabase(databasePassword).delete(
                    "tb_ChatRecords", "id=?",
                    arrayOf("$id")
                )
            }
        }
    }

    /**
     * Unlike deleteMsg, this delete runs on the caller's dispatcher, because coroutineScope alone
     * does not switch threads.
     */
    suspend fun deleteStoryMsg(functionId: String, storyId: String) {
        coroutineScope {
            val chatType = getChatTypeStoryValue(functionId, storyId)
            dbHelper.getWritableDatabase(databasePassword).delete(
                "tb_ChatRecords", "chatType=?",
                arrayOf(chatType)
            )
        }
    }

    /**
     * Rewrites every stored column of the row with the record's id and recombines chatType and
     * story id the same way addMsg does. A null questionId becomes "". Returns the number of rows
     * changed, which is 0 when no row has that id.
     */
    fun updateMsg(chatRecord: ChatRecordInfo): Int {
        val emotionsString =
            chatRecord.emotion?.map { it.ordinal }?.joinToString(",") ?: "" // 将枚举转换为序数并连接成字符串
        val audioFilesString = chatRecord.audioFiles?.joinToString(",") ?: ""
        val audioDurationString = chatRecord.audioDuration?.joinToString(",") ?: ""

        val db = dbHelper.getWritableDatabase(databasePassword)

        val chatTypeStoryValue =
            getChatTypeStoryValue(chatRecord.chatType, chatRecord.charactorStoryId)

        val contentValues = ContentValues().apply {
            put("chatType", chatTypeStoryValue)
            put("userName", currentUser)
            put("`from`", chatRecord.from)
            put("content", chatRecord.content)
            put("emotion", emotionsString) // 使用转换后的字符串
            put("audioFiles", audioFilesString)
            put("audioDuration", audioDurationString)
            put("state", chatRecord.state.ordinal)
            put("questionId", chatRecord.questionId ?: "")
        }

        val whereClause = "id=?"
        val whereArgs = arrayOf("${chatRecord.id}")
        return db.update("tb_ChatRecords", contentValues, whereClause, whereArgs)
    }

    /**
     * ChatRecord twin of the update above; questionId is put as given, without the empty-string
     * default.
     */
    fun updateMsg(chatRecord: ChatRecord): Int {
        val emotionsString =
            chatRecord.emotion?.map { it.ordinal }?.joinToString(",") ?: "" // 将枚举转换为序数并连接成字符串
        val audioFilesString = chatRecord.audioFiles?.joinToString(",") ?: ""
        val audioDurationString = chatRecord.audioDuration?.joinToString(",") ?: ""

        val db = dbHelper.getWritableDatabase(databasePassword)

        val chatTypeStoryValue =
            getChatTypeStoryValue(chatRecord.chatType, chatRecord.charactorStoryId)

        val contentValues = ContentValues().apply {
            put("chatType", chatTypeStoryValue)
            put("userName", currentUser)
            put("`from`", chatRecord.from)
            put("content", chatRecord.content)
            put("emotion", emotionsString) // 使用转换后的字符串
            put("audioFiles", audioFilesString)
            put("audioDuration", audioDurationString)
            put("state", chatRecord.state.ordinal)
            put("questionId", chatRecord.questionId)
        }

        val whereClause = "id=?"
        val whereArgs = arrayOf("${chatRecord.id}")
        return db.update("tb_ChatRecords", contentValues, whereClause, whereArgs)
    }

    /**
     * Counts the current user's rows in one chat group with a compiled statement that is closed in
     * finally; any exception is printed and reported as 0.
     */
    fun getChatRecordsCount(chatType: String, charactorStoryId: String): Long {
        val chatTypeStoryValue = getChatTypeStoryValue(chatType, charactorStoryId)
        val db = dbHelper.getWritableDatabase(databasePassword)
        try {
            val sql =
                "select count(*) from tb_ChatRecords where chatType=? and userName=?"
            val statement = db.compileStatement(sql)
            try {
                statement.bindString(1, chatTypeStoryValue)
                statement.bindString(2, currentUser)
                return statement.simpleQueryForLong()
            } finally {
                statement.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Returns one page of the current user's messages in a group, oldest first. The query reads
     * newest first and the list is reversed at the end: with ids 1 to 10, start 0 and count 3 read
     * 10, 9, 8 and return 8, 9, 10, while start 3 gives 5, 6, 7. On any exception, the rows
     * gathered so far are returned.
     */
    fun getChatRecords(
        functionId: String,
        start: Int,
        count: Int,
        charactorStoryId: String = defaultStoryValue
    ): List<ChatRecord> {
        val chatTypeStoryValue = getChatTypeStoryValue(functionId, charactorStoryId)
        val results = mutableListOf<ChatRecord>()
        try {
            // strftime with 'utc' treats the stored time as local time and gives UTC epoch
            // seconds, which are later multiplied by 1000 for milliseconds. start and count are
            // ints placed directly in the LIMIT clause.
            val query = """SELECT *,strftime('%s', time, 'utc') AS timestampUtc FROM tb_ChatRecords WHERE chatType=? and userName=? order by id desc limit $start,$count""".trimIndent()

            dbHelper.getWritableDatabase(databasePassword).rawQuery(query, arrayOf(chatTypeStoryValue, currentUser)).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val id =
                            cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                        val questionId =
                            cursor.getString(cursor.getColumnIndexOrThrow("questionId"))

                        val from =
                            cursor.getInt(cursor.getColumnIndexOrThrow("from"))
                        val chatType =
                            cursor.getString(cursor.getColumnIndexOrThrow("chatType"))
                        val state =
                            cursor.getInt(cursor.getColumnIndexOrThrow("state"))
                        val content =
                            cursor.getString(cursor.getColumnIndexOrThrow("content"))
                        val emotionString =
                            cursor.getString(cursor.getColumnIndexOrThrow("emotion"))
                        val audioFilesString =
                            cursor.getString(cursor.getColumnIndexOrThrow("audioFiles"))
                        val audioDurationString =
                            cursor.getString(cursor.getColumnIndexOrThrow("audioDuration"))
                        val time =
                            cursor.getString(cursor.getColumnIndexOrThrow("time"))
                        val timestampUtc =
                            cursor.getInt(cursor.getColumnIndexOrThrow("timestampUtc"))

                        // 解析字符串到对象
                        val emotion = emotionString.split(",").mapNotNull { value ->
                            val emotionList = DubajiAction.EM_ACTIONS.values()
                            // Keeps only digit-only parts that index inside EM_ACTIONS. If
                            // EM_ACTIONS had ten values, "2,x,99" would yield just the value at
                            // ordinal 2, and an empty column yields an empty list.
                            if (value.isNotEmpty() && TextUtils.isDigitsOnly(value) && emotionList.size > value.toInt()) emotionList[value.toInt()] else null
                        }.toList()

                        // An empty column maps to null rather than to an empty list; otherwise
                        // names are split on commas and trimmed.
                        val audioFiles = audioFilesString.takeIf { it.isNotEmpty() }
                            ?.split(",")?.map { it.trim() }

                        // Parts are tested before trimming, which matches addMsg joining with ","
                        // and no spaces; non-numeric parts are skipped.
                        val audioDuration = audioDurationString.split(",")
                            .filter { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }
                            .map { it.trim().toInt() }

                        // chatType is set to the requested functionId, not the stored combined
                        // value. The story id is recovered from the stored value, so "chat_42"
                        // read with functionId "chat" gives story "42".
                        val chatRecord = ChatRecord(
                            id = id,
                            from = from,
                            content = content,
                            chatType = functionId,
                            state = ChatMessageState.fromOrdinal(state),
                            emotion = emotion,
                            audioFiles = audioFiles,
                            audioDuration = audioDuration,
                            questionId = questionId,
                            time = time,
                            contentLength = content.length,
                            charactorStoryId = splitStoryId(functionId, chatType),
                            timeFMUnixStampMilliSecond = timestampUtc * 1000L
                        )
                        results.add(chatRecord)
                    } while (cursor.moveToNext())
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return results.reversed()
    }

    /**
     * Returns the latest shown message of each chat group, keyed by the stored combined chatType.
     * Only the current user's rows with non-empty content, NORMAL state and from AI or SELF count.
     * The inner query picks MAX(id) per chatType, and the outer query fetches those whole rows.
     */
    fun getLastChatRecords(
        functionId: String?,
        storyId: String = defaultStoryValue
    ): Map<String, ChatRecord> {
        val results = mutableMapOf<String, ChatRecord>()

        try {
            val selectionArgs: Array<String>
            // A null or empty functionId scans every group of the user. Otherwise the inner query
            // is narrowed to the single combined value for functionId and storyId, so the map
            // holds at most one entry.
            var sql = if (functionId == null || functionId.isEmpty()) {
                selectionArgs = arrayOf(currentUser)
                """SELECT *,strftime('%s', time, 'utc') AS timestampUtc FROM tb_ChatRecords WHERE (chatType, id) IN ( SELECT chatType, MAX(id) FROM tb_ChatRecords WHERE userName=? and content != "" and state = '${ChatMessageState.NORMAL.ordinal}' and`from` in (${ChatSource.AI.ordinal}, ${ChatSource.SELF.ordinal}) GROUP BY chatType)""".trimIndent()
            } else {
                val chatTypeStoryValue = getChatTypeStoryValue(functionId, storyId)
                selectionArgs = arrayOf(chatTypeStoryValue, currentUser)
                """SELECT *,strftime('%s', time, 'utc') AS timestampUtc FROM tb_ChatRecords WHERE (chatType, id) IN ( SELECT chatType, MAX(id) FROM tb_ChatRecords WHERE chatType = ? and userName=? and content != "" and state = '${ChatMessageState.NORMAL.ordinal}' and `from` in (${ChatSource.AI.ordinal}, ${ChatSource.SELF.ordinal}) GROUP BY chatType)""".trimIndent()
            }

            dbHelper.getWritableDatabase(databasePassword).rawQuery(sql, selectionArgs).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val id =
                            cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                        val questionId =
                            cursor.getString(cursor.getColumnIndexOrThrow("questionId"))

                        val from =
                            cursor.getInt(cursor.getColumnIndexOrThrow("from"))
                        val chatType =
                            cursor.getString(cursor.getColumnIndexOrThrow("chatType"))
                        val state =
                            cursor.getInt(cursor.getColumnIndexOrThrow("state"))
                        val content =
                            cursor.getString(cursor.getColumnIndexOrThrow("content"))
                        val emotionString =
                            cursor.getString(cursor.getColumnIndexOrThrow("emotion"))
                        val audioFilesString =
                            cursor.getString(cursor.getColumnIndexOrThrow("audioFiles"))
                        val audioDurationString =
                            cursor.getString(cursor.getColumnIndexOrThrow("audioDuration"))
                        val time =
                            cursor.getString(cursor.getColumnIndexOrThrow("time"))
                        val timestampUtc =
                            cursor.getInt(cursor.getColumnIndexOrThrow("timestampUtc"))

                        // 解析字符串到对象
                        val emotion = emotionString.split(",").mapNotNull { value ->
                            val emotionList = DubajiAction.EM_ACTIONS.values()
                            if (value.isNotEmpty()&& TextUtils.isDigitsOnly(value) && emotionList.size > value.toInt()) emotionList[value.toInt()] else null
                        }.toList()

                        val audioFiles = audioFilesString.takeIf { it.isNotEmpty() }
                            ?.split(",")?.map { it.trim() }

                        val audioDuration = audioDurationString.split(",")
                            .filter { it.isNotEmpty() && TextUtils.isDigitsOnly(it)}
                            .map { it.trim().toInt() }

                        val chatRecord = ChatRecord(
                            id = id,
                            from = from,
                            content = content,
                            chatType = chatType,
                            state = ChatMessageState.fromOrdinal(state),
                            emotion = emotion,
                            audioFiles = audioFiles,
                            audioDuration = audioDuration,
                            questionId = questionId,
                            time = time,
                            contentLength = content.length,
                            charactorStoryId = splitStoryId(functionId, chatType),
                            timeFMUnixStampMilliSecond = timestampUtc * 1000L,
                        )
                        // Here chatType keeps the stored combined form, unlike in getChatRecords.
                        // splitStoryId may receive a null functionId, in which case it splits the
                        // whole value.
                        results[chatType] = chatRecord
                    } while (cursor.moveToNext())
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return results
    }

    /**
     * Read on each use, so rows follow whichever uid is logged in at that moment; with no user,
     * the fixed name "anonymous" is used.
     */
    private val currentUser: String
        get() = LoginAPI.userInfo?.uid ?: "anonymous"

    /**
     * Inverse of getChatTypeStoryValue: a stored value equal to the functionId means the default
     * story.
     */
    private fun splitStoryId(chatTypeFunctionId: String?, chatTypeStoryValue: String): String {
        // 如果StoryId是默认值
        if (chatTypeFunctionId!=null&&chatTypeFunctionId == chatTypeStoryValue) {
            return defaultStoryValue
        }
        // 返回分割后的storyId
        val parts = chatTypeStoryValue.removePrefix(chatTypeFunctionId?:"").split("_")
        // Removes the prefix and takes the second "_" part. "chat_42" minus "chat" is "_42", which
        // splits to "" and "42" and gives "42". With a null functionId, "chat_42" splits to "chat"
        // and "42", also giving "42". A value with no "_" gives the default.
        return if (parts.size > 1) parts[1] else defaultStoryValue
    }

    /**
     * Collects audio file names from rows older than expiredDays, then blanks audioFiles and
     * audioDuration on those rows for every userName value. Names are gathered before the update
     * runs, because afterwards the columns are empty. On any exception, the names found so far are
     * returned.
     */
    fun getExpiredAudioFileNames(expiredDays:Int): List<String> {
        val audioFileNames = mutableListOf<String>()
        try {
            // The TimeUtils result is divided by 1000 to give the seconds that datetime(...,
            // 'unixepoch') expects.
            val tempUnixStamp=TimeUtils.getTimeStampMinSecDifferDays(expiredDays)/1000

            CFLog.d("getExpiredAudioFileNames","${tempUnixStamp}")

            // datetime with 'unixepoch' gives UTC text in 'YYYY-MM-DD HH:MM:SS' form, and the time
            // column is compared against it.
            val sqlTemp = """SELECT *,strftime('%s', time, 'utc') AS timestampUtc FROM tb_ChatRecords WHERE audioFiles != '' and time < datetime($tempUnixStamp, 'unixepoch')""".trimIndent()

            val updateSql = """UPDATE tb_ChatRecords SET audioFiles = '', audioDuration = '' WHERE time < datetime($tempUnixStamp, 'unixepoch')""".trimIndent()

            dbHelper.getWritableDatabase(databasePassword).rawQuery(sqlTemp, null).use { cursor ->
                if (cursor.moveToFirst()) {
                    do {
                        val id =
                            cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                        val questionId =
                            cursor.getString(cursor.getColumnIndexOrThrow("questionId"))

                        val from =
                            cursor.getInt(cursor.getColumnIndexOrThrow("from"))
                        val chatType =
                            cursor.getString(cursor.getColumnIndexOrThrow("chatType"))
                        val state =
                            cursor.getInt(cursor.getColumnIndexOrThrow("state"))
                        val content =
                            cursor.getString(cursor.getColumnIndexOrThrow("content"))
                        val emotionString =
                            cursor.getString(cursor.getColumnIndexOrThrow("emotion"))
                        val audioFilesString =
                            cursor.getString(cursor.getColumnIndexOrThrow("audioFiles"))
                        val audioDurationString =
                            cursor.getString(cursor.getColumnIndexOrThrow("audioDuration"))
                        val time =
                            cursor.getString(cursor.getColumnIndexOrThrow("time"))
                        val timestampUtc =
                            cursor.getInt(cursor.getColumnIndexOrThrow("timestampUtc"))

                        // 解析字符串到对象
                        val emotion = emotionString.split(",").mapNotNull { value ->
                            val emotionList = DubajiAction.EM_ACTIONS.values()
                            if (value.isNotEmpty() && TextUtils.isDigitsOnly(value) && emotionList.size > value.toInt()) emotionList[value.toInt()] else null
                        }.toList()

                        val audioFiles = audioFilesString.takeIf { it.isNotEmpty() }
                            ?.split(",")?.map { it.trim() }

                        // Each row's names are appended in order, and nothing is deduplicated, so
                        // a name stored in two rows appears twice.
                        audioFiles?.takeIf { it.isNotEmpty() }?.let { audioFileNames.addAll(it) }
                    } while (cursor.moveToNext())
                }
            }
            // Runs after use has closed the cursor; the cutoff is already inlined in the
            // statement, so no arguments are bound.
            dbHelper.getWritableDatabase(databasePassword).rawExecSQL(updateSql)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        return audioFileNames
    }

    /**
     * 导入mock chat记录
     */
    fun insertMockData(
        functionId: String, count: Int,
        function: (role: Int) -> Pair<Int, String>
    ) {
        // All inserts share one transaction, which setTransactionSuccessful commits before
        // endTransaction. chatType gets functionId as is, with no story suffix, so these rows read
        // back as the default story; questionId is left unset.
        val db = dbHelper.getWritableDatabase(databasePassword)
        db.beginTransaction() // 开始事务
        // 0..count is inclusive, so count + 1 rows are written. function is called with each index
        // from 0 to count and returns the from value and the content.
        for (i in 0..count) {
            val pair = function(i)
            val role = pair.first
            val content = pair.second
            val values = ContentValues().apply {
                put("chatType", functionId)
                put("userName", currentUser)
                put("`from`", role)
                put("content", content)
                put("emotion", "")
                put("audioFiles", "")
                put("audioDuration", "")
                put("state", ChatMessageState.NORMAL.ordinal)
            }
            db.insert("tb_ChatRecords", null, values)
        }
        db.setTransactionSuccessful() // 标记事务成功
        db.endTransaction() // 结束事务
    }

    /**
     * [oldUid]老的用户标识
     * [newUid]新的用户标识
     * 原始数据的uid 换新的
     * uid 覆盖
     */
    fun transferOldUidToNewUid(oldUid: String, newUid: String): Boolean {
        try {
            // Replaces oldUid with newUid on each matching row in one bound UPDATE. Rows of other
            // users are left as they are, and finding no match is not an error.
            val rawExecSql = """UPDATE tb_ChatRecords SET userName = ? WHERE userName = ?""".trimIndent()

            dbHelper.getWritableDatabase(databasePassword).execSQL(rawExecSql, arrayOf(newUid, oldUid))
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // The result is true when the update ran; a failure prints a stack trace and gives false.
        return true
    }

    /**
     * The companion extends SingletonHolder, which is given the constructor taking a Context as
     * its factory. It also holds the story-key helpers that the instance methods use.
     */
    companion object : SingletonHolder<DataManager, Context>(::DataManager) {
        val defaultStoryValue = "default"// 用于存储和检索数据

        /**
         * Combines a chat type and a story id into the stored chatType key: ("chat", "") and
         * ("chat", "default") give "chat", and ("chat", "42") gives "chat_42". The literal
         * "default" equals defaultStoryValue.
         */
        fun getChatTypeStoryValue(chatType: String, charactorStoryId: String): String {
            val chatTypeStory =
                if (charactorStoryId.isEmpty() || charactorStoryId == "default") chatType else "${chatType}_${charactorStoryId}"
            return chatTypeStory
        }
    }
}
