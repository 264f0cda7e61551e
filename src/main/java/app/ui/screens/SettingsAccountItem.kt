package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** 设置页的账号资料条目。 */
@Composable
internal fun LazyItemScope.SettingsAccountItem(
    account: LocalAccountState,
    profileName: String,
    showAccountDialog: MutableState<Boolean>,
    onLogin: () -> Unit,
    isSyncing: Boolean,
) {
    // The header count is 1 when a token exists, otherwise 0.
    mineSectionHeader("账号资料", if (account.hasToken()) 1 else 0)
    // Keyed on account, showAccountDialog and onLogin, so the click action is rebuilt only when
    // one of them changes.
    val onClick = remember(account, showAccountDialog, onLogin) {
        { if (account.hasToken()) showAccountDialog.value = true else onLogin() }
    }
    settingsAccountCard(account, profileName, onClick, isSyncing)
}
