/*
 * Turns a new value from a settings control into a new AppSettingsState and hands it to
 * onSettingsChange. Each action casts the input (a Boolean, or a Float for action 1), builds a
 * copy of the stored settings with one argument filled in, and passes that copy on.
 */
package app.ui.screens;

import kotlin.jvm.functions.Function1;

public final class SwitchStateUpdater implements Function1 {
    public final int action;
    public final Function1 onSettingsChange;
    public final AppSettingsState settings;

    public SwitchStateUpdater(int action, AppSettingsState settings, Function1 onSettingsChange) {
        this.action = action;
        this.onSettingsChange = onSettingsChange;
        this.settings = settings;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        switch (this.action) {
            case 0: {
                boolean _enabled = ((Boolean) value).booleanValue();
                // Each mask clears exactly one of the low six bits, matching the position of the
                // one argument that is filled in. Here 62 is 0b111110, with bit 0 clear for the
                // first argument; bit 5 stays set in every branch.
                this.onSettingsChange.invoke(AppSettingsState.copy(this.settings, _enabled, 0.0f, false, false, false, 0, 62));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // The raw Float goes through nearestPlaybackSpeed before it is stored. Mask 61 is
                // 0b111101, with bit 1 clear for the second argument.
                float speed = AppScreens.nearestPlaybackSpeed(((Float) value).floatValue());
                this.onSettingsChange.invoke(AppSettingsState.copy(this.settings, false, speed, false, false, false, 0, 61));
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                boolean _enabled = ((Boolean) value).booleanValue();
                // Mask 59 is 0b111011, with bit 2 clear for the third argument.
                this.onSettingsChange.invoke(AppSettingsState.copy(this.settings, false, 0.0f, _enabled, false, false, 0, 59));
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                boolean _enabled = ((Boolean) value).booleanValue();
                // Mask 55 is 0b110111, with bit 3 clear for the fourth argument.
                this.onSettingsChange.invoke(AppSettingsState.copy(this.settings, false, 0.0f, false, _enabled, false, 0, 55));
                return kotlin.Unit.INSTANCE;
            }
            // Any action above 3, or a negative one, fills the fifth argument, using mask 47
            // (0b101111).
            default: {
                boolean _enabled = ((Boolean) value).booleanValue();
                this.onSettingsChange.invoke(AppSettingsState.copy(this.settings, false, 0.0f, false, false, _enabled, 0, 47));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
