/*
 * A coroutine body that starts AppScreens.launchSearchIfReady only when the captured nonce is 0
 * and community notifications are on in the current settings; otherwise it does nothing. It
 * captures a nonce, the settings state, a scope, a String state, a second int state, the
 * repository and a context. create copies these into a new instance for each run.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.lantator.remote.RemoteCalls;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SubmitCheckCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final MutableIntState $exitCheckNonce$delegate;
    public final MutableState<String> $exitNotified$delegate;
    public final MutableIntState $page;
    public final MutableState<AppSettingsState> $pageSizeTrigger;
    public final RemoteCalls $repository;
    public final kotlinx.coroutines.CoroutineScope $scope;

    public SubmitCheckCoroutine(MutableIntState mutableIntState, MutableState<AppSettingsState> mutableState, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState<String> mutableState2, MutableIntState mutableIntState2, RemoteCalls animeRepository, Context context, Continuation continuation) {
        super(2, continuation);
        this.$exitCheckNonce$delegate = mutableIntState;
        this.$pageSizeTrigger = mutableState;
        this.$scope = coroutineScope;
        this.$exitNotified$delegate = mutableState2;
        this.$page = mutableIntState2;
        this.$repository = animeRepository;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create reads three fields into locals, then passes all seven in constructor order. That
        // order must be kept: nonce, settings, scope, string state, int state, repository,
        // context.
        RemoteCalls animeRepository = this.$repository;
        Context context = this.$context;
        MutableState<AppSettingsState> mutableState = this.$pageSizeTrigger;
        return new SubmitCheckCoroutine(this.$exitCheckNonce$delegate, mutableState, this.$scope, this.$exitNotified$delegate, this.$page, animeRepository, context, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((SubmitCheckCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Both conditions are read when the body runs. A nonce of 1 skips the launch even with
        // notifications on. The nonce is checked first, so the settings are not read when the
        // nonce is non-zero.
        if (this.$exitCheckNonce$delegate.getIntValue() == 0 && this.$pageSizeTrigger.getValue().communityNotifications) {
            // The String state is cast to the raw MutableState type and passed in the slot where
            // ConditionalSubmitCoroutine passes its account state.
            AppScreens.launchSearchIfReady(this.$scope, this.$pageSizeTrigger, (MutableState) this.$exitNotified$delegate, this.$page, this.$repository, this.$context);
        }
        return kotlin.Unit.INSTANCE;
    }
}
