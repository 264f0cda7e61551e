package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.brivivex.shop.jy.data.remote.AnimeDto
import com.brivivex.shop.jy.data.remote.CategoryDto
import com.brivivex.shop.jy.data.remote.FilterConfigDto

/**
 * The all-category filter browser's state, kept by lantaTorApp across visits: the categories and
 * their load error (selectedTab, errorText), the filter config and its load error (pendingItem,
 * pendingAction), the chosen category id (pageIndex), class, year, area, status and order
 * (searchText, titleText, subtitleText, footerText, sortOrder), the results and their page
 * (filterTab, scrollIndex), hasMore (isVisible), loading, loading more (isRefreshing) and the
 * results' error (selectedItem); lastKey and loadedKey name the filters and the category whose
 * results and config are loaded.
 */
class DialogState {
  val selectedTab  = mutableStateOf(emptyList<CategoryDto>())
  val errorText = mutableStateOf<String?>(null)
  val pendingItem = mutableStateOf<FilterConfigDto?>(null)
  val pendingAction = mutableStateOf<String?>(null)
  val pageIndex = mutableIntStateOf(0)
  val searchText = mutableStateOf("")
  val titleText = mutableStateOf("")
  val subtitleText = mutableStateOf("")
  val footerText = mutableStateOf("")
  val sortOrder = mutableStateOf("latest")
  val filterTab = mutableStateOf(emptyList<AnimeDto>())
  val scrollIndex = mutableIntStateOf(0)
  val isVisible = mutableStateOf(true)
  val isLoading = mutableStateOf(false)
  val isRefreshing = mutableStateOf(false)
  val selectedItem = mutableStateOf<String?>(null)
  var lastKey = null as String?
  var loadedKey = null as String?
  val listState = LazyListState()
}
