package com.brivivex.shop.jy.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.library.dao.LibraryDaos

/**
 * The local library: follows, likes, watch history, the delete queue and offline cache tasks
 * (schema version 5). Room finds LocalLibraryDatabase_Impl beside it by name; there is no
 * annotation processor.
 */
abstract class LocalLibraryDatabase : RoomDatabase() {
    abstract fun libraryDao(): LibraryDaos

    companion object {
        @Volatile
        private var instance: LocalLibraryDatabase? = null

        /** One database for the whole process, opened on the application context. */
        @JvmStatic
        fun getInstance(context: Context): LocalLibraryDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, LocalLibraryDatabase::class.java, "local_library.db")
                    .build()
                    .also { instance = it }
            }
    }
}
