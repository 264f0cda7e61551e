/*
 * Fetches the calendar days from RemoteCalls and mirrors loading, result and error into state
 * holders the caller supplies.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.CalendarDayDto
import kotlinx.coroutines.CancellationException

class CalendarLoader(
    private val state: DraftState,
    private val days: MutableState<List<CalendarDayDto>>,
    private val selectedMonth: MutableIntState,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val repository: RemoteCalls
) {
    suspend operator fun invoke() {
        // A fetch runs only when nothing is loaded yet. After a success with a non-empty list,
        // further calls do nothing, while an empty result refetches next time.
        if (!state.initialized || days.value.isEmpty()) {
            // The selected index is reset before every fetch, even one that then fails.
            selectedMonth.intValue = getWeekdayIndex()
            isLoading.value = true
            errorMessage.value = null
            runCatching { repository.calendar() }
                .onSuccess {
                    days.value = it.days
                    state.initialized = true
                    isLoading.value = false
                }
                .onFailure {
                    // The spinner is cleared before rethrowing, so cancellation still ends the
                    // coroutine and leaves errorMessage null.
                    if (it is CancellationException) {
                        isLoading.value = false
                        throw it
                    }
                    errorMessage.value = it.toUserMessage("追番日历加载失败，请稍后重试")
                    isLoading.value = false
                }
        }
    }
}
