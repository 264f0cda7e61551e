/*
 * Holds one post-type choice: a stored value plus its label and subtitle text.
 */
package app.ui.screens

data class CommunityPostTypeOption(
    val value: String,
    val label: String,
    val subtitle: String,
)
