/*
 * A coroutine body that reads the current settings each time it runs. It then either starts
 * AppScreens.launchSearchIfReady with the captured scope, state holders, repository and context,
 * or zeroes the unread counter. All captured values are final: create copies them into a new
 * instance bound to a new continuation, and invoke runs that copy's body directly.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.lantator.remote.RemoteCalls;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * Runs once per invoke. Depending on the settings at that moment, it either triggers
 * launchSearchIfReady or resets the unread count.
 */
public final class ConditionalSubmitCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final MutableState<LocalAccountState> $account$delegate;
    public final MutableIntState $unreadCount;
    public final RemoteCalls $repository;
    public final MutableState<AppSettingsState> $settings$delegate;
    public final kotlinx.coroutines.CoroutineScope $scope;

    public ConditionalSubmitCoroutine(MutableState<AppSettingsState> mutableState, kotlinx.coroutines.CoroutineScope coroutineScope, MutableState<LocalAccountState> account, MutableIntState unreadCount, RemoteCalls animeRepository, Context context, Continuation continuation) {
        super(2, continuation);
        this.$settings$delegate = mutableState;
        this.$scope = coroutineScope;
        this.$account$delegate = account;
        this.$unreadCount = unreadCount;
        this.$repository = animeRepository;
        this.$context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call yields a separate instance that shares the same state objects, so separate
        // runs read and write the same settings, account and counter.
        return new ConditionalSubmitCoroutine(this.$settings$delegate, this.$scope, this.$account$delegate, this.$unreadCount, this.$repository, this.$context, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((ConditionalSubmitCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the incoming result carries a failure, throwOnFailure rethrows it here, before any
        // state is read.
        kotlin.ResultKt.throwOnFailure(obj);
        // The setting is read when the body runs, not when the coroutine was created.
        if (this.$settings$delegate.getValue().communityNotifications) {
            AppScreens.launchSearchIfReady(this.$scope, this.$settings$delegate, this.$account$delegate, this.$unreadCount, this.$repository, this.$context);
        } else {
            // With notifications off, the unread count is set back to 0 rather than left at its
            // current value.
            this.$unreadCount.setIntValue(0);
        }
        return kotlin.Unit.INSTANCE;
    }
}
