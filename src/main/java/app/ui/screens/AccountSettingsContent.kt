/*
 * Renders the account-security section of a lazy list: a header, then action cards chosen by
 * whether the account holds a token. With a token there are four cards in two rows: two set
 * caller-owned dialog flags and two call the switch and logout callbacks. Without a token there is
 * one full-width login card. The caller owns every state object and callback, and this code only
 * ever writes true into the dialog flags.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * An instance is built once with its inputs and then called like a composable through the invoke
 * operator.
 */
class AccountSettingsContent(
    private val account: LocalAccountState,
    private val onSwitchAccount: () -> Unit,
    private val showNicknameDialog: MutableState<Boolean>,
    private val showPasswordDialog: MutableState<Boolean>,
    private val onLogout: () -> Unit,
) {
    /**
     * Declared as a LazyItemScope extension so the content can be invoked from inside a lazy list
     * item block.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // The count mirrors the cards below, 4 with a token and 1 without, so it must change along
        // with them.
        mineSectionHeader(
            "账号安全",
            count = if (account.hasToken()) 4 else 1,
        )
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            if (account.hasToken()) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // remember keyed on the flag object keeps one click lambda across
                    // recompositions until a different MutableState is passed; weight(1f) splits
                    // the row evenly between the two cards.
                    mineActionCard(
                        icon = Icons.Filled.Person,
                        title = "编辑资料",
                        subtitle = "修改昵称",
                        modifier = Modifier.weight(1f),
                        onClick = remember(showNicknameDialog) { { showNicknameDialog.value = true } },
                    )
                    mineActionCard(
                        icon = Icons.Filled.Lock,
                        title = "修改密码",
                        subtitle = "邮箱账号密码",
                        modifier = Modifier.weight(1f),
                        onClick = remember(showPasswordDialog) { { showPasswordDialog.value = true } },
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Uses the same onSwitchAccount callback as the login card shown when there is
                    // no token.
                    mineActionCard(
                        icon = Icons.Filled.Public,
                        title = "切换账号",
                        subtitle = "登录其他账号",
                        modifier = Modifier.weight(1f),
                        onClick = onSwitchAccount,
                    )
                    mineActionCard(
                        icon = Icons.Filled.Settings,
                        title = "退出账号",
                        subtitle = "本地记录保留",
                        modifier = Modifier.weight(1f),
                        onClick = onLogout,
                    )
                }
            } else {
                // There is only one card here, so it spans the full width instead of sharing a row
                // by weight.
                mineActionCard(
                    icon = Icons.Filled.Public,
                    title = "登录 / 注册",
                    subtitle = "账号密码登录，新账号可直接注册",
                    modifier = Modifier.fillMaxWidth(),
                    onClick = onSwitchAccount,
                )
            }
        }
    }
}
