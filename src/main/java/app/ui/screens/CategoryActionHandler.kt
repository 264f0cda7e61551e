/*
 * Maps a chosen ActionKind to a navigation outcome. Calendar and all-category actions go straight
 * to their callbacks. Every other action becomes a MorePageState (imported as CategoryFilter)
 * carrying channel index, list section, title and sort order, which is handed to onFilterSelected.
 */
package app.ui.screens

import app.ui.screens.MorePageState as CategoryFilter

class CategoryActionHandler(
    private val defaultSort: Int,
    private val onCalendarClick: () -> Unit,
    private val onAllClick: () -> Unit,
    private val onFilterSelected: (CategoryFilter) -> Unit
) : (ActionKind) -> Unit {
    override fun invoke(action: ActionKind) {
        when (action) {
          ActionKind.CALENDAR -> onCalendarClick()
          ActionKind.ALL -> onAllClick()
          else -> {
            // The ranking heading depends on the resolved sort value
            val sort = when (action) {
              // LATEST resolves to channel 1 and TOP or MOVIE to channel 2, while RANKING falls
              // through to defaultSort; with defaultSort 3, a ranking filter uses channel 3.
              ActionKind.LATEST, ActionKind.CALENDAR -> 1
              ActionKind.TOP, ActionKind.MOVIE -> 2
              else -> defaultSort
            }
            onFilterSelected(CategoryFilter(
              channelIndex = sort,
              section = when (action) {
                ActionKind.LATEST -> ListCategory.Latest
                ActionKind.RANKING -> ListCategory.Ranking
                ActionKind.CALENDAR -> ListCategory.Latest
                ActionKind.TOP -> ListCategory.Ranking
                ActionKind.MOVIE -> ListCategory.Latest
                ActionKind.ALL -> ListCategory.Recommend
              },
              title = when (action) {
                ActionKind.LATEST -> "新番放送"
                // Only this title is computed, from the resolved sort, so it follows defaultSort
                // while the other titles are fixed strings.
                ActionKind.RANKING -> selectHeadingLabel(sort = sort, category = ListCategory.Ranking)
                ActionKind.CALENDAR -> "追番日历"
                ActionKind.TOP -> "高分佳作"
                ActionKind.MOVIE -> "最新电影"
                ActionKind.ALL -> "全部分类"
              },
              order = when (action) {
                ActionKind.LATEST, ActionKind.ALL -> "latest"
                // The order key goes with the section: RANKING asks for "hits", TOP for "douban"
                // and the rest for "latest".
                ActionKind.RANKING -> "hits"
                ActionKind.CALENDAR -> "latest"
                ActionKind.TOP -> "douban"
                ActionKind.MOVIE -> "latest"
              }
            ))
          }
        }
    }
}
