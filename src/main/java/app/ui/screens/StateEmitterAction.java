/*
 * Suspend lambda with the shape of a flow error handler: invoke ignores the collector and
 * throwable, builds a fresh copy bound to the given continuation and runs its body at once. The
 * body writes empty collections into SyncRepository or OfflineDownloader state, so observers see
 * empty data rather than the last successful value; id 2 also clears likedIds so it matches likes.
 */
package app.ui.screens;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.ResultKt;

/**
 * Resets one repository field to kotlin.collections.EmptyList.INSTANCE; classId picks which. Ids 0 to 3 expect a SyncRepository
 * as source, and any other id expects an OfflineDownloader.
 */
public final class StateEmitterAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final int classId;
    public final Object source;

    public StateEmitterAction(Object obj, Continuation continuation, int i) {
        // Arity 3 matches invoke: collector, throwable, continuation.
        super(3, continuation);
        this.classId = i;
        this.source = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int classId = this.classId;
        // Collector and throwable are cast but never used, so nothing is emitted and this lambda
        // does not rethrow the error.
        FlowCollector setter = (FlowCollector) obj;
        Throwable errorOrNull = (Throwable) obj2;
        Continuation setter2 = (Continuation) obj3;
        switch (classId) {
            case 0:
                Object obj4 = source;
                // Each copy keeps the same id so its invokeSuspend takes the matching branch; a
                // source of the wrong type fails this cast with ClassCastException.
                StateEmitterAction action = new StateEmitterAction((SyncRepository) obj4, (Continuation) setter2, 0);
                kotlin.Unit lambda = kotlin.Unit.INSTANCE;
                // The body never suspends, so this returns after the write and invoke returns
                // Unit.
                action.invokeSuspend(lambda);
                return lambda;
            case 1:
                Object obj5 = source;
                StateEmitterAction action2 = new StateEmitterAction((SyncRepository) obj5, (Continuation) setter2, 1);
                kotlin.Unit lambda2 = kotlin.Unit.INSTANCE;
                action2.invokeSuspend(lambda2);
                return lambda2;
            case 2:
                Object obj6 = source;
                StateEmitterAction action3 = new StateEmitterAction((SyncRepository) obj6, (Continuation) setter2, 2);
                kotlin.Unit lambda3 = kotlin.Unit.INSTANCE;
                action3.invokeSuspend(lambda3);
                return lambda3;
            case 3:
                Object obj7 = source;
                StateEmitterAction action4 = new StateEmitterAction((SyncRepository) obj7, (Continuation) setter2, 3);
                kotlin.Unit lambda4 = kotlin.Unit.INSTANCE;
                action4.invokeSuspend(lambda4);
                return lambda4;
            default:
                Object obj8 = source;
                // Any id other than 0 to 3, negative included, becomes 4 in the copy, which still
                // reaches the default branch.
                StateEmitterAction action5 = new StateEmitterAction((OfflineDownloader) obj8, (Continuation) setter2, 4);
                kotlin.Unit lambda5 = kotlin.Unit.INSTANCE;
                action5.invokeSuspend(lambda5);
                return lambda5;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.collections.EmptyList empty = kotlin.collections.EmptyList.INSTANCE;
        Object src = source;
        switch (classId) {
            case 0:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the resumed value is a failure Result, before any state is touched.
                ResultKt.throwOnFailure(obj);
                ((SyncRepository) src).favorites.setValue(empty);
                return unit;
            case 1:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons2 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((SyncRepository) src).historyGroups.setValue(empty);
                return unit;
            case 2:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons3 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                SyncRepository repo = (SyncRepository) src;
                // likes is cleared before likedIds.
                repo.likes.setValue(empty);
                // likedIds holds a Set, so it gets EmptySet rather than EmptyList.
                kotlin.collections.EmptySet emptySet = kotlin.collections.EmptySet.INSTANCE;
                repo.likedIds.setValue(emptySet);
                return unit;
            case 3:
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons4 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((SyncRepository) src).pendingOps.setValue(empty);
                return unit;
            default:
                // Every id above 3 ends here and clears the downloader's tasks.
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons5 = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((OfflineDownloader) src).tasks.setValue(empty);
                return unit;
        }
    }
}
