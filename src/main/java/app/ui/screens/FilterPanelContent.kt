/*
 * Draws the search filter panel as one lazy list item: a white column of chip rows, each reading
 * its current choice from a shared state and writing the tapped value back. Category chips come
 * from the given category list. Four rows take their choices from the loaded filter config, with
 * built-in fallbacks. Sort always uses a fixed list. Short notices above the rows appear when a
 * load failed and nothing loaded is held.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivivex.shop.jy.data.remote.CategoryDto
import com.brivivex.shop.jy.data.remote.FilterConfigDto

internal class FilterPanelContent(
    private val categories: List<CategoryDto>,
    private val selectedCategoryId: MutableIntState,
    private val plotFilter: MutableState<String>,
    private val yearFilter: MutableState<String>,
    private val areaFilter: MutableState<String>,
    private val statusFilter: MutableState<String>,
    private val sortFilter: MutableState<String>,
    private val categoryLoadError: MutableState<String?>,
    private val categoryOptions: MutableState<List<CategoryDto>>,
    private val filterLoadError: MutableState<String?>,
    private val filterConfig: State<FilterConfigDto?>,
) {
    /**
     * Declared as an operator extension on LazyItemScope, so it can only be called from inside a
     * lazy list item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(horizontal = 10.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(9.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Shown only when the category request failed and no category options are held, so an
            // error after an earlier good load stays silent. The check reads categoryOptions,
            // while the chips read categories.
            if (categoryLoadError.value != null && categoryOptions.value.isEmpty()) {
                Text(
                    text = "分类加载失败，可先使用其他条件筛选",
                    fontSize = 12.sp,
                    lineHeight = 14.sp,
                    color = subtitleColor,
                )
            }
            // Shown only when the filter request failed and no config is held. This is the case
            // where each buildFilterOptions call below receives a null source.
            if (filterLoadError.value != null && filterConfig.value == null) {
                Text(
                    text = "筛选项暂时使用本地备用",
                    fontSize = 12.sp,
                    lineHeight = 14.sp,
                    color = subtitleColor,
                )
            }
            // An entry with id 0 is put in front as the catch-all, so choosing it stores 0. For
            // categories with ids 3 and 7, the row holds ids 0, 3 and 7 in that order.
            filterChipRow(
                label = "分类",
                options = listOf(FilterOption("全部", 0)) + categories.map { FilterOption(it.name, it.id) },
                selected = selectedCategoryId.intValue,
                onSelected = { selectedCategoryId.intValue = it },
            )
            // Each of these four rows passes its matching config list, or null while no config is
            // loaded, together with its built-in fallback.
            filterChipRow(
                label = "剧情",
                options = buildFilterOptions(
                    source = filterConfig.value?.classes,
                    fallback = FilterOptions.genreOptions,
                ),
                selected = plotFilter.value,
                onSelected = { plotFilter.value = it },
            )
            filterChipRow(
                label = "年份",
                options = buildFilterOptions(
                    source = filterConfig.value?.years,
                    fallback = FilterOptions.yearOptions,
                ),
                selected = yearFilter.value,
                onSelected = { yearFilter.value = it },
            )
            filterChipRow(
                label = "地区",
                options = buildFilterOptions(
                    source = filterConfig.value?.areas,
                    fallback = FilterOptions.regionOptions,
                ),
                selected = areaFilter.value,
                onSelected = { areaFilter.value = it },
            )
            filterChipRow(
                label = "状态",
                options = buildFilterOptions(
                    source = filterConfig.value?.statuses,
                    fallback = FilterOptions.statusOptions,
                ),
                selected = statusFilter.value,
                onSelected = { statusFilter.value = it },
            )
            // Sort choices never come from the config, so this row looks the same whether or not
            // the filter load succeeded.
            filterChipRow(
                label = "排序",
                options = FilterOptions.sortOptions,
                selected = sortFilter.value,
                onSelected = { sortFilter.value = it },
            )
        }
    }
}
