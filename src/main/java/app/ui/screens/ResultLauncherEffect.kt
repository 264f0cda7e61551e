/*
 * Serves either as a mode-change handler or as a disposable-effect body, picked by kind, so the
 * same fields hold MutableStates for one use and launcher arguments for the other.
 */
package app.ui.screens

import androidx.activity.compose.ActivityResultLauncherHolder
import androidx.activity.compose.ActivityResultRegistryKt
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

@Suppress("UNCHECKED_CAST")
internal class ResultLauncherEffect(
    private val holder: Any?,
    private val registry: Any?,
    private val output: Any?,
    private val slot: Any?,
    private val launchState: State<*>,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Kind 0 takes a mode string: "login" is stored, the registry and output fields are blanked,
     * and slot and the launch flag are also cleared, while "register" keeps those two.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val s = o as String
            (holder as MutableState<String?>).value = s; (registry as MutableState<String?>).value = ""; (output as MutableState<String?>).value = ""
            // Leaving the register mode also clears the register-only fields.
            if (s != "register") { (slot as MutableState<String?>).value = ""; (launchState as MutableState<Boolean>).value = false }
            Unit
        }
        else -> {
            val c1 = output as String
            // Any other kind reads output as the key and hands holder, registry, key, contract,
            // launch state and effect scope to b, returning its result.
            ActivityResultRegistryKt.b(holder as ActivityResultLauncherHolder<*>, registry as ActivityResultRegistry, c1, slot as ActivityResultContract<*, *>, launchState, o as DisposableEffectScope)
        }
    }
}
