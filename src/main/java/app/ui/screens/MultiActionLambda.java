/*
 * Zero-argument action that backs six different screen callbacks: each constructor fixes a variant
 * and parks its values in shared slots whose types depend on that variant, and invoke casts them
 * back and delegates to AppScreens helpers. Variants 0 and 5 first check a flag held in
 * primaryState and do nothing when it is true; variant 5 then launches a coroutine in the stored
 * scope instead of running its work inline. All variants return Unit.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.lantator.remote.RemoteCalls;

import com.brivivex.shop.jy.data.remote.AdConfigDto;
import com.brivivex.shop.jy.data.remote.AppConfigDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class MultiActionLambda implements Function0 {
    /**
     * Fixed by the constructor: 0 setRewardedPromptDismiss plus updatePlayerStates, 1 refreshList,
     * 2 validateChangePassword, 3 submitNickname, 4 resetItemState, and 5, reached as the default
     * branch, a launched refreshFeedsJob.
     */
    public final int variant;
    /**
     * Holds a Context (0), LocalAccountState (1), Function3 (2), String (3), ScreenState (4) or
     * CoroutineScope (5).
     */
    public final Object receiver;
    /**
     * Holds the AppConfigDto state in variant 0 and a MutableIntState in variant 4; the other
     * variants pass it through as a plain MutableState.
     */
    public final MutableState secondaryState;
    /**
     * A MutableState in variants 0, 2, 3 and 5, and the CoroutineScope in variants 1 and 4.
     */
    public final Object extra;
    /**
     * A MutableState in variants 0, 2 and 3, RemoteCalls in 1 and 4, LocalAccountState in 5.
     */
    public final Object payload;
    /**
     * A MutableState in variants 0 and 2, String in 1 and 4, Function3 in 3, RemoteCalls in 5.
     */
    public final Object argument;
    /**
     * RewardedPreplayTarget in variant 0, Function1 in 1, Function0 in 2 and 3, LocalAccountState
     * in 4, String in 5.
     */
    public final Object callback;
    public final MutableState primaryState;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        State state = this.secondaryState;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        Object receiver = this.receiver;
        Object extra = this.extra;
        Object callback = this.callback;
        Object argument = this.argument;
        Object payload = this.payload;
        switch (this.variant) {
            case 0:
                MutableState mutableState = this.primaryState;
                // Runs only while primaryState holds false; a true value makes this a no-op that
                // still returns Unit.
                if (!((Boolean) mutableState.getValue()).booleanValue()) {
                    AppConfigDto appConfigDto = (AppConfigDto) state.getValue();
                    // A null config or a config without ads falls back to a new AdConfigDto, so
                    // the dismiss helper always gets a non-null value.
                    AdConfigDto ads = appConfigDto != null ? appConfigDto.getAds() : null;
                    if (ads == null) {
                        ads = new AdConfigDto();
                    }
                    AppScreens.setRewardedPromptDismiss((Context) receiver, ads);
                    // Called after the dismiss setup, with the target and four states that include
                    // the flag just checked.
                    AppScreens.updatePlayerStates((RewardedPreplayTarget) callback, mutableState, (MutableState) extra, (MutableState) payload, (MutableState) argument);
                }
                return unit;
            case 1:
                float f = AppScreens.cardWidth;
                kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
                // Here extra holds the coroutine scope and payload holds the RemoteCalls. kotlin.collections.EmptyList.INSTANCE
                // is passed as the sixth argument.
                AppScreens.refreshList((LocalAccountState) receiver, (RemoteCalls) payload, this.primaryState, this.secondaryState, (String) argument, emptyList, (Function1) callback, (kotlinx.coroutines.CoroutineScope) extra);
                return unit;
            case 2:
                AppScreens.validateChangePassword((Function3) receiver, this.primaryState, this.secondaryState, (MutableState) extra, (MutableState) payload, (MutableState) argument, (Function0) callback);
                return unit;
            case 3:
                AppScreens.submitNickname((String) receiver, (Function3) argument, this.primaryState, this.secondaryState, (MutableState) extra, (MutableState) payload, (Function0) callback);
                return unit;
            case 4:
                // Relies on the variant 4 constructor having stored a MutableIntState in
                // secondaryState; that constructor is the only one that sets this variant.
                AppScreens.resetItemState((ScreenState) receiver, (LocalAccountState) callback, (RemoteCalls) payload, (MutableIntState) state, this.primaryState, (String) argument, (kotlinx.coroutines.CoroutineScope) extra);
                return unit;
            default:
                MutableState mutableState2 = this.secondaryState;
                MutableState mutableState3 = this.primaryState;
                // A true flag skips the launch, so repeated invocations while it stays true start
                // no extra coroutines.
                if (!AppScreens.readBoolState(mutableState3)) {
                    kotlin.jvm.functions.Function2 refreshFeedsSuspend = AppScreens.refreshFeedsJob((LocalAccountState) payload, mutableState3, mutableState2, (RemoteCalls) argument, (String) callback, (MutableState) extra);
                    // The block from refreshFeedsJob starts at once with CoroutineStart.DEFAULT in
                    // the stored scope and no added context; the returned Job is not kept, so this
                    // action cannot cancel it.
                    kotlinx.coroutines.BuildersKt.launch((kotlinx.coroutines.CoroutineScope) receiver, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, refreshFeedsSuspend);
                }
                return unit;
        }
    }

    public MultiActionLambda(String str, Function3 function3, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, Function0 function0) {
        this.variant = 3;
        this.receiver = str;
        this.argument = function3;
        this.primaryState = mutableState;
        this.secondaryState = mutableState2;
        this.extra = mutableState3;
        this.payload = mutableState4;
        this.callback = function0;
    }

    public MultiActionLambda(Function3 function3, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, Function0 function0) {
        this.variant = 2;
        this.receiver = function3;
        this.primaryState = mutableState;
        this.secondaryState = mutableState2;
        this.extra = mutableState3;
        this.payload = mutableState4;
        this.argument = mutableState5;
        this.callback = function0;
    }

    public MultiActionLambda(Context context, MutableState mutableState, MutableState mutableState2, RewardedPreplayTarget rewardedPreplayTarget, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.variant = 0;
        this.receiver = context;
        this.primaryState = mutableState;
        this.secondaryState = mutableState2;
        this.callback = rewardedPreplayTarget;
        this.extra = mutableState3;
        this.payload = mutableState4;
        this.argument = mutableState5;
    }

    public MultiActionLambda(LocalAccountState localAccountState, RemoteCalls remoteCalls, MutableState mutableState, MutableState mutableState2, String str, Function1 function1, kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.variant = 1;
        this.receiver = localAccountState;
        this.extra = coroutineScope;
        this.payload = remoteCalls;
        this.argument = str;
        this.callback = function1;
        this.primaryState = mutableState;
        this.secondaryState = mutableState2;
    }

    public MultiActionLambda(kotlinx.coroutines.CoroutineScope coroutineScope, MutableState mutableState, LocalAccountState localAccountState, MutableState mutableState2, RemoteCalls remoteCalls, String str, MutableState mutableState3) {
        this.variant = 5;
        this.receiver = coroutineScope;
        this.primaryState = mutableState;
        this.payload = localAccountState;
        this.secondaryState = mutableState2;
        this.argument = remoteCalls;
        this.callback = str;
        this.extra = mutableState3;
    }

    public MultiActionLambda(ScreenState screenState, LocalAccountState localAccountState, RemoteCalls remoteCalls, MutableIntState mutableIntState, MutableState mutableState, String str, kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.variant = 4;
        this.receiver = screenState;
        this.secondaryState = mutableIntState;
        this.extra = coroutineScope;
        this.payload = remoteCalls;
        this.argument = str;
        this.callback = localAccountState;
        this.primaryState = mutableState;
    }
}
