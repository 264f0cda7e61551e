/*
 * Three-argument counterpart of the kind-switched adapter, casting the captured values per branch.
 * Kind 0 unlocks a CommunityScreen, kind 1 stores and forwards a string, and every other kind
 * applies a span style.
 */
package app.compose

import android.text.Spannable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.platform.extensions.a

class Function3Adapter(
    val kind: Int,
    val first: Any,
    val second: Any
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            // The owner field is cleared through the shared updater before unlock is called with
            // null.
            CommunityScreen.ownerUpdater.set(first as CommunityScreen, null)
            (first as CommunityScreen).unlock(null)
            Unit
        }
        1 -> {
            val item = p1 as String
            val index = p2 as Int
            val value = p3 as String
            (second as MutableState<String>).value = value
            (first as Function3<String, Int, String, Unit>).invoke(item, index, value)
            Unit
        }
        else -> {
            val style = p1 as SpanStyle
            val start = p2 as Int
            val end = p3 as Int
            a(first as Spannable, second as Function4<SpanStyle, Int, Int, Int, Unit>, style, start, end)
        }
    }
}
