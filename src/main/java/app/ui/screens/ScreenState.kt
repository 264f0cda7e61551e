/*
 * Holds screen state: a tab index starting at 0, the current screen name, four preallocated
 * ItemState entries and a FlagHolder.
 */
package app.ui.screens

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.state.FlagHolder

class ScreenState {
    val tabIndex = mutableIntStateOf(0)
    val currentScreen = mutableStateOf("")
    @JvmField val items = ArrayList<ItemState>(4).apply { repeat(4) { add(ItemState()) } }
    val episodePickerLock = FlagHolder()
}
