/*
 * Replays one of three AppScreens composables with arguments captured at construction, chosen by
 * $r8$classId: 0 draws AnimePosterCard, 1 draws episodeChip, and any other value draws
 * communityCommentMetaRow. The two Object fields $value and $poster are typed only by the branch
 * that reads them, so the constructor and id used must match what that branch casts to. The
 * six-argument constructor always sets the id to 2 and stores a second callback in $poster. The
 * seven-argument one takes the id as its last argument.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.brivivex.shop.jy.data.remote.EpisodeDto;
import com.brivivex.shop.jy.data.remote.FeedCommentDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CommentItemLambda implements Function2 {
    public final int $r8$classId;
    public final int $$changed;
    public final int $$dirty;
    public final Function0 $onClick;
    public final Object $poster;
    public final boolean $selected;
    public final Object $value;

    /**
     * Fixes $r8$classId at 2, so invoke takes the default branch and casts $poster back to
     * Function0. The callback order is $onClick first, then the one kept in $poster.
     */
    public CommentItemLambda(FeedCommentDto feedCommentDto, boolean z, Function0 function0, Function0 function02, int i, int i2) {
        this.$r8$classId = 2;
        this.$value = feedCommentDto;
        this.$selected = z;
        this.$onClick = function0;
        this.$poster = function02;
        this.$$changed = i;
        this.$$dirty = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        switch (this.$r8$classId) {
            case 1:
                Composer composer2 = (Composer) composer;
                ((Integer) obj).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                Function0 function0 = this.$onClick;
                int i = this.$$dirty;
                // Here $value must hold an EpisodeDto and $poster a Modifier, or the casts throw
                // ClassCastException.
                AppScreens.episodeChip((EpisodeDto) this.$value, (Modifier) this.$poster, this.$selected, function0, composer2, iUpdateChangedFlags, i);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composer;
                ((Integer) obj).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                Function0 function02 = (Function0) this.$poster;
                int i2 = this.$$dirty;
                AppScreens.communityCommentMetaRow((FeedCommentDto) this.$value, this.$selected, this.$onClick, function02, composer3, iUpdateChangedFlags2, i2);
                return kotlin.Unit.INSTANCE;
            case 0:
                Composer composer4 = (Composer) composer;
                ((Integer) obj).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                PosterPosition posterPosition = (PosterPosition) this.$poster;
                Function0 function03 = this.$onClick;
                int i3 = this.$$dirty;
                AppScreens.AnimePosterCard((AnimeCardUi) this.$value, posterPosition, this.$selected, function03, composer4, iUpdateChangedFlags3, i3);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * General constructor. Id 0 expects an AnimeCardUi and a PosterPosition, and id 1 expects an
     * EpisodeDto and a Modifier. The pairing is only checked by the casts in invoke.
     */
    public CommentItemLambda(Object obj, Object obj2, boolean z, Function0 function0, int i, int i2, int i3) {
        this.$r8$classId = i3;
        this.$value = obj;
        this.$poster = obj2;
        this.$selected = z;
        this.$onClick = function0;
        this.$$changed = i;
        this.$$dirty = i2;
    }
}
