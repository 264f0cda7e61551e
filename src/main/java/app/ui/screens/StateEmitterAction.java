package app.ui.screens;

import flow.FlowCollector2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import util.ResultUtils;

/**
 * Resets one repository field to Z0.C_2.a; classId picks which. Ids 0 to 3 expect a SyncRepository
 * as source, and any other id expects an OfflineDownloader.
 */
public final class StateEmitterAction extends e1.i implements Function3 {
    public final int classId;
    public final Object source;

    public StateEmitterAction(Object obj, Continuation continuation, int i) {
        super(3, continuation);
        this.classId = i;
        this.source = obj;
    }

    /**
     * The collector and throwable arguments are ignored. Only the continuation is used, to build a
     * fresh instance with the same source and id.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int classId = this.classId;
        FlowCollector2 setter = (FlowCollector2) obj;
        Throwable errorOrNull = (Throwable) obj2;
        Continuation setter2 = (Continuation) obj3;
        switch (classId) {
            case 0:
                Object obj4 = source;
                // The source must match classId, or the cast throws ClassCastException here.
                StateEmitterAction action = new StateEmitterAction((SyncRepository) obj4, (Continuation) setter2, 0);
                Y0.z_2 lambda = Y0.z_2.a;
                action.invokeSuspend(lambda);
                return lambda;
            case 1:
                Object obj5 = source;
                StateEmitterAction action2 = new StateEmitterAction((SyncRepository) obj5, (Continuation) setter2, 1);
                Y0.z_2 lambda2 = Y0.z_2.a;
                action2.invokeSuspend(lambda2);
                return lambda2;
            case 2:
                Object obj6 = source;
                StateEmitterAction action3 = new StateEmitterAction((SyncRepository) obj6, (Continuation) setter2, 2);
                Y0.z_2 lambda3 = Y0.z_2.a;
                action3.invokeSuspend(lambda3);
                return lambda3;
            case 3:
                Object obj7 = source;
                StateEmitterAction action4 = new StateEmitterAction((SyncRepository) obj7, (Continuation) setter2, 3);
                Y0.z_2 lambda4 = Y0.z_2.a;
                action4.invokeSuspend(lambda4);
                return lambda4;
            default:
                Object obj8 = source;
                // The default branch passes id 4, so invokeSuspend also takes its default branch
                // for any id outside 0..3.
                StateEmitterAction action5 = new StateEmitterAction((OfflineDownloader) obj8, (Continuation) setter2, 4);
                Y0.z_2 lambda5 = Y0.z_2.a;
                action5.invokeSuspend(lambda5);
                return lambda5;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Y0.z_2 unit = Y0.z_2.a;
        Z0.C_2 empty = Z0.C_2.a;
        Object src = source;
        switch (classId) {
            case 0:
                d1.a_2 coroutineSingletons = d1.a_2.COROUTINE_SUSPENDED;
                ResultUtils.throwIfFailure(obj);
                ((SyncRepository) src).favorites.setValue(empty);
                return unit;
            case 1:
                d1.a_2 coroutineSingletons2 = d1.a_2.COROUTINE_SUSPENDED;
                ResultUtils.throwIfFailure(obj);
                ((SyncRepository) src).episodeHistory.setValue(empty);
                return unit;
            case 2:
                d1.a_2 coroutineSingletons3 = d1.a_2.COROUTINE_SUSPENDED;
                ResultUtils.throwIfFailure(obj);
                // Case 2 resets both likes and likedIds together, so the id set never keeps
                // entries for cleared likes.
                SyncRepository repo = (SyncRepository) src;
                repo.likes.setValue(empty);
                Z0.E_2 emptySet = Z0.E_2.a;
                repo.likedIds.setValue(emptySet);
                return unit;
            case 3:
                d1.a_2 coroutineSingletons4 = d1.a_2.COROUTINE_SUSPENDED;
                ResultUtils.throwIfFailure(obj);
                ((SyncRepository) src).pendingOps.setValue(empty);
                return unit;
            default:
                d1.a_2 coroutineSingletons5 = d1.a_2.COROUTINE_SUSPENDED;
                ResultUtils.throwIfFailure(obj);
                ((OfflineDownloader) src).tasks.setValue(empty);
                return unit;
        }
    }
}
