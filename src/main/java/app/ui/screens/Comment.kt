/*
 * Holds a comment's text, status code and creation time as a UiMarker.
 */
package app.ui.screens

data class Comment(val content: String, val status: Int, val createdAt: Long) : UiMarker
