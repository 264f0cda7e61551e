/*
 * Inserts one AnimeReactionEntity through the DAO's reaction insert adapter, wrapped in a database
 * transaction, as a Callable that returns Kotlin's Unit.
 */
package app.library.dao;

import androidx.annotation.NonNull;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class InsertReactionCallable implements Callable<Unit> {
    public final AnimeReactionEntity entity;
    public final LibraryDaos dao;

    public InsertReactionCallable(final LibraryDaos libraryDaos, final AnimeReactionEntity item) {
        this.dao = libraryDaos;
        this.entity = item;
    }

    @NonNull
    @Override
    public Unit call() {
        this.dao.__db.beginTransaction();
        try {
            this.dao.__insertAdapterOfAnimeReactionEntity.insert(this.entity);
            // This line is reached only if insert returns normally. When insert throws,
            // endTransaction runs without the success mark and the row is rolled back.
            this.dao.__db.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            this.dao.__db.endTransaction();
        }
    }
}
