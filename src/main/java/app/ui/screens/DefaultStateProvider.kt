/*
 * Creates a new Compose state holder for a numbered kind, with the kind fixing both the initial
 * value and whether an int-specialized holder is used.
 */
package app.ui.screens

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Each invoke builds a fresh holder, so callers never share one; kinds outside 0 to 28 get an
 * empty-string state.
 */
private class DefaultStateProvider(private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> mutableStateOf("hot")
            1 -> mutableStateOf("")
            2 -> mutableStateOf(false)
            3 -> mutableStateOf(false)
            4 -> mutableStateOf("all")
            // Kinds 5, 9 and 17 start at null, so their holders must accept null.
            5 -> mutableStateOf(null)
            // Kinds 6, 7 and 11 hold unboxed ints.
            6 -> mutableIntStateOf(0)
            7 -> mutableIntStateOf(0)
            8 -> mutableStateOf("all")
            9 -> mutableStateOf(null)
            10 -> mutableStateOf("")
            11 -> mutableIntStateOf(0)
            12 -> mutableStateOf(false)
            13 -> mutableStateOf("")
            14 -> mutableStateOf(false)
            15 -> mutableStateOf("")
            16 -> mutableStateOf("all")
            17 -> mutableStateOf(null)
            18 -> mutableStateOf(false)
            19 -> mutableStateOf(false)
            20 -> mutableStateOf("")
            21 -> mutableStateOf(false)
            22 -> mutableStateOf(false)
            23 -> mutableStateOf(false)
            24 -> mutableStateOf("")
            25 -> mutableStateOf("未检测")
            26 -> mutableStateOf(false)
            27 -> mutableStateOf(false)
            28 -> mutableStateOf("")
            else -> mutableStateOf("")
        }
    }
}
