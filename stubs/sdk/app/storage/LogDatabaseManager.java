// Stand-in for the crash-monitor SDK's log database manager (app/monitor/LogInitTask); the SDK can't be
// had. One shared instance holding the opened database and the cache.
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.logging.LogCache;

public final class LogDatabaseManager {
    private static final LogDatabaseManager INSTANCE = new LogDatabaseManager();
    public SQLiteDatabase database;
    public LogCache cache;

    public static LogDatabaseManager getInstance() {
        return INSTANCE;
    }
}
