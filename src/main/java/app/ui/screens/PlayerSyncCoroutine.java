/*
 * Holds a PlayerViewModel and an AppSettingsState and, when run, pushes one settings flag into the
 * view model. create and invoke let a coroutine builder start a fresh copy for each launch.
 */
package app.ui.screens;

import com.brivivex.shop.jy.ui.player.PlayerViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Runs once per launch. It copies the settings' defaultDanmakuEnabled flag into the view model's
 * setDanmakuEnabled and finishes without ever suspending.
 */
public final class PlayerSyncCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AppSettingsState $settings;
    public final PlayerViewModel $viewModel;

    public PlayerSyncCoroutine(PlayerViewModel playerViewModel, AppSettingsState appSettingsState, Continuation continuation) {
        super(2, continuation);
        this.$viewModel = playerViewModel;
        this.$settings = appSettingsState;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // The scope argument is ignored; the copy keeps the same view model and settings and takes
        // the new continuation.
        return new PlayerSyncCoroutine(this.$viewModel, this.$settings, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // invoke goes through create, so each call runs on its own instance, then starts it with
        // Unit as the initial result.
        return ((PlayerSyncCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resumed result is rethrown here, so setDanmakuEnabled is not reached in
        // that case.
        kotlin.ResultKt.throwOnFailure(obj);
        this.$viewModel.setDanmakuEnabled(this.$settings.defaultDanmakuEnabled);
        return Unit.INSTANCE;
    }
}
