/*
 * Acts as a Compose restart lambda that calls one composable again with a saved argument. The
 * Composer arrives as the first argument, variant picks which AppScreensKt function to call, and
 * index is cast to that function's parameter type. Cases 0 to 8 ignore changedArg, set bit 0 of
 * the saved flags, pass them through updateChangedFlags and return Unit. The default case instead
 * forwards index, variable, the Composer and changedArg to EffectsKt.a and returns its result.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.media3.exoplayer.ExoPlayer;

import com.brivivex.shop.jy.data.remote.VipPerkDto;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableAdapter implements Function2 {
    /**
     * Selects the target composable and therefore the runtime type index must have.
     */
    public final int variant;
    /**
     * Holds the argument for the composable rather than a position; its type must match variant or
     * the cast in invoke fails.
     */
    public final Object index;
    /**
     * The changed bitmask captured at the original call; the default case passes it as a plain int
     * instead.
     */
    public final int variable;

    public ComposableAdapter(Object index, int variable, int variant) {
        this.variant = variant;
        this.index = index;
        this.variable = variable;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                final Composer composer = (Composer) composerArg;
                final CommunityPublishTarget target = (CommunityPublishTarget) this.index;
                // ORs 1 into the saved flags before normalising them; cases 1 to 8 repeat this
                // same step.
                final int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.variable | 0x1);
                AppScreensKt.CommunityPublishTargetCard(target, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                final Composer composer2 = (Composer) composerArg;
                final ExoPlayer exoPlayer = (ExoPlayer) this.index;
                final int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.variable | 0x1);
                AppScreensKt.VideoPlayer(exoPlayer, composer2, updateChangedFlags2);
                return Unit.INSTANCE;
            }
            case 2: {
                final Composer composer3 = (Composer) composerArg;
                final int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(this.variable | 0x1);
                // The content lambda is handed on unchanged as a ComposableLambda.
                AppScreensKt.settingsCard((ComposableLambda) this.index, composer3, updateChangedFlags9);
                return Unit.INSTANCE;
            }
            case 3: {
                final Composer composer4 = (Composer) composerArg;
                final DiagnosticItem item = (DiagnosticItem) this.index;
                final int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.variable | 0x1);
                AppScreensKt.DiagnosticResultRow(item, composer4, updateChangedFlags3);
                return Unit.INSTANCE;
            }
            case 4: {
                final Composer composer5 = (Composer) composerArg;
                final ImageVector imageVector = (ImageVector) this.index;
                final int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.variable | 0x1);
                AppScreensKt.SettingsRowIcon(imageVector, composer5, updateChangedFlags4);
                return Unit.INSTANCE;
            }
            case 5: {
                final Composer composer6 = (Composer) composerArg;
                final List list = (List) this.index;
                final int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.variable | 0x1);
                // The list's element type is not checked here and is left to
                // offlineCacheSummaryCard.
                AppScreensKt.offlineCacheSummaryCard(list, composer6, updateChangedFlags5);
                return Unit.INSTANCE;
            }
            case 6: {
                final Composer composer7 = (Composer) composerArg;
                final AnimeCardUi card = (AnimeCardUi) this.index;
                final int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.variable | 0x1);
                AppScreensKt.posterTextBlock(card, composer7, updateChangedFlags6);
                return Unit.INSTANCE;
            }
            case 7: {
                final Composer composer8 = (Composer) composerArg;
                final VipPerkDto dto = (VipPerkDto) this.index;
                final int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.variable | 0x1);
                AppScreensKt.vipPerkRow(dto, composer8, updateChangedFlags7);
                return Unit.INSTANCE;
            }
            case 8: {
                final Composer composer9 = (Composer) composerArg;
                final UiMarker marker = (UiMarker) this.index;
                final int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.variable | 0x1);
                AppScreensKt.highlightCard(marker, composer9, updateChangedFlags8);
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer10 = (Composer) composerArg;
                // Only the default case reads changedArg, and unboxing it throws if it is null.
                final int intValue = (Integer) changedArg;
                // Returns whatever EffectsKt.a returns instead of Unit.INSTANCE.
                return EffectsKt.a((Function2) this.index, this.variable, composer10, intValue);
            }
        }
    }
}
