/*
 * Action that forwards part of a LibraryAnimeRecord to a Function1: variant 0 passes the record's
 * anime object, and any other variant passes that anime's id from getId().
 */
package app.ui.screens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ValueForwardAction implements Function0 {
    public final Function1 callback;
    public final LibraryAnimeRecord record;
    public final int variant;

    public ValueForwardAction(Function1 function1, LibraryAnimeRecord libraryAnimeRecord, int i) {
        this.callback = function1;
        this.record = libraryAnimeRecord;
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.record.anime);
                return kotlin.Unit.INSTANCE;
            default:
                // anime is dereferenced here, so a null anime throws NullPointerException in this
                // branch, while variant 0 would forward the null to the callback.
                Integer num = this.record.anime.getId();
                Function1 function1 = this.callback;
                function1.invoke(num);
                return kotlin.Unit.INSTANCE;
        }
    }
}
