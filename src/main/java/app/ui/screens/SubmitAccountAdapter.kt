package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class SubmitAccountAdapter(
    val scope: CoroutineScope,
    val repo: AnimeRepository,
    val context: Context,
    val nameState: MutableState<String>,
    val emailState: MutableState<String>,
    val passwordState: MutableState<String>,
    val codeState: MutableState<String>,
    val store: LocalLibraryStore,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<String?>,
    val resultState: MutableState<Pair<String, String>?>,
) {
    /**
     * Returns at once; login or register runs in a launched coroutine. Each call launches a new
     * one, and earlier ones are not cancelled here.
     */
    operator fun invoke(
        email: String,
        password: String,
        inviteCode: String,
        isRegister: Boolean,
        nickname: String,
        deviceId: String,
        onResult: (Boolean, String?) -> Unit,
    ) {
        // The task gets both the call arguments and the adapter's form, loading and result states.
        // It reports back through onResult and those states.
        scope.launch(block = LoginSyncTask(
            isRegister = isRegister,
            repo = repo,
            context = context,
            email = email,
            password = password,
            inviteCode = inviteCode,
            nickname = nickname,
            deviceId = deviceId,
            onResult = onResult,
            nameState = nameState,
            emailState = emailState,
            passwordState = passwordState,
            scope = scope,
            codeState = codeState,
            store = store,
            loadingState = loadingState,
            errorState = errorState,
            resultState = resultState,
        ))
    }
}
