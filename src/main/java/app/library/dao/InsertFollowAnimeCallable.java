/*
 * Inserts one FollowAnimeEntity through the DAO's insert adapter, wrapped in a database
 * transaction, as a Callable that returns Kotlin's Unit.
 */
package app.library.dao;

import androidx.annotation.NonNull;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertFollowAnimeCallable implements Callable<Unit> {
    public final FollowAnimeEntity entity;
    public final LibraryDaos dao;

    public InsertFollowAnimeCallable(final LibraryDaos libraryDaos, final FollowAnimeEntity item) {
        this.dao = libraryDaos;
        this.entity = item;
    }

    @NonNull
    @Override
    public Unit call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertAdapterOfFollowAnimeEntity.insert(this.entity);
            // This line is reached only if insert returns normally. When insert throws,
            // endTransaction runs without the success mark and the row is rolled back.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
