/*
 * Bundles the comment-posting dependencies into a function object of type (String,
 * FeedCommentDto?) -> Unit, so it can be passed wherever a plain posting callback is expected.
 * Each call forwards every captured value, plus the content and optional comment, to postComment.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

class CommentPostHandler(
  private val accountState: LocalAccountState,
  private val onNeedLogin: () -> Unit,
  private val subjectId: String?,
  private val subjectType: String,
  private val scope: CoroutineScope,
  private val postingState: MutableState<CommunityDetailCommentState>,
  private val commentsState: MutableState<FeedPostDto>,
  private val repository: AnimeRepository,
  private val onPosted: () -> Unit,
  private val onError: (FeedPostDto) -> Unit,
) : (String, FeedCommentDto?) -> Unit {
  /**
   * The dto is passed through unchanged, null included.
   */
  override fun invoke(content: String, dto: FeedCommentDto?) {
    postComment(
      accountState,
      onNeedLogin,
      subjectId,
      subjectType,
      scope,
      postingState,
      commentsState,
      repository,
      onPosted,
      onError,
      content,
      dto
    )
  }
}
