/*
 * Draws the invite section of a column from the account state and the VIP config: the invite code
 * with copy and share buttons, then a reward line and an explanatory note. The buttons appear only
 * when the code is not blank; a blank code shows a placeholder in its row instead. The reward line
 * and the note test one shared condition, invites enabled with a positive inviter reward, so they
 * always switch together.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivivex.shop.jy.data.remote.VipConfigDto

internal class InviteCardContent(
    private val user: LocalAccountState,
    private val config: VipConfigDto,
    private val context: Context
) {
    @Composable
    fun ColumnScope.Content() {
        val inviteCode = user.inviteCode
        settingsInfoRow("邀请码", inviteCode.ifBlank { "暂未生成" })
        if (inviteCode.isNotBlank()) {
            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons take weight 1f, so they split the row width evenly regardless of
                // label length.
                VipInviteActionButton(
                    text = "复制邀请码",
                    icon = Icons.Filled.PersonAdd,
                    modifier = Modifier.weight(1f),
                    onClick = { copyInviteCode(context, inviteCode) }
                )
                VipInviteActionButton(
                    text = "分享邀请",
                    icon = Icons.Filled.Share,
                    modifier = Modifier.weight(1f),
                    onClick = { shareInviteCode(context, inviteCode, config) }
                )
            }
        }
        Spacer(modifier = Modifier.height(9.dp))
        // Example: inviteRewardDays 7 and inviteeRewardDays 3 give both parts; inviteeRewardDays 0
        // drops the friend part; inviteRewardDays 0 shows the not-enabled text even when
        // inviteEnabled is true.
        val rewardText = if (config.inviteEnabled && config.inviteRewardDays > 0) {
            buildString {
                append("你得 ${config.inviteRewardDays} 天 VIP")
                if (config.inviteeRewardDays > 0) append("，好友得 ${config.inviteeRewardDays} 天")
            }
        } else {
            "暂未开启"
        }
        settingsInfoRow("奖励", rewardText)
        Spacer(modifier = Modifier.height(9.dp))
        Text(
            text = if (config.inviteEnabled && config.inviteRewardDays > 0) {
                "好友注册时填写你的邀请码后，风控通过会自动发放双方奖励；VIP 状态以服务器时间为准。"
            } else {
                "当前邀请奖励暂未开启；VIP 状态以服务器时间为准。"
            },
            color = subtitleColor,
            fontSize = 12.sp,
            lineHeight = 17.sp
        )
    }
}
