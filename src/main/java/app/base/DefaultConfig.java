/*
 * Provides one shared SerialModuleImpl whose five maps are all the same empty map and whose final
 * flag is false.
 */
package app.base;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlinx.serialization.modules.SerialModuleImpl;

public abstract class DefaultConfig {
    public static final SerialModuleImpl DEFAULTS;

    static {
        Map empty = MapsKt.emptyMap();
        DEFAULTS = new SerialModuleImpl(empty, empty, empty, empty, empty, false);
    }
}
