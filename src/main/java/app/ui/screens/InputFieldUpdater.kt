/*
 * Applies a change from an input or picker by writing the new value into one state and resetting a
 * paired state. Most text branches cut or filter the input to a fixed length and clear the paired
 * state to an empty string. The list branch merges new items with the held ones. The last three
 * branches store a picked item and set the paired state to null or to a screen. A p1 of the wrong
 * type fails its cast with a ClassCastException.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.FeedPostDto
import java.util.Locale

/**
 * Writes p1 into valueState and updates companionState. kind selects the branch and its length
 * cap.
 */
class InputFieldUpdater(
    private val valueState: MutableState<Any?>,
    private val companionState: MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val text = p1 as String
                // Only a real change writes the text and replaces the comment state, so sending
                // the same text again keeps the current CommunityDetailCommentState.
                if (valueState.value as String? != text) {
                    valueState.value = text
                    companionState.value = CommunityDetailCommentState()
                }
            }
            1 -> {
                val uriList = p1 as List<*>
                // An empty pick changes neither state, so companionState is not cleared in that
                // case.
                if (uriList.isNotEmpty()) {
                    // New items go after the held ones, repeats keep their first position, and at
                    // most 9 remain; for example, 7 held plus 4 new distinct items keep only the
                    // first 2 of the new ones.
                    val newUris = (valueState.value as List<*>).plus(uriList).distinct().take(9)
                    valueState.value = newUris
                    companionState.value = ""
                }
            }
            2 -> {
                // Non-digits are removed before the cut, so "12-34 56 78" becomes "123456".
                val sanitizedCode = (p1 as String).filter { it.isDigit() }.take(6)
                valueState.value = sanitizedCode
                companionState.value = ""
            }
            3 -> {
                valueState.value = (p1 as String).take(32)
                companionState.value = ""
            }
            4 -> {
                valueState.value = (p1 as String).take(32)
                companionState.value = ""
            }
            5 -> {
                valueState.value = (p1 as String).take(16)
                companionState.value = ""
            }
            6 -> {
                // Locale.ROOT keeps uppercasing the same on every device locale; for example,
                // "ab-12 cd" becomes "AB12CD".
                val normalizedCode = (p1 as String)
                    .uppercase(Locale.ROOT)
                    .filter { it.isLetterOrDigit() }
                    .take(24)
                valueState.value = normalizedCode
                companionState.value = ""
            }
            7 -> {
                valueState.value = (p1 as String).take(64)
                companionState.value = ""
            }
            8 -> {
                valueState.value = (p1 as String).take(32)
                companionState.value = ""
            }
            9 -> {
                valueState.value = (p1 as String).take(32)
                companionState.value = ""
            }
            10 -> {
                valueState.value = (p1 as String).take(32)
                companionState.value = ""
            }
            11 -> {
                valueState.value = (p1 as String).take(16)
                companionState.value = ""
            }
            12 -> {
                val nextText = p1 as String
                // Unlike the other text branches, text longer than 1000 is rejected rather than
                // cut and the old value stays, but companionState is cleared either way.
                if (nextText.length <= 1000) {
                    valueState.value = nextText
                }
                companionState.value = ""
            }
            13 -> {
                valueState.value = (p1 as String).take(500)
                companionState.value = ""
            }
            14 -> {
                valueState.value = p1 as AnimeInfo
                companionState.value = null
            }
            15 -> {
                valueState.value = p1 as FeedPostDto
                companionState.value = CommunityScreen.CommunityDetail
            }
            else -> {
                // Every kind above 15, and any negative kind, ends here and sets the Detail
                // screen.
                valueState.value = p1 as AnimeInfo
                companionState.value = CommunityScreen.Detail
            }
        }
    }
}
