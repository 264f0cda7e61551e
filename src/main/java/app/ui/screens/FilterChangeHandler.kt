/*
 * Adapts one callback and one Compose state holder to a single (Any?) -> Unit by kind: each kind
 * casts the incoming value to its callback's type, updates the state and forwards the value.
 * Unknown kinds fall through to the same handling as kinds 0 and 5.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.EpisodeDto

/** 按 kind 更新状态，并把收到的值交给回调。 */
internal class FilterChangeHandler(
    private val callback: Function1<*, *>,
    private val stateHolder: MutableState<*>,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * Casts such as value as Float are checked and throw ClassCastException on a mismatched value.
     * In kinds 0, 3 and 5 to 7 the state is already cleared to false when that happens.
     */
    override fun invoke(value: Any?) {
        val cb = callback
        when (kind) {
            0 -> { (stateHolder as MutableState<Boolean>).value = false; (cb as (EpisodeDto) -> Unit)(value as EpisodeDto) }
            // Kinds 1 and 2 behave the same: the Float is stored before the callback sees it, so
            // an input of 0.5f leaves the state at 0.5f.
            1 -> { (stateHolder as MutableState<Float>).value = value as Float; (cb as (Float) -> Unit)(value) }
            2 -> { (stateHolder as MutableState<Float>).value = value as Float; (cb as (Float) -> Unit)(value) }
            3 -> { (stateHolder as MutableState<Boolean>).value = false; (cb as (Float) -> Unit)(value as Float) }
            // Only kind 4 calls back before clearing the Boolean state, so a throwing callback
            // leaves the state unchanged.
            4 -> { (cb as (Int) -> Unit)(value as Int); (stateHolder as MutableState<Boolean>).value = false }
            5 -> { (stateHolder as MutableState<Boolean>).value = false; (cb as (EpisodeDto) -> Unit)(value as EpisodeDto) }
            6 -> { (stateHolder as MutableState<Boolean>).value = false; (cb as (String) -> Unit)(value as String) }
            7 -> { (stateHolder as MutableState<Boolean>).value = false; (cb as (List<EpisodeDto>) -> Unit)(value as List<EpisodeDto>) }
            else -> { (stateHolder as MutableState<Boolean>).value = false; (cb as (EpisodeDto) -> Unit)(value as EpisodeDto) }
        }
    }
}
