/*
 * Inserts one LibraryDeleteQueueEntity through the DAO's delete-queue insert adapter, wrapped in a
 * database transaction, as a Callable that returns Kotlin's Unit.
 */
package app.library.dao;

import androidx.annotation.NonNull;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertQueueCallable implements Callable<Unit> {
    public final LibraryDeleteQueueEntity entity;
    public final LibraryDaos dao;

    public InsertQueueCallable(final LibraryDaos libraryDaos, final LibraryDeleteQueueEntity item) {
        this.dao = libraryDaos;
        this.entity = item;
    }

    @NonNull
    @Override
    public Unit call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertAdapterOfLibraryDeleteQueueEntity.insert(this.entity);
            // This line is reached only if insert returns normally. When insert throws,
            // endTransaction runs without the success mark and the row is rolled back.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
