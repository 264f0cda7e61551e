/*
 * Runs one of three click actions as a no-argument callback, chosen by mode: toggle a favorite,
 * toggle a like, or hand off to AppScreens.validateAndSubmit. The two toggles first call the
 * repository. They then adjust a shared count state at once. Last, they launch a coroutine in the
 * captured scope, with a loader that gets the new on/off value and the same states. The fields are
 * untyped slots whose contents depend on the constructor used, and invoke casts them back for each
 * mode.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class ActionRunner implements Function0 {
    public final int mode;
    /**
     * Captured at construction and never changed here, so invoking the same instance twice applies
     * the same direction twice.
     */
    public final boolean active;
    public final Object handler;
    public final MutableState pageState;
    public final Object scope;
    public final MutableState countState;
    public final Object remote;
    public final Object context;
    public final Object account;

    /**
     * Fixes mode to 2. The eight arguments land in the slots in the same order in which the
     * default branch passes them to validateAndSubmit, whatever the slot names say.
     */
    public ActionRunner(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, Function0 function0, Function4 function4, boolean active) {
        this.mode = 2;
        this.active = active;
        this.handler = function4;
        this.pageState = mutableState;
        this.scope = mutableState2;
        this.countState = mutableState3;
        this.remote = mutableState4;
        this.context = mutableState5;
        this.account = function0;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 1 differ only in the repository call and the loader class; any mode other
        // than 0 or 1 takes the default branch.
        switch (this.mode) {
            case 0:
                boolean wasActive = this.active;
                boolean nowActive = !wasActive;
                MutableState mutableState = this.pageState;
                AnimeCardUi animeCardUi = ((PlayerPageState) mutableState.getValue()).anime;
                ((SyncRepository) this.handler).toggleFavorite(animeCardUi);
                MutableIntState mutableIntState = (MutableIntState) this.countState;
                // A negative count is left as it is; otherwise the count moves by one toward the
                // new state and is floored at zero. Example: count 5 with active false becomes 6;
                // count 0 with active true would be -1 and is clamped to 0.
                if (mutableIntState.getIntValue() >= 0) {
                    int count = mutableIntState.getIntValue() + (!wasActive ? 1 : -1);
                    if (count < 0) {
                        count = 0;
                    }
                    mutableIntState.setIntValue(count);
                }
                Context context = (Context) this.context;
                LocalAccountState localAccountState = (LocalAccountState) this.account;
                app.lantator.remote.RemoteCalls remote = (app.lantator.remote.RemoteCalls) this.remote;
                RelationCountLoader relationCountLoader = new RelationCountLoader(remote, context, nowActive, localAccountState, mutableState, mutableIntState, null);
                // The count already shows the new value before the loader runs;
                // EmptyCoroutineContext adds nothing to the scope's context and DEFAULT schedules
                // the loader immediately, so invoke returns without waiting for it.
                kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, relationCountLoader);
                return kotlin.Unit.INSTANCE;
            case 1:
                boolean wasActive2 = this.active;
                boolean nowActive2 = !wasActive2;
                MutableState mutableState2 = this.pageState;
                AnimeCardUi animeCardUi2 = ((PlayerPageState) mutableState2.getValue()).anime;
                ((SyncRepository) this.handler).toggleLike(animeCardUi2);
                MutableIntState mutableIntState2 = (MutableIntState) this.countState;
                if (mutableIntState2.getIntValue() >= 0) {
                    int count2 = mutableIntState2.getIntValue() + (!wasActive2 ? 1 : -1);
                    if (count2 < 0) {
                        count2 = 0;
                    }
                    mutableIntState2.setIntValue(count2);
                }
                Context context2 = (Context) this.context;
                LocalAccountState localAccountState2 = (LocalAccountState) this.account;
                app.lantator.remote.RemoteCalls remote2 = (app.lantator.remote.RemoteCalls) this.remote;
                LikeCountLoader likeCountLoader = new LikeCountLoader(remote2, context2, nowActive2, localAccountState2, mutableState2, mutableIntState2, null);
                kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, likeCountLoader);
                return kotlin.Unit.INSTANCE;
            default:
                // Expects the slots as the first constructor fills them: five states, then the
                // Function0 in account, the Function4 in handler, and the flag.
                AppScreens.validateAndSubmit(this.pageState, (MutableState) this.scope, this.countState, (MutableState) this.remote, (MutableState) this.context, (Function0) this.account, (Function4) this.handler, this.active);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Serves modes 0 and 1: mode is taken as given, and the repository, scope, count state, remote
     * calls, context and account state go into the slots that those branches cast back.
     */
    public ActionRunner(boolean active, SyncRepository syncRepository, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, MutableIntState mutableIntState, app.lantator.remote.RemoteCalls remote, Context context, LocalAccountState localAccountState, int mode) {
        this.mode = mode;
        this.active = active;
        this.handler = syncRepository;
        this.scope = coroutineScope;
        this.pageState = mutableState;
        this.countState = mutableIntState;
        this.remote = remote;
        this.context = context;
        this.account = localAccountState;
    }
}
