package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.brivivex.shop.jy.data.remote.CalendarDayDto

/**
 * Holds the weekly calendar's state, starting as not initialized, visible, empty and error-free:
 * the days (content), the selected day's page (counter), loading (visible), the load error and
 * each day list's scroll state (cache).
 */
class DraftState {
  var initialized: Boolean = false
  /**
   * The counter is seeded from today's weekday (getWeekdayIndex()) rather than zero.
   */
  val counter: MutableIntState = mutableIntStateOf(getWeekdayIndex())
  val content: MutableState<List<CalendarDayDto>> = mutableStateOf(emptyList())
  val visible: MutableState<Boolean> = mutableStateOf(true)
  val error: MutableState<String?> = mutableStateOf(null)
  val cache: MutableMap<Any, Any> = mutableMapOf<Any, Any>()
}
