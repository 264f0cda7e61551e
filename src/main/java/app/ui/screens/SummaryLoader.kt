/*
 * Each kind calls one RemoteCalls endpoint and formats the build string or collection sizes from
 * its response into a short label. Any kind outside 0 to 5 falls through to the default anime list
 * query.
 */
package app.ui.screens

import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.CalendarResponse
import com.brivivex.shop.jy.data.remote.FilterConfigDto
import com.brivivex.shop.jy.data.remote.HomeResponse
import com.brivivex.shop.jy.data.remote.PageResponse

/**
 * Calls one endpoint, picked by [kind], and sums up its result in a single line.
 */
internal class SummaryLoader(private val kind: Int) : suspend (RemoteCalls, String, String) -> String {
    override suspend fun invoke(repo: RemoteCalls, deviceId: String, token: String): String =
        when (kind) {
            // A blank apiBuild is shown as "-".
            0 -> { val c: AppConfigDto = repo.config(); "build ${c.apiBuild.ifBlank { "-" }}" }
            1 -> (repo.home() as HomeResponse).run { "推荐 ${recommend.size}，最新 ${latest.size}，排行 ${ranking.size}" }
            2 -> "分类 ${repo.categories().size} 个"
            3 -> (repo.filters(null) as FilterConfigDto).run { "剧情 ${classes.size}，年份 ${years.size}，地区 ${areas.size}" }
            // Only page 1 with size 5 is requested, so the number is the item count of that page
            // rather than a total.
            4 -> "返回 ${(repo.rankList(1, 5, null, "day") as PageResponse<*>).items.size} 条"
            5 -> "分组 ${(repo.calendar() as CalendarResponse).days.size} 个"
            else -> "返回 ${(repo.animeListDefault(1, 5, null, keyword = "海贼王") as PageResponse<*>).items.size} 条"
        }
}
