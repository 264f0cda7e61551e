/*
 * Wraps a six-argument submit function: the first five arguments pass through unchanged, and the
 * completion callback is wrapped in a CodeSendCallback built from the screen, progress and media
 * state.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class PostSubmitWrapper(
    private val submitAction: Function6<String, String, String, List<Any>, CommunityPublishTarget?, Function2<Any, Any, Unit>, Unit>,
    private val screenState: ScreenState,
    private val progressState: MutableIntState,
    private val mediaState: MutableState<Any?>
) : Function6<String, String, String, List<Any>, CommunityPublishTarget?, Function2<Any, Any, Unit>, Unit> {

    override fun invoke(
        content: String,
        topic: String,
        postType: String,
        media: List<Any>,
        target: CommunityPublishTarget?,
        onComplete: Function2<Any, Any, Unit>
    ) {
        // The original onComplete goes into the new callback, so the caller's callback is reached
        // only through this wrapper.
        val callback = CodeSendCallback(screenState, onComplete, progressState, mediaState)
        submitAction.invoke(content, topic, postType, media, target, callback as Function2<Any, Any, Unit>)
    }
}
