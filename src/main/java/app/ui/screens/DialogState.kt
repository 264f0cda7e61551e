package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class DialogState {
  val selectedTab  = mutableStateOf(emptyList<Any>())
  val errorText = mutableStateOf(null)
  val pendingItem = mutableStateOf(null)
  val pendingAction = mutableStateOf(null)
  val pageIndex = mutableIntStateOf(0)
  val searchText = mutableStateOf("")
  val titleText = mutableStateOf("")
  val subtitleText = mutableStateOf("")
  val footerText = mutableStateOf("")
  val sortOrder = mutableStateOf("latest")
  val filterTab = mutableStateOf(emptyList<Any>())
  val scrollIndex = mutableIntStateOf(0)
  val isVisible = mutableStateOf(true)
  val isLoading = mutableStateOf(false)
  val isRefreshing = mutableStateOf(false)
  val selectedItem = mutableStateOf(null)
  var keyword = null as String?
  var sortMode = null as String?
  val listState = LazyListState()
}
