/*
 * Keeps showFab true once the list has scrolled past its first item or more than 400 px into it,
 * writing only when that answer changes.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun ScrollStateCollector3(listState: LazyListState, showFab: MutableState<Boolean>) = snapshotFlow { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 400 }.distinctUntilChanged().collect { showFab.value = it }
