package app.base;

import app.collections.EmptyValues;

public abstract class DefaultConfig {
    public static final AnimeInfo DEFAULTS;

    static {
        EmptyValues empty = EmptyValues.INSTANCE;
        // All five collections share one empty instance, and the flag starts false.
        DEFAULTS = new AnimeInfo(empty, empty, empty, empty, empty, false);
    }
}
