/*
 * Composable body of the account profile dialog: on each call it either skips or hands its
 * captured dialog state to the shared account form container. It holds the avatar, nickname,
 * gender, birthday, dirty and image states, an image-picker launcher, a focus requester, a title,
 * a save callback and a content slot. It passes all of them on to a new AccountProfileFormContent,
 * which accountFormContent wraps. The MutableState objects are shared with whoever built this
 * object, so edits made inside the form are visible to that caller.
 */
package app.ui.screens;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.PersonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AccountProfileDialogContent implements Function2 {
    public final Function0 onSave;
    public final MutableState avatarState;
    public final MutableState nicknameState;
    public final FocusRequester focusRequester;
    public final MutableState genderState;
    public final MutableState birthdayState;
    public final String title;
    public final Function3 content;
    public final MutableState dirtyState;
    public final ManagedActivityResultLauncher pickImageLauncher;
    public final MutableState imageState;

    public AccountProfileDialogContent(ManagedActivityResultLauncher pickImageLauncher, MutableState avatarState, MutableState nicknameState, MutableState genderState, MutableState birthdayState, MutableState dirtyState, MutableState imageState, FocusRequester focusRequester, String title, Function0 onSave, Function3 content) {
        this.onSave = onSave;
        this.avatarState = avatarState;
        this.nicknameState = nicknameState;
        this.focusRequester = focusRequester;
        this.genderState = genderState;
        this.birthdayState = birthdayState;
        this.title = title;
        this.content = content;
        this.dirtyState = dirtyState;
        this.pickImageLauncher = pickImageLauncher;
        this.imageState = imageState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer;
        int changed;
        composer = (Composer)p1;
        changed = ((Number)p2).intValue();
        // When the low two bits equal 2, the caller saw no change in its inputs. Only then, and
        // only if the composer allows skipping, is the whole body skipped and Unit returned.
        if ((changed & 0x3) == 0x2) {
            if (composer.getSkipping()) {
                composer.skipToGroupEnd();
                return kotlin.Unit.INSTANCE;
            }
        }
        // Tracing calls come in pairs: traceEventEnd below runs only under the same check, so the
        // two blocks must stay matched.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1115201288, changed, -1, "com.brivivex.shop.jy.AccountProfileDialog.<anonymous> (AppScreens.kt:11728)");
        }
        // The filled person icon is looked up on every composition and becomes the container's
        // header icon.
        ImageVector person = PersonKt.getPerson(Icons.Filled.INSTANCE);
        // The fields are copied to locals before the call, and the form content receives the same
        // state objects rather than their current values, so its writes reach the caller.
        MutableState avatarState = this.avatarState;
        ManagedActivityResultLauncher pickImageLauncher = this.pickImageLauncher;
        MutableState imageState = this.imageState;
        MutableState nicknameState = this.nicknameState;
        FocusRequester focusRequester = this.focusRequester;
        MutableState genderState = this.genderState;
        MutableState birthdayState = this.birthdayState;
        String title = this.title;
        Function3 content = this.content;
        MutableState dirtyState = this.dirtyState;
        Function0 onSave = this.onSave;
        // The form lambda is new on each composition, so its change bits (the last word's top
        // three) say "uncertain" and the container compares it. The trailing integers are Compose
        // change-flag words tied to argument positions, so reordering arguments means recomputing them.
        AppScreens.AccountFormContainer(person, "编辑资料", "头像会压缩为小图后保存", onSave, AppScreens.accountFormContent(new AccountProfileFormContent(pickImageLauncher, avatarState, nicknameState, genderState, birthdayState, dirtyState, imageState, focusRequester, title, onSave, content)), composer, 432);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return kotlin.Unit.INSTANCE;
    }
}
