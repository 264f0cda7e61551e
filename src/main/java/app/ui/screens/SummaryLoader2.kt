/*
 * Builds a one-line summary from a remote call picked by variant.
 */
package app.ui.screens

import app.lantator.remote.RemoteCalls

internal class SummaryLoader2(private val variant: Int) {
    suspend operator fun invoke(
        source: RemoteCalls,
        deviceId: String,
        token: String,
    ): String = when (variant) {
        // Variant 0 counts page 1 of 5 recommend items; other variants report favorite, history
        // and like totals.
        0 -> source.feedListDefault(1, 5, "recommend", deviceId, token).let { "返回 ${it.items.size} 条" }
        else -> source.syncStatus(deviceId, token).let {
            "追番 ${it.counts.favorites}，历史 ${it.counts.histories}，点赞 ${it.counts.likes}"
        }
    }
}
