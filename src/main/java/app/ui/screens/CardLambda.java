/*
 * Holds the eleven arguments of one AppScreens.accountCommentSimpleRow call together with two flag
 * words, so the composer can run that same call again later through invoke. All fields are final
 * and set once in the constructor.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CardLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final String $accent;
    public final String $action;
    public final String $avatarUrl;
    public final boolean $enabled;
    public final String $author;
    public final int $avatarRes;
    public final Function0 $content;
    public final ImageVector $icon;
    public final int $iconTone;
    public final Function0 $onClick;
    public final long $point;

    /**
     * Parameters arrive in the order the row call expects, which is not the field declaration
     * order. The last two ints are the changed word and then the default word.
     */
    public CardLambda(String str, String str2, boolean z, int i, ImageVector imageVector, int i2, long j, String str3, String str4, Function0 function0, Function0 function02, int i3, int i4) {
        this.$avatarUrl = str;
        this.$author = str2;
        this.$enabled = z;
        this.$avatarRes = i;
        this.$icon = imageVector;
        this.$iconTone = i2;
        this.$point = j;
        this.$accent = str3;
        this.$action = str4;
        this.$content = function0;
        this.$onClick = function02;
        this.$$changed = i3;
        this.$$default = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        Composer composer2 = (Composer) composer;
        ((Integer) obj).intValue();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The default word gets no | 1 before updateChangedFlags. Only $$changed has its lowest
        // bit forced on, so a stored 4 becomes 5.
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$default);
        AppScreens.accountCommentSimpleRow(this.$avatarUrl, this.$author, this.$enabled, this.$avatarRes, this.$icon, this.$iconTone, this.$point, this.$accent, this.$action, this.$content, this.$onClick, composer2, iUpdateChangedFlags, iUpdateChangedFlags2);
        return kotlin.Unit.INSTANCE;
    }
}
