/*
 * Click action that selects comment when the session has a token, and otherwise calls fallback
 * while leaving selectedState untouched. kind picks a switch branch, but both branches run the
 * same steps, so every kind value gives the same result.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import com.brivivex.shop.jy.data.remote.CommentDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SelectCommentCallback implements Function0 {
    public final int kind;
    public final LocalAccountState session;
    public final CommentDto comment;
    public final Function0 fallback;
    public final MutableState selectedState;

    public SelectCommentCallback(LocalAccountState sessionState, CommentDto comment, Function0 openAuth, MutableState selectedState, int kind) {
        this.kind = kind;
        this.session = sessionState;
        this.comment = comment;
        this.fallback = openAuth;
        this.selectedState = selectedState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // hasToken is asked on each tap rather than once at construction.
                if (this.session.hasToken()) {
                    this.selectedState.setValue(this.comment);
                } else {
                    this.fallback.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (this.session.hasToken()) {
                    this.selectedState.setValue(this.comment);
                } else {
                    this.fallback.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
