/*
 * Builds the account screen's shortcut section: a section header followed by three rows of two
 * equal-width cards. Each card's subtitle is chosen from the session's token and VIP state. Every
 * click goes straight to the matching callback with no login check here, so the callers decide
 * what a guest tap does.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.DynamicFeed
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.mineMenuItems(
        session: LocalAccountState,
        onDynamicsClick: () -> Unit,
        onCommentsClick: () -> Unit,
        onDanmakuClick: () -> Unit,
        onVipClick: () -> Unit,
        onOfflineCacheClick: () -> Unit,
        onSettingsClick: () -> Unit
) {
    mineSectionHeader(title = "\u5e38\u7528\u5165\u53e3", 6)
    // Login state comes from whether the session holds a token, and this one value drives the
    // dynamics, comments, danmaku and settings subtitles.
    val loggedIn = session.hasToken()
    // The first three cards share this one guest subtitle, so changing it changes all of them
    // together.
    val guestHint = "\u767b\u5f55\u540e\u67e5\u770b"
    // Both cards in each row have weight 1, so they split the width left after the 10 dp gap
    // evenly. The first two rows add 10 dp of bottom padding to separate them from the next row.
    Row(
            modifier =
                    Modifier.fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
    ) {
        mineActionCard(
                Icons.Filled.DynamicFeed,
                "\u6211\u7684\u52a8\u6001",
                if (loggedIn) "\u53d1\u5e03\u8bb0\u5f55" else guestHint,
                Modifier.weight(1f),
                onDynamicsClick
        )
        mineActionCard(
                Icons.Filled.ChatBubbleOutline,
                "\u6211\u7684\u8bc4\u8bba",
                if (loggedIn) "\u53d1\u8a00\u8bb0\u5f55" else guestHint,
                Modifier.weight(1f),
                onCommentsClick
        )
    }
    Row(
            modifier =
                    Modifier.fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
    ) {
        mineActionCard(
                Icons.Filled.Subtitles,
                "\u6211\u7684\u5f39\u5e55",
                if (loggedIn) "\u53d1\u9001\u8bb0\u5f55" else guestHint,
                Modifier.weight(1f),
                onDanmakuClick
        )
        // This card chooses its subtitle from session.isVip rather than the token, so a logged-in
        // non-VIP user sees the same text as a guest.
        mineActionCard(
                Icons.Filled.Star,
                "VIP\u4e2d\u5fc3",
                if (session.isVip) "\u67e5\u770b\u6743\u76ca" else "\u4f1a\u5458\u6743\u76ca",
                Modifier.weight(1f),
                onVipClick
        )
    }
    // This last row omits the bottom padding the earlier rows use, since it is the final row this
    // function emits.
    Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
    ) {
        // The offline cache subtitle is fixed and does not depend on login. The card uses the same
        // Settings icon as the card beside it.
        mineActionCard(
                Icons.Filled.Settings,
                "\u79bb\u7ebf\u7f13\u5b58",
                "\u7f13\u5b58\u5267\u96c6\u7ba1\u7406",
                Modifier.weight(1f),
                onOfflineCacheClick
        )
        // The settings card switches to its own guest text instead of the shared guest hint.
        mineActionCard(
                Icons.Filled.Settings,
                "\u8bbe\u7f6e",
                if (loggedIn) "\u8d26\u53f7\u4e0e\u504f\u597d" else "\u767b\u5f55\u540e\u81ea\u52a8\u540c\u6b65",
                Modifier.weight(1f),
                onSettingsClick
        )
    }
}
