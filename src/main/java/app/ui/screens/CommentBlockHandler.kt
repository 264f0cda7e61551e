/*
 * One callback whose mode picks one of three jobs: block a feed comment, block a player comment,
 * or save app settings. In the two block modes, the item's id is added to the set in blockedState.
 * The whole set is then written to shared preferences as one string, and contentState is rebuilt
 * without the blocked entries. In the settings mode, blockedState holds the AppSettingsState, the
 * values are persisted, and contentState is treated as a MutableIntState counter.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.CommentDto
import com.brivivex.shop.jy.data.remote.FeedCommentDto

// mode 0: 屏蔽动态评论；1: 屏蔽播放页评论；其他: 保存应用设置
class CommentBlockHandler(private val context: Context, private val blockedState: MutableState<*>, private val contentState: MutableState<*>, private val mode: Int) : (Any) -> Unit {
    /**
     * This constructor fixes mode 2 and takes a MutableIntState, which the else branch casts
     * contentState to; modes 0 and 1 instead cast it to a comment state.
     */
    constructor(context: Context, blockedState: MutableState<*>, contentState: MutableIntState) : this(context, blockedState, contentState, 2)
    override fun invoke(item: Any) {
        when (mode) {
            0 -> {
                val it = item as FeedCommentDto
                (blockedState as MutableState<Any?>).value = (blockedState.value as Set<String>) + it.id
                // The set is read back after the write, so it already holds the new id; a
                // duplicate id leaves the set unchanged, but it is still saved again.
                val ids = blockedState.value as Set<String>
                val prefs = context.getSharedPreferences("new_lantator_comment_drafts", Context.MODE_PRIVATE)
                // The set is stored joined by commas, so {"a","b"} becomes "a,b"; apply() writes
                // in the background and does not wait.
                prefs.edit().putString("blocked_feed_comment_ids", ids.joinToString(",")).apply()
                val state = contentState.value as CommunityDetailCommentState
                // mapNotNull drops every top-level entry for which removeBlockedComments returns
                // null and keeps whatever it returns for the others.
                val filtered = state.items.mapNotNull { removeBlockedComments(it, ids) }
                (contentState as MutableState<Any?>).value = state.copy(items = filtered)
            }
            1 -> {
                val it = item as CommentDto
                (blockedState as MutableState<Any?>).value = (blockedState.value as Set<String>) + it.id
                val ids = blockedState.value as Set<String>
                val prefs = context.getSharedPreferences("new_lantator_comment_drafts", Context.MODE_PRIVATE)
                // This mode uses the same preferences file as mode 0 but a separate key, so feed
                // and player block lists are stored apart.
                prefs.edit().putString("blocked_comment_ids", ids.joinToString(",")).apply()
                val state = contentState.value as PlayerCommentState
                val filtered = state.items.mapNotNull { filterComments(it, ids) }
                (contentState as MutableState<Any?>).value = state.copy(items = filtered)
            }
            else -> {
                val settings = item as AppSettingsState
                (blockedState as MutableState<Any?>).value = settings
                // The device tier is computed once per save and passed to resolveFallbackLevel for
                // the stored quality level.
                val tier = qualityTierForDevice(context)
                // Speed is snapped with nearestPlaybackSpeed and the quality level is resolved for the
                // device tier, so the stored values can differ from settings.
                context.getSharedPreferences("new_lantator_settings", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("default_danmaku", settings.defaultDanmakuEnabled)
                    .putFloat("default_speed", nearestPlaybackSpeed(settings.defaultPlaybackSpeed))
                    .putBoolean("auto_next", settings.autoNextEpisode)
                    .putBoolean("community_notifications", settings.communityNotifications)
                    .putBoolean("sensitive_tips", settings.sensitiveContentTips)
                    .putInt("quality_enhancement", resolveFallbackLevel(settings.defaultQualityEnhancement, tier))
                    .apply()
                // Turning notifications off resets the counter to 0; turning them on leaves it as
                // it was.
                if (!settings.communityNotifications) { (contentState as MutableIntState).intValue = 0 }
            }
        }
    }
}
