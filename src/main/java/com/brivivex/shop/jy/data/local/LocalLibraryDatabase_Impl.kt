/*
 * Opens LocalLibraryDatabase through Room: createOpenHelper wraps LibraryDatabaseDelegate in a
 * RoomOpenHelper carrying the schema's identity hash, then passes it to the configured SQLite
 * open-helper factory. The invalidation tracker and clearAllTables name the same five tables, so
 * the two lists must change together. libraryDao builds one LibraryDaos per database instance. The
 * companion object and the public internalInitInvalidationTracker expose Room's protected
 * callbacks and database field to the delegate, which lives in another package.
 */
package com.brivivex.shop.jy.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.library.dao.LibraryDaos
import app.library.dao.LibraryDatabaseDelegate

/**
 * The database class that Room instantiates for LocalLibraryDatabase: LibraryDatabaseDelegate
 * creates and validates the schema, LibraryDaos is the DAO.
 */
@Suppress("DEPRECATION")
class LocalLibraryDatabase_Impl : LocalLibraryDatabase() {
    /**
     * Volatile so the unlocked first read in libraryDao sees a fully built instance published by
     * another thread.
     */
    @Volatile
    private var libraryDaos: LibraryDaos? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The identity hash of schema version 5, as the delegate writes it into room_master_table.
        val callback = RoomOpenHelper(config, LibraryDatabaseDelegate(this), "df33cccfd51acdb999051d8f6d368a0e", "")
        val configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory.create(configuration)
    }

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, "follow_anime", "watch_history", "anime_reaction", "library_delete_queue", "offline_cache_task")

    override fun clearAllTables() {
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            // All five deletes share one transaction: a failure part way leaves every table as it
            // was.
            for (table in listOf("follow_anime", "watch_history", "anime_reaction", "library_delete_queue", "offline_cache_task")) {
                db.execSQL("DELETE FROM `$table`")
            }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    override fun libraryDao(): LibraryDaos =
        libraryDaos ?: synchronized(this) { libraryDaos ?: LibraryDaos(this).also { libraryDaos = it } }

    // The delegate, in another package, starts the invalidation tracker when the file opens.
    public override fun internalInitInvalidationTracker(db: SupportSQLiteDatabase) {
        super.internalInitInvalidationTracker(db)
    }

    /** Room's protected state, for LibraryDatabaseDelegate. */
    companion object {
        /**
         * All three getters return the same mCallbacks list.
         */
        @JvmStatic
        fun getCreateCallbacks(database: LocalLibraryDatabase_Impl): List<Callback>? = database.mCallbacks

        @JvmStatic
        fun getOpenCallbacks(database: LocalLibraryDatabase_Impl): List<Callback>? = database.mCallbacks

        @JvmStatic
        fun getDropCallbacks(database: LocalLibraryDatabase_Impl): List<Callback>? = database.mCallbacks

        @JvmStatic
        fun setDatabase(database: LocalLibraryDatabase_Impl, db: SupportSQLiteDatabase) {
            database.mDatabase = db
        }
    }
}
