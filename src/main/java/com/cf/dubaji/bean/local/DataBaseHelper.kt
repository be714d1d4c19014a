package com.cf.dubaji.bean.local

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * The chat record database that DataManager reads and writes: one table, tb_ChatRecords, whose
 * chatType holds the function id with the story id joined on, and whose time is stamped by SQLite.
 */
class DataBaseHelper(context: Context, name: String, version: Int) :
    SQLiteOpenHelper(context, name, null, version) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            """CREATE TABLE tb_ChatRecords (
                id INTEGER PRIMARY KEY AUTOINCREMENT,
                questionId TEXT,
                chatType TEXT,
                userName TEXT,
                `from` INTEGER,
                content TEXT,
                emotion TEXT,
                audioFiles TEXT,
                audioDuration TEXT,
                state INTEGER,
                time TIMESTAMP DEFAULT CURRENT_TIMESTAMP
            )"""
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // No schema older than this one is known, so there is nothing to migrate.
    }
}
