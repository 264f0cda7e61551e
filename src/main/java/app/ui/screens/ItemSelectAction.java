/*
 * Forwards a library record's anime to a one-argument callback: mode 0 passes the anime object
 * itself, and any other mode passes the result of its getId.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ItemSelectAction implements Function0 {
    public final int mode;
    /**
     * Typed as a raw Function1, so nothing checks at compile time that the callback accepts the
     * value the mode sends.
     */
    public final Function1 callback;
    public final LibraryAnimeRecord holder;

    public ItemSelectAction(Function1 function1, LibraryAnimeRecord libraryAnimeRecord, int i) {
        this.mode = i;
        this.callback = function1;
        this.holder = libraryAnimeRecord;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.callback.invoke(this.holder.anime);
                return kotlin.Unit.INSTANCE;
            default:
                this.callback.invoke(this.holder.anime.getId());
                return kotlin.Unit.INSTANCE;
        }
    }
}
