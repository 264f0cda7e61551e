/*
 * Bundles the submit screen's state holders and dependencies into one function object, so a caller
 * can start a submission by passing only the per-post arguments. Each call forwards the captured
 * fields, then those arguments, to handleSubmit.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.rank.CommunityRouteCache
import kotlinx.coroutines.CoroutineScope

class PostSubmitHandler2(
    val viewModel: w_2,
    val contentState: MutableState<String>,
    val selectedTopicState: MutableState<String?>,
    val selectedPostTypeState: MutableState<String?>,
    val repository: RemoteCalls,
    val context: Context,
    val config: CommunityRouteCache,
    val pendingModels: Map<String, String>,
    val selectedPickerState: MutableState<String?>,
    val modelPageResult: MutableIntState,
) : (String, String, String, List<String>, CommunityContent?, (Boolean, String?) -> Unit) -> Unit {
    override fun invoke(
        content: String,
        topic: String,
        postType: String,
        media: List<String>,
        route: CommunityContent?,
        onComplete: (Boolean, String?) -> Unit,
    ) {
        // The argument order must match handleSubmit's parameter list: the ten captured values
        // come first, then the six call arguments. onComplete is passed through untouched, so
        // handleSubmit decides when it runs.
        handleSubmit(
            viewModel,
            contentState,
            selectedTopicState,
            selectedPostTypeState,
            repository,
            context,
            config,
            pendingModels,
            selectedPickerState,
            modelPageResult,
            content,
            topic,
            postType,
            media,
            route,
            onComplete,
        )
    }
}
