/*
 * Loads the saved search history into historyState at most once per SearchState. It then focuses
 * the search field and shows the keyboard when there is no query and no suggestions.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.brivivex.shop.jy.data.remote.AnimeDto
import kotlinx.coroutines.delay

@Composable
internal fun FocusRequestEffect(
    searchState: SearchState,
    context: Context,
    focusRequester: FocusRequester,
    keyboardController: SoftwareKeyboardController?,
    historyState: MutableState<List<String>>,
    queryState: MutableState<String>,
    suggestionsState: MutableState<List<AnimeDto>>
) {
    // Keyed on queryField, so every edit cancels a running pass and starts it again, including one
    // still waiting in the delay.
    LaunchedEffect(searchState.queryField) {
        // historyLoaded is a plain field and not Compose state, so setting it never triggers
        // recomposition. It only stops the history from being reloaded on later restarts.
        if (!searchState.historyLoaded) {
            historyState.value = loadSearchHistory(context)
            searchState.historyLoaded = true
        }
        if (queryState.value.isBlank() && suggestionsState.value.isEmpty()) {
            delay(120)
            focusRequester.requestFocus()
            // keyboardController may be null, and then only focus is requested.
            keyboardController?.show()
        }
    }
}
