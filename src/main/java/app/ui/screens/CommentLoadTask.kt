/*
 * Suspend task that, for mode 2 or above, runs loadAppInfo on the IO dispatcher and publishes its
 * result to resultState; lower modes do nothing.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.ai.deblur.QualityState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentLoadTask(val mode: Int, val context: Context, val resultState: MutableState<QualityState>) {
	suspend operator fun invoke() {
	if (mode >= 2) {
	        val loaded = withContext(Dispatchers.IO) { loadAppInfo(context = context) }
	        resultState.value = loaded
	      }
	}
}
