/*
 * Re-runs AppScreens.AccountNotificationListPage with a title, an account, an unread count and
 * three callbacks captured at construction, plus one flags word. Both branches of invoke make the
 * same call with the same fields, for $r8$classId 0 and for any other value, so the id does not
 * change what is drawn.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentWrapperLambda implements Function2 {
    public final int $r8$classId;
    public final int $unreadCount;
    public final int $$changed;
    public final String $sectionTitle;
    public final Function0 $onBack;
    public final LocalAccountState $account;
    public final Function1 $onUnreadCountChange;
    public final Function1 $onOpen;

    /**
     * Arguments arrive as title, account, unread count, three callbacks, then the flags, then the
     * class id. The first int is not the flags.
     */
    public ContentWrapperLambda(String sectionTitle, LocalAccountState account, int unreadCount, Function0 onBack, Function1 onUnreadCountChange, Function1 onOpen, int changed, int classId) {
        this.$r8$classId = classId;
        this.$sectionTitle = sectionTitle;
        this.$account = account;
        this.$unreadCount = unreadCount;
        this.$onBack = onBack;
        this.$onUnreadCountChange = onUnreadCountChange;
        this.$onOpen = onOpen;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        // Any id other than 0 falls to default, so a new variant needs its own case placed before
        // default.
        switch (this.$r8$classId) {
            case 0:
                Composer composer2 = (Composer) composer;
                ((Integer) obj).intValue();
                // Only $$changed is the flags word. $unreadCount goes to AccountNotificationListPage
                // as an ordinary third argument, so the two must not be swapped.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // Argument order follows the constructor: title, account, count, onBack,
                // onUnreadCountChange, onOpen, then the composer and the flags.
                AppScreens.AccountNotificationListPage(this.$sectionTitle, this.$account, this.$unreadCount, this.$onBack, this.$onUnreadCountChange, this.$onOpen, composer2, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composer;
                ((Integer) obj).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.AccountNotificationListPage(this.$sectionTitle, this.$account, this.$unreadCount, this.$onBack, this.$onUnreadCountChange, this.$onOpen, composer3, iUpdateChangedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
