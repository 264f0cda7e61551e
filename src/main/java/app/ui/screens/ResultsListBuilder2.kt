/*
 * Builds the player page's comment section as lazy list rows. A header row holds the comment
 * editor, followed by exactly one of four things: six placeholders, an error row, an empty row, or
 * the comment rows plus a load-more footer. commentState decides which is shown. The submit, like,
 * reply, delete and report callbacks pass to the row content as given.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// 评论区 LazyListScope 构造 lambda：头部、加载中 / 出错 / 空状态、评论列表及底部
class ResultsListBuilder2(
    val commentState: CommentListState,
    val target: PlayerPageState,
    val sourceId: String,
    val editor: UiMarker?,
    val onEditorChange: (Any?) -> Unit,
    val onLoadMore: () -> Unit,
    val onRetry: () -> Unit,
    val onSubmitComment: (Any?, Any?) -> Unit,
    val onLikeComment: (Any?) -> Unit,
    val onReplyComment: (Any?) -> Unit,
    val onDeleteComment: (Any?) -> Unit,
    val onReportComment: (Any?) -> Unit,
    val session: LocalAccountState,
    val onRequireLogin: () -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        // The key is built from the anime id and episode id. For example, anime 12 and episode 3
        // give "anime_12_episode_3_root", which is passed to the header content.
        val rootKey = "anime_" + target.anime.id + "_episode_" + target.episodeId + "_root"
        listScope.item(
            content = lazyItemContent(
                -1380977144,
                true,
                PlayerCommentSection(
                    rootKey,
                    commentState,
                    onSubmitComment,
                    editor,
                    session,
                    onRequireLogin,
                    sourceId,
                    onEditorChange,
                ),
            ),
        )
        val comments = commentState.comments
        // Branch order matters. Loading with an empty list wins over an error, and once any
        // comments exist they are listed even while loading or after an error.
        if (commentState.isLoading && comments.isEmpty()) {
            // 加载中：显示 6 个占位项
            listScope.items(6, itemContent = AppComposableSingletons.commentPlaceholder)
        } else if (commentState.errorMessage != null && comments.isEmpty()) {
            listScope.item(
                content = lazyItemContent(-177198118, true, CommentErrorItem(onRetry)),
            )
        } else if (comments.isEmpty()) {
            listScope.item(content = AppComposableSingletons.emptyComments)
        } else {
            // Each entry must be a CommentDto or this cast throws. Its id becomes the row key, so
            // duplicate ids make the lazy list reject the keys.
            val keySelector: (Any?) -> Any = { (it as com.brivivex.shop.jy.data.remote.CommentDto).id }
            val size = comments.size
            val key = ListIndexMapper(28, keySelector, comments)
            val contentType = ContentTypeMapper(comments, 8)
            listScope.items(
                size,
                key,
                contentType,
                lazyItemContent(
                    -632812321,
                    true,
                    CommentListItem(
                        comments,
                        onSubmitComment,
                        onLikeComment,
                        onReplyComment,
                        onDeleteComment,
                        onReportComment,
                        session,
                        onRequireLogin,
                    ),
                ),
            )
            // The footer gets commentState and onLoadMore, and it appears only in this non-empty
            // branch, after the last comment.
            listScope.item(
                content = lazyItemContent(335262015, true, CommentListFooter(commentState, onLoadMore)),
            )
        }
    }
}
