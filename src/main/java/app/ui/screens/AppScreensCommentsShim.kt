@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import com.brivivex.shop.jy.data.remote.CommentDto

// TEMPORARY: main's member (AppScreensPostDetail.kt) until the player branch merges it; delete then.

/** A player comment without the replies in [blocked], or null when it is blocked itself. */
fun filterComments(comment: CommentDto, blocked: Set<*>): CommentDto? =
    if (comment.id in blocked) null else comment.copy(replies = comment.replies.filter { it.id !in blocked })
