/*
 * Uploads a picked avatar once per run call. The image at uri is compressed and sent with the
 * device id and token, then either the new avatar URL or a user-facing error is written into the
 * Compose states given to the constructor.
 */
package app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedMediaDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import java.io.File
import kotlin.coroutines.cancellation.CancellationException

class AvatarUploadCoroutine(
    private val context: Context,
    private val uri: Uri,
    private val repository: AnimeRepository,
    private val token: String,
    private val avatarUrlState: MutableState<String?>,
    private val selectedUriState: MutableState<Uri?>,
    private val errorState: MutableState<String?>,
    private val uploadingState: MutableState<Boolean>,
) {
    suspend fun run() {
        runCatching {
            val file: File = compressAvatar(context, uri)
            val media: FeedMediaDto = repository.uploadAccountAvatar(file, getAndroidDeviceId(context), token)
            media
        }.onSuccess { media ->
            avatarUrlState.value = media.url.ifBlank { media.thumbUrl }
            selectedUriState.value = uri
        }.onFailure { e ->
            if (e is CancellationException) throw e
            errorState.value = e.toUserMessage("头像上传失败，请稍后重试")
        }
        uploadingState.value = false
    }
}
