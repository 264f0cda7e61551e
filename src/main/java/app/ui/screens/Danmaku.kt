/*
 * Immutable record of a text entry with its times and status, usable as a CommentListItem.
 */
package app.ui.screens

data class Danmaku(
    val text: String,
    val timeMs: Long,
    val status: Int,
    val createdAt: Long
) : CommentListItem
