/*
 * Saves the current text of a comment draft to app preferences under a key the caller gives. The
 * coroutine captures a Context, the key and the MutableState holding the input. Each run reads the
 * state's value at that moment, so later edits are saved only by a later run.
 */
package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SaveDraftCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $context;
    public final MutableState<String> $input$delegate;
    public final String $key;

    public SaveDraftCoroutine(Context context, String str, MutableState<String> mutableState, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$key = str;
        this.$input$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveDraftCoroutine(this.$context, this.$key, this.$input$delegate, continuation);
    }

    /**
     * Builds a fresh copy and runs its body at once. The body's result is discarded, and obj must
     * be an kotlinx.coroutines.CoroutineScope.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((SaveDraftCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before anything is written.
        kotlin.ResultKt.throwOnFailure(obj);
        // keeps at most 500 characters of the draft
        this.$context.getSharedPreferences("new_lantator_comment_drafts", 0).edit().putString(this.$key, kotlin.text.StringsKt.take((String) this.$input$delegate.getValue(), 500)).apply();
        return kotlin.Unit.INSTANCE;
    }
}
