/*
 * Returns a new initial value picked by kind. Most kinds give a mutable Compose state with a
 * default such as 1, false, an empty string or "hot", while some give a plain number or the result
 * of a client or library call.
 */
package app.ui.screens

import androidx.activity.ImmLeaksCleaner
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.tooling.CompositionErrorContextKt
import androidx.compose.runtime.tooling.InspectionTablesKt
import androidx.compose.ui.text.SpanStyleKt
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.compose.LocalLifecycleOwnerKt
import com.brivivex.shop.jy.data.remote.ApiClient

class DefaultValueFactory(
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> mutableIntStateOf(1)
            1 -> mutableIntStateOf(1)
            2 -> mutableStateOf("#FFFFFF")
            3 -> mutableStateOf(false)
            4 -> mutableStateOf("")
            5 -> mutableStateOf("")
            6 -> mutableStateOf("")
            7 -> mutableStateOf("")
            8 -> mutableStateOf(false)
            9 -> mutableStateOf(false)
            10 -> mutableStateOf(false)
            // Kinds 11 and 12 return plain Int values rather than state holders, so callers must
            // not expect a state for them.
            11 -> 2
            12 -> Int.MAX_VALUE
            13 -> mutableStateOf("hot")
            14 -> mutableStateOf(false)
            15 -> mutableStateOf(false)
            16 -> mutableStateOf(false)
            17 -> mutableStateOf(false)
            18 -> mutableStateOf(false)
            19 -> mutableStateOf("")
            20 -> mutableStateOf(false)
            // Kinds 21 through 28 make a call on every invocation. Any kind not listed, including
            // negatives and values above 28, falls to the last branch.
            21 -> ApiClient.createOkHttpClient()
            22 -> ApiClient.createApi()
            23 -> ImmLeaksCleaner.a()
            24 -> ActivityResultRegistry.a()
            25 -> CompositionErrorContextKt.a()
            26 -> InspectionTablesKt.a()
            27 -> SpanStyleKt.a()
            28 -> ViewModelLazy.a()
            else -> LocalLifecycleOwnerKt.a()
        }
}
