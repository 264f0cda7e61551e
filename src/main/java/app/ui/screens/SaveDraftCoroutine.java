package app.ui.screens;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SaveDraftCoroutine extends e1.i implements Function2 {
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
     * be an x1.w_2.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((SaveDraftCoroutine) create((x1.w_2) obj, (Continuation) obj2)).invokeSuspend(Y0.z_2.a);
        return Y0.z_2.a;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        d1.a_2 coroutineSingletons = d1.a_2.COROUTINE_SUSPENDED;
        // The draft is read when this runs, not when it was created. Mode 0 keeps the file
        // private, apply() writes to disk in the background, and a draft already stored under the
        // same key is replaced.
        W1.m.y(obj);
        // keeps at most 500 characters of the draft
        this.$context.getSharedPreferences("new_lantator_comment_drafts", 0).edit().putString(this.$key, u1.n.W0(500, (String) this.$input$delegate.getValue())).apply();
        return Y0.z_2.a;
    }
}
