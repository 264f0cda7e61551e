/*
 * Inserts one OfflineCacheTaskEntity through the DAO's offline-cache-task insert adapter, wrapped
 * in a database transaction, as a Callable that returns Kotlin's Unit.
 */
package app.library.dao;

import androidx.annotation.NonNull;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertHistoryCallable implements Callable<Unit> {
    public final OfflineCacheTaskEntity entity;
    public final LibraryDaos dao;

    public InsertHistoryCallable(final LibraryDaos libraryDaos, final OfflineCacheTaskEntity item) {
        this.dao = libraryDaos;
        this.entity = item;
    }

    @NonNull
    @Override
    public Unit call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertAdapterOfOfflineCacheTaskEntity.insert(this.entity);
            // This line is reached only if insert returns normally. When insert throws,
            // endTransaction runs without the success mark and nothing is kept.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
