/*
 * Publishes a community post in two stages: the selected images are prepared and uploaded one by
 * one, and then the resulting media list goes to onPublish with the trimmed text and topic. Status
 * text and progress in shared Compose state are updated as each upload starts and finishes. A
 * failure in any upload stops the publish before onPublish runs.
 */
package app.ui.screens

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.monitor.toUserMessage

import com.brivivex.shop.jy.data.remote.FeedMediaDto
import com.brivivex.shop.jy.data.remote.FeedMediaRequest

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PublishPostUploader(
    private val tagInput: MutableState<String>,
    private val selectedTag: MutableState<String>,
    private val selectedMediaState: MutableState<List<Uri>>,
    private val uploadService: app.lantator.remote.RemoteCalls,
    private val context: Context,
    private val session: LocalAccountState,
    private val postType: String,
    private val statusText: MutableState<String?>,
    private val progressValueState: MutableState<Float>,
    private val onPublish: (String, String, String, List<FeedMediaRequest>, CommunityPublishTarget?, PublishCallback) -> Unit,
    private val target: CommunityPublishTarget?,
    private val content: MutableState<String>,
    private val onDismiss: () -> Unit,
    private val submittingState: MutableState<Boolean>,
    private val errorState: MutableState<String>
) {
    suspend fun publish() {

        // Trimming turns "  cats " into "cats", so stray spaces never reach the topic.
        val tag = tagInput.value.trim()
        // If the trimmed tag input is blank, the selected tag is posted instead.
        val topic = tag.ifBlank { selectedTag.value }
        runCatching {
            uploadAll()
        }.onSuccess { uploaded ->
            statusText.value = "发布中"
            // submittingState is not reset on this path. It travels inside PublishCallback with
            // the dismiss action, status, progress and error holders for onPublish to use.
            onPublish(
                content.value.trim(),
                topic,
                postType,
                uploaded,
                target,
                PublishCallback(
                    onDismiss,
                    submittingState,
                    statusText,
                    progressValueState,
                    errorState
                )
            )
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // These reset the submitting flag, status and progress before the error is shown.
            submittingState.value = false
            statusText.value = ""
            progressValueState.value = 0f
            errorState.value = error.toUserMessage("图片上传失败，请稍后重试")
        }
    }

    private suspend fun uploadAll(): List<FeedMediaRequest> {
        val uris = selectedMediaState.value
        val multiMode = uris.size > 1
        val uploaded = mutableListOf<FeedMediaDto>()
        var completedCount = 0
        uris.forEachIndexed { index, uri ->
            statusText.value = "正在上传 ${index + 1}/${selectedMediaState.value.size}"
            // Progress is index/size before an upload and completed/size after it. With three
            // images, the second upload starts at 1/3 and ends at 2/3. An empty selection skips
            // the loop, so no division happens and an empty list is returned.
            progressValueState.value = index.toFloat() / selectedMediaState.value.size
            // Prepares the picked image for upload off the main thread
            val prepared = withContext(Dispatchers.IO) {
                prepareUploadFile(context, uri, index, multiMode)
            }
            // Any post type other than "ai_image" uploads as "image".
            val media = uploadService.uploadFeedMedia(
                prepared.file,
                prepared.mimeType,
                getAndroidDeviceId(context),
                session.token,
                if (postType == "ai_image") "ai_image" else "image"
            )
            completedCount += 1
            progressValueState.value = completedCount.toFloat() / selectedMediaState.value.size
            uploaded += media
        }
        // Only mediaType, url, thumbUrl, width and height of each uploaded item are copied into
        // the requests passed to onPublish.
        return uploaded.map {
            FeedMediaRequest(
                mediaType = it.mediaType,
                url = it.url,
                thumbUrl = it.thumbUrl,
                width = it.width,
                height = it.height
            )
        }
    }
}
