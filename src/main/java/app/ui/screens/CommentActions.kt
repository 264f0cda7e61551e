/*
 * Routes click events through one Function0 class: the primary constructor stores six untyped
 * slots, and invoke switches on kind to run one of seven behaviours, casting each slot to the type
 * that branch expects. Each secondary constructor fixes a kind (0, 2, 4, 5 or 6) and places typed
 * arguments into the slots, while one takes kind from the caller for branches 1 and 3. Because a
 * slot's meaning depends on kind, a slot of the wrong type only fails, with ClassCastException,
 * when invoke runs. Branches 1, 2, 3 and the else branch check hasToken on a LocalAccountState and
 * take a fallback path when it returns false.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.brivivex.shop.jy.data.remote.CommentDto
import com.brivivex.shop.jy.data.remote.FeedCommentDto

// kind selects which click handler this instance runs
class CommentActions(
    val kind: Int,
    val loading: MutableState<Any?>,
    val textState: Any?,
    val dialogState: Any?,
    val payload: Any?,
    val callback: Any?
) : Function0<Unit> {

    /**
     * Kind 5: payload is the chosen option, loading receives its value, and callback is cleared
     * after the ai_image check.
     */
    constructor(
        payload: CommunityPostTypeOption,
        loading: MutableState<Any?>,
        textState: MutableState<Any?>,
        dialogState: MutableState<Any?>,
        callback: MutableState<Any?>
    ) : this(5, loading, textState, dialogState, payload, callback)

    /**
     * Branches 1 and 3 read dialogState as the account and payload as FeedCommentDto (1) or
     * CommentDto (3); any other kind runs a branch built for a different slot layout.
     */
    constructor(
        dialogState: LocalAccountState,
        payload: Any?,
        callback: () -> Unit,
        loading: MutableState<Any?>,
        textState: MutableState<Any?>,
        kind: Int
    ) : this(kind, loading, textState, dialogState, payload, callback)

    /**
     * Kind 2: textState carries the account and dialogState is the consumer that receives payload.
     */
    constructor(
        textState: LocalAccountState,
        dialogState: (FeedCommentDto) -> Unit,
        payload: FeedCommentDto,
        callback: () -> Unit,
        loading: MutableState<Any?>
    ) : this(2, loading, textState, dialogState, payload, callback)

    /**
     * Kind 4: callback is the Context, textState is the draft key, and loading must hold the text
     * to send.
     */
    constructor(
        callback: Context,
        textState: String,
        dialogState: SoftwareKeyboardController?,
        payload: (String) -> Unit,
        loading: MutableState<Any?>
    ) : this(4, loading, textState, dialogState, payload, callback)

    /**
     * Kind 0: payload is the counter to reset and callback is the Context used for saving.
     */
    constructor(
        loading: MutableState<Any?>,
        textState: MutableState<Any?>,
        payload: MutableIntState,
        callback: Context,
        dialogState: MutableState<Any?>
    ) : this(0, loading, textState, dialogState, payload, callback)

    /**
     * Kind 6 is handled by else, which reads loading.value as a LocalAccountState.
     */
    constructor(
        loading: MutableState<Any?>,
        textState: MutableState<Any?>,
        dialogState: MutableState<Any?>,
        payload: MutableState<Any?>,
        callback: MutableState<Any?>
    ) : this(6, loading, textState, dialogState, payload, callback)

    override fun invoke() {
        when (kind) {
            0 -> {
                loading.value = false
                @Suppress("UNCHECKED_CAST")
                (textState as MutableState<Any?>).value =
                    "\u5df2\u9000\u51fa\u8d26\u53f7\uff0c\u672c\u5730\u8ffd\u756a\u3001\u5386\u53f2\u548c\u70b9\u8d5e\u4ecd\u4fdd\u7559"
                (payload as MutableIntState).intValue = 0
                // The same default-constructed account goes into dialogState and to saveAccount,
                // so the shown state and the stored account match.
                val clearState = LocalAccountState()
                @Suppress("UNCHECKED_CAST")
                (dialogState as MutableState<Any?>).value = clearState
                saveAccount(callback as Context, clearState)
            }
            1 -> {
                setState(loading, false)
                val user = dialogState as LocalAccountState
                // With a token the comment is written into textState; without one only callback
                // runs and textState is left unchanged.
                if (user.hasToken()) {
                    @Suppress("UNCHECKED_CAST")
                    (textState as MutableState<Any?>).value = payload as FeedCommentDto
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (callback as () -> Unit).invoke()
                }
            }
            2 -> {
                setState(loading, false)
                val user = textState as LocalAccountState
                if (user.hasToken()) {
                    @Suppress("UNCHECKED_CAST")
                    (dialogState as (FeedCommentDto) -> Unit).invoke(payload as FeedCommentDto)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (callback as () -> Unit).invoke()
                }
            }
            3 -> {
                setState(loading, false)
                val aiUser = dialogState as LocalAccountState
                if (aiUser.hasToken()) {
                    @Suppress("UNCHECKED_CAST")
                    (textState as MutableState<Any?>).value = payload as CommentDto
                } else {
                    @Suppress("UNCHECKED_CAST")
                    (callback as () -> Unit).invoke()
                }
            }
            4 -> {
                // drop the saved draft for this key before sending
                (callback as Context)
                    .getSharedPreferences("new_lantator_comment_drafts", 0)
                    .edit()
                    .remove(textState as String)
                    .apply()
                (dialogState as SoftwareKeyboardController?)?.hide()
                // A non-String loading.value throws here, after the draft has already been removed
                // and the keyboard hidden.
                val text = loading.value as String
                @Suppress("UNCHECKED_CAST")
                (payload as (String) -> Unit).invoke(text)
            }
            5 -> {
                val album = payload as CommunityPostTypeOption
                loading.value = album.value
                if (album.value == "ai_image") {
                    @Suppress("UNCHECKED_CAST")
                    val prompt = textState as MutableState<Any?>
                    // Example: prompt "" and dialogState "  " are both blank, so prompt becomes
                    // "ai_gallery"; if either holds text, prompt is kept.
                    if ((prompt.value as String).isBlank() &&
                        ((dialogState as MutableState<*>).value as String).isBlank()
                    ) {
                        prompt.value = "ai_gallery"
                    }
                }
                // Runs for every option, including ai_image.
                @Suppress("UNCHECKED_CAST")
                (callback as MutableState<Any?>).value = ""
            }
            else -> {
                // Handles kind 6 and any kind outside 0 to 5.
                val aiUser = loading.value as LocalAccountState
                if (aiUser.hasToken()) {
                    @Suppress("UNCHECKED_CAST")
                    selectItem(
                        textState as MutableState<Any?>,
                        dialogState as MutableState<Any?>,
                        MinePage.Notifications
                    )
                } else {
                    // Without a token, payload is cleared and callback is set to true through
                    // setState.
                    @Suppress("UNCHECKED_CAST")
                    (payload as MutableState<Any?>).value = ""
                    @Suppress("UNCHECKED_CAST")
                    setState(callback as MutableState<Any?>, true)
                }
            }
        }
    }
}
