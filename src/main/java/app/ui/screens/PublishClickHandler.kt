/*
 * Starts publishing a community post when invoked. It hides the keyboard, puts the shared Compose
 * states into a sending state, then launches uploadPublishImages in the given scope, passing every
 * state plus the send and done callbacks. invoke returns before the upload finishes.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PublishClickHandler(
    private val controller: SoftwareKeyboardController?,
    private val model: CommunityPublishTarget?,
    private val scope: CoroutineScope,
    private val isSending: androidx.compose.runtime.MutableState<Boolean>,
    private val items: androidx.compose.runtime.MutableState<*>,
    private val statusText: androidx.compose.runtime.MutableState<String>,
    private val progress: androidx.compose.runtime.MutableState<Float>,
    private val inputText: androidx.compose.runtime.MutableState<String>,
    private val type: androidx.compose.runtime.MutableState<*>,
    private val selected: androidx.compose.runtime.MutableState<*>,
    private val uploaded: androidx.compose.runtime.MutableState<*>,
    private val repo: RemoteCalls,
    private val context: Context,
    private val viewModel: LocalAccountState,
    private val onSend: (String, String, String, List<UiMarker>, String?, String) -> Unit,
    private val pending: androidx.compose.runtime.MutableState<UiMarker?>,
    private val onDone: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        controller?.hide()
        cardWidth
        // isSending is set before the coroutine starts, so any UI reading it sees the send as
        // under way at once.
        isSending.value = true
        // The first status text depends on whether any images are queued in items.
        statusText.value = (if ((items.value as List<*>).isEmpty()) "发布中" else "准备图片")
        progress.value = 0f
        // The input is cleared now, so the field is already empty while the upload runs.
        inputText.value = ""
        var publishType = type.value as String
        // With a model present, a plain text post is sent as type anime; other types pass through
        // unchanged.
        if (model != null && publishType == "text") publishType = "anime"
        scope.launch {
            uploadPublishImages(
                selected = selected,
                uploaded = uploaded,
                items = items,
                repo = repo,
                context = context,
                viewModel = viewModel,
                type = publishType,
                statusText = statusText,
                progress = progress,
                onSend = onSend,
                model = model,
                pending = pending,
                onDone = onDone,
                isSending = isSending,
                inputText = inputText,
            )
        }
    }
}
