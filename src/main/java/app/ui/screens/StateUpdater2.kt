/*
 * Casts its argument according to kind and writes the three states. Each caller must pass the type
 * its kind expects, or the cast throws ClassCastException.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Selection callbacks that write to three navigation states; [kind] picks the variant.
 */
internal class StateUpdater2(
    private val stateB: MutableState<Any?>,
    private val stateC: MutableState<Any?>,
    private val stateD: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val query = arg as String
                // Queries longer than 24 characters are dropped apart from clearing stateD.
                // Shorter ones lose ASCII and full-width hash signs, e.g. "#abc" becomes "abc",
                // which is non-blank and so also clears stateC.
                if (query.length <= 24) {
                    val next = query.replace("#", "").replace("＃", "")
                    stateB.value = next
                    if (next.isNotBlank()) stateC.value = ""
                }
                stateD.value = ""
            }
            1 -> {
                val item = arg as AnimeCardUi
                stateB.value = item
                stateC.value = CommunityScreen.Detail
                stateD.value = null
            }
            2 -> {
                val item = arg as CommunityAnimeCircleState
                stateB.value = null
                stateC.value = item
                stateD.value = CommunityScreen.CommunityCircle
            }
            else -> {
                val item = arg as AnimeCardUi
                // The item goes to stateB only when stateB already holds a value, and otherwise to
                // stateC. stateD is set to Detail in either case.
                if (stateB.value != null) stateB.value = item else stateC.value = item
                stateD.value = CommunityScreen.Detail
            }
        }
    }
}
