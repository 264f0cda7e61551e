package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Holds per-screen draft state, starting as not initialized, visible, empty and error-free.
 */
class DraftState {
  var initialized: Boolean = false
  /**
   * The counter is seeded from AppScreens.initialCounterValue() rather than zero.
   */
  val counter: MutableIntState = mutableIntStateOf(AppScreens.initialCounterValue())
  val content: MutableState<List<Any>> = mutableStateOf(emptyList())
  val visible: MutableState<Boolean> = mutableStateOf(true)
  val error: MutableState<Any?> = mutableStateOf(null)
  val cache: MutableMap<Any, Any> = mutableMapOf<Any, Any>()
}
