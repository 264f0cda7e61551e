/*
 * Adds the settings screen's rows to a lazy list in a fixed order: an optional message row, the
 * account row, account details for a user with a token, then the cache, playback, community, sync,
 * security and about rows. Each row has a fixed key so Compose keeps item state stable across
 * recompositions, while the two conditional rows appear or vanish as the message and token change.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

fun LazyListScope.SettingsListContent(
        account: LocalAccountState,
        message: MutableState<String>,
        profileName: String,
        showAccountDialog: MutableState<Boolean>,
        onLogin: () -> Unit,
        isSyncing: Boolean,
        onOpenProfile: () -> Unit,
        scope: CoroutineScope,
        context: Context,
        settings: AppSettingsState,
        onSettingsChange: (AppSettingsState) -> Unit,
        followingCount: Int,
        historyCount: Int,
        likeCount: Int,
        onSync: () -> Unit,
        showPasswordDialog: MutableState<Boolean>,
        onLogout: () -> Unit,
        onCheckUpdate: () -> Unit,
        appVersion: String,
        showAboutDialog: MutableState<Boolean>,
        aboutInput: MutableState<String>,
        aboutSubmitting: MutableState<Boolean>,
        remote: RemoteCalls
) {
    // A whitespace-only message counts as empty, so setting message to blank removes this row.
    if (!message.value.isBlank()) {
        item(key = "settings_message") {
            // SettingsValueItem returns a function that is called here with this item scope.
            SettingsValueItem(message)(this)
        }
    }
    item(key = "settings_profile") {
        SettingsAccountItem(account, profileName, showAccountDialog, onLogin, isSyncing)
    }
    if (account.hasToken()) {
        item(key = "settings_profile_meta") {
            with(AccountStatusItem(account, onOpenProfile)) { Content() }
        }
    }
    item(key = "settings_cache") {
        SettingsCacheItem(scope, context, message)
    }
    item(key = "settings_playback") {
        // The playback and community rows share one item and differ only in the 0 or 1 passed to
        // it.
        SettingsSectionItem(0, settings, onSettingsChange)
    }
    item(key = "settings_community") {
        SettingsSectionItem(1, settings, onSettingsChange)
    }
    item(key = "settings_sync") {
        SyncSettingsItem(followingCount, historyCount, likeCount, account, isSyncing, onSync)
    }
    item(key = "settings_security") {
        with(AccountSettingsContent(account, onLogin, showAccountDialog, showPasswordDialog, onLogout)) { invoke() }
    }
    item(key = "settings_about") {
        AboutAppItem(onCheckUpdate, appVersion, showAboutDialog, scope, aboutInput, aboutSubmitting, remote)
    }
}
