/*
 * Wraps one Function1 so it can be called through an untyped Function1<Any?, Any?>, casting the
 * argument by kind.
 */
package app.ui.screens

import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import com.brivivex.shop.jy.data.remote.EpisodeDto

/** 按 kind 分派到同一个回调：0 为剧集，1 为整数，其余交给快照处理。 */
class FunctionAdapter(
    private val delegate: Function1<Any?, Any?>,
    private val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // The delegate's result is dropped and Unit is returned. An argument of the wrong
                // type throws ClassCastException.
                delegate.invoke(p1 as EpisodeDto)
                Unit
            }
            1 -> {
                delegate.invoke(p1 as Int)
                Unit
            }
            else -> SnapshotKt.b(delegate, p1 as SnapshotIdSet)
        }
    }
}
