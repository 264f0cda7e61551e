/*
 * Maps an integer `kind` to a freshly created Compose state holder with a fixed initial value, so
 * every call yields a new, independent holder. Kinds 0–28 each have their own initial value: empty
 * strings, false, floats such as 0f, 1f and 0.86f, ints, "#FFFFFF" or "bug". Any other kind,
 * including negatives, falls to `else` and gets `mutableStateOf(false)`. Callers must know which
 * type each kind produces, because the result is typed `Any`.
 */
package app.ui.screens

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

private class DialogStateFactory(private val kind: Int) : () -> Any?{
    override operator fun invoke(): Any {
        return when (kind) {
            0 -> mutableStateOf("")
            1 -> mutableStateOf(false)
            2 -> mutableStateOf("")
            3 -> mutableStateOf(0f)
            // Kind 4 only reads cardWidth and returns Unit instead of a state holder.
            4 -> {
                cardWidth
                Unit
            }
            5 -> mutableStateOf("")
            // Integer kinds (6, 9, 12, 26) use `mutableIntStateOf`, which stores a primitive int
            // rather than a boxed value.
            6 -> mutableIntStateOf(1)
            7 -> mutableStateOf("#FFFFFF")
            8 -> mutableStateOf(1f)
            9 -> mutableIntStateOf(4)
            10 -> mutableStateOf(0.86f)
            11 -> mutableStateOf(1f)
            12 -> mutableIntStateOf(0)
            13 -> mutableStateOf("")
            14 -> mutableStateOf("")
            15 -> mutableStateOf("")
            16 -> mutableStateOf(false)
            17 -> mutableStateOf(false)
            18 -> mutableStateOf("")
            19 -> mutableStateOf(false)
            20 -> mutableStateOf(false)
            21 -> mutableStateOf("")
            22 -> mutableStateOf("bug")
            23 -> mutableStateOf("")
            24 -> mutableStateOf(false)
            25 -> mutableStateOf("")
            26 -> mutableIntStateOf(0)
            27 -> mutableStateOf("")
            28 -> mutableStateOf("")
            else -> mutableStateOf(false)
        }
    }
}
