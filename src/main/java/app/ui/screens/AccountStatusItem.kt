/*
 * Renders an account summary card inside a lazy list from a LocalAccountState snapshot, drawing
 * one settingsInfoRow per field. Blank or unset values are swapped for placeholder text rather
 * than shown empty. Only the VIP row gets a click handler, which forwards to onVipClick. The
 * invite-code row is left out entirely when the code is blank.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Holds the account state and VIP click callback so Content can be called from an item block of a
 * lazy list.
 */
class AccountStatusItem(
    private val userInfo: LocalAccountState,
    private val onVipClick: () -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        // The outer padding makes the card's margin, then clip and background fill the rounded
        // area inside it, and the second padding insets the rows from the card edge. Swapping
        // these steps would move the background or the rounding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(color = cardBackground)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(9.dp),
            horizontalAlignment = Alignment.Start
        ) {
            val email = userInfo.email
            settingsInfoRow(
                label = "邮箱",
                value = if (email.isBlank()) "未绑定" else email
            )
            settingsInfoRow(
                label = "验证状态",
                value = if (userInfo.emailVerified) "邮箱已验证" else "待验证"
            )
            // Progress is clamped before display, so a stored 130 shows as 100% and -5 shows as
            // 0%.
            settingsInfoRow(
                label = "等级",
                value = "Lv.${userInfo.getClampedLevel()} · 成长进度 ${userInfo.levelProgress.coerceIn(0, 100)}%"
            )
            // A server-provided hint wins. Only when it is blank does the level decide the text,
            // with level 9 or above getting the top-level message.
            val levelHint = userInfo.levelHint.ifBlank {
                if (userInfo.getClampedLevel() >= 9) "已达到当前最高等级" else "保持活跃会继续成长"
            }
            settingsInfoRow(
                label = "成长提示",
                value = levelHint
            )
            // For VIP accounts, a blank result from formatVipExpiry (for example, no usable
            // vipUntil) falls back to a generic validity text, so the row never reads just "VIP ".
            val vipStatusValue = if (userInfo.isVip) {
                val rangeText = formatVipExpiry(userInfo.vipUntil).ifBlank { "有效期内" }
                "VIP $rangeText"
            } else {
                "未开通"
            }
            settingsInfoRow(
                label = "VIP",
                value = vipStatusValue,
                onClick = onVipClick
            )
            // No placeholder is shown for a missing invite code; the row is simply absent.
            if (userInfo.inviteCode.isNotBlank()) {
                settingsInfoRow(
                    label = "邀请码",
                    value = userInfo.inviteCode
                )
            }
            // Timestamps of 0 or below count as unset. The later ifBlank also covers
            // formatDateTime returning an empty string.
            val loginText = if (userInfo.lastLoginAt > 0L) formatDateTime(userInfo.lastLoginAt) else ""
            settingsInfoRow(
                label = "最近登录",
                value = loginText.ifBlank { "刚刚" }
            )
            val syncText = if (userInfo.lastSyncAt > 0L) formatDateTime(userInfo.lastSyncAt) else ""
            settingsInfoRow(
                label = "最近同步",
                value = syncText.ifBlank { "待同步" }
            )
        }
    }
}
