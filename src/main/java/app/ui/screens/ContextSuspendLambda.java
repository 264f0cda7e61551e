package app.ui.screens;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs downloadUpdateApk for the given url and turns its outcome into a returned value instead of
 * a thrown exception.
 */
public final class ContextSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final Context context;
    public final String url;

    public ContextSuspendLambda(Context context, String url, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.url = url;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ContextSuspendLambda lambda = new ContextSuspendLambda(this.context, this.url, continuation);
        // The scope argument is stored on the new instance, not on this one.
        lambda.scope = obj;
        return lambda;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        return ((ContextSuspendLambda) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        Context context = this.context;
        String url = this.url;
        Object outcome;
        // Any Throwable, including errors, becomes a failure value. Success and failure are both
        // wrapped by boxResult for the caller.
        try {
            outcome = AppScreens.downloadUpdateApk(context, url);
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        return AppScreens.boxResult(outcome);
    }
}
