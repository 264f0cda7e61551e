/*
 * Loads categories only while the posts list is empty. A successful result replaces posts, and any
 * other failure writes its message to errorMessage. Cancellation is rethrown so the calling
 * coroutine still stops.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.CategoryDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadPostsAction(
  posts: MutableState<List<CategoryDto>>,
  repository: RemoteCalls,
  errorMessage: MutableState<String?>,
) {
  if (posts.value.isNotEmpty()) return
  runCatching { repository.categories() }
    .onSuccess { posts.value = it }
    .onFailure { if (it is CancellationException) throw it; errorMessage.value = it.message }
}
