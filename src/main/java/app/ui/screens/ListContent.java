/*
 * Re-invokes one of five composables that share the shape of a subject, a detail, a selected flag
 * and a click action. Three constructors fix variant to 0, 1 or 2 and take typed arguments, while
 * the general constructor takes variant explicitly for 3 and above. invoke casts subject and
 * detail to the types that variant expects, sets bit 0 of the saved flags, and calls the
 * composable with its own argument order.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import app.library.dao.OfflineCacheTaskEntity;

import com.brivivex.shop.jy.data.remote.EpisodeDto;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContent implements Function2 {
    /**
     * Fixes the cast types for subject and detail: 0 uses List and Function1, 1 uses String and
     * Modifier, 2 uses LocalAccountState and String, 3 uses ImageVector and String, and other
     * values use EpisodeDto and OfflineCacheTaskEntity.
     */
    public final int variant;
    public final Object subject;
    public final Object detail;
    public final Function0 onClick;
    public final boolean selected;
    /**
     * The changed bitmask from the original call, normalised in each case before use.
     */
    public final int changed;

    public ListContent(LocalAccountState subject, String detail, Function0 onClick, boolean selected, int changed) {
        this.variant = 2;
        this.subject = subject;
        this.detail = detail;
        this.onClick = onClick;
        this.selected = selected;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                final Composer composer = (Composer) composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                // Variant 0 passes detail, a Function1, last, after onClick. The argument order
                // differs from the other variants.
                AppScreensKt.OptionList((List) this.subject, this.selected, this.onClick, (Function1) this.detail, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer = (Composer) composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                final String label = (String) this.subject;
                final Modifier modifier = (Modifier) this.detail;
                final Function0 onClick = this.onClick;
                // SelectableChip takes selected before modifier, and onClick comes last.
                AppScreensKt.SelectableChip(label, this.selected, modifier, onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer = (Composer) composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                // For the account card, detail is a String passed second, followed by onClick and
                // then selected.
                AppScreensKt.LocalAccountCard((LocalAccountState) this.subject, (String) this.detail, this.onClick, this.selected, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer = (Composer) composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                // IconActionItem takes selected before onClick, which is the reverse of
                // LocalAccountCard.
                AppScreensKt.IconActionItem((ImageVector) this.subject, (String) this.detail, this.selected, this.onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer = (Composer) composerArg;
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 0x1);
                // Every variant other than 0 to 3 renders an episode row with its cache task.
                AppScreensKt.EpisodeCacheRow((EpisodeDto) this.subject, (OfflineCacheTaskEntity) this.detail, this.selected, this.onClick, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * The fields are Object, so a mismatch between variant and argument types shows up only in
     * invoke as a ClassCastException.
     */
    public ListContent(Object subject, Object detail, boolean selected, Function0 onClick, int changed, int variant) {
        this.variant = variant;
        this.subject = subject;
        this.detail = detail;
        this.selected = selected;
        this.onClick = onClick;
        this.changed = changed;
    }

    /**
     * Fixes variant to 1, so subject must be the chip label and detail its Modifier.
     */
    public ListContent(String subject, boolean selected, Modifier detail, Function0 onClick, int changed) {
        this.variant = 1;
        this.subject = subject;
        this.selected = selected;
        this.detail = detail;
        this.onClick = onClick;
        this.changed = changed;
    }

    /**
     * Fixes variant to 0, storing the option callback in detail.
     */
    public ListContent(List subject, boolean selected, Function0 onClick, Function1 detail, int changed) {
        this.variant = 0;
        this.subject = subject;
        this.selected = selected;
        this.onClick = onClick;
        this.detail = detail;
        this.changed = changed;
    }
}
