/*
 * Bundles many small UI callbacks in one class. kind selects a branch, and inside invoke that
 * branch casts first, second and third to the types it expects. The three secondary constructors
 * only reorder their parameters into the primary one, and the first of them fixes kind to 6. A
 * mismatch between kind and the argument types appears only when invoke runs, as a
 * ClassCastException.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.brivivex.shop.jy.data.remote.HomeNoticeDto
import com.brivivex.shop.jy.data.remote.VipConfigDto

/**
 * 按 kind 分发的界面动作回调；first / second / third 的含义随 kind 而定。
 */
internal class UiActionCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : () -> Any? {

    constructor(second: LocalAccountState, first: () -> Unit, third: () -> Unit) : this(6, first, second, third)

    constructor(first: Any?, third: Any?, second: MutableState<*>, kind: Int) : this(kind, first, second, third)

    /**
     * marker is ignored and only gives this overload a signature distinct from the one above.
     */
    constructor(second: Any?, third: Any?, first: Any?, kind: Int, marker: Boolean) : this(kind, first, second, third)

    override fun invoke(): Any? {
        // Any kind outside 0–7 falls through to the last branch, which casts second to
        // LifecycleOwner and third to Lifecycle.State.
        when (kind) {
            // Sets second to true, runs the first callback, then sets third to true, so the
            // callback already sees second set.
            0 -> { (second as MutableState<Boolean>).value = true; @Suppress("UNCHECKED_CAST") (first as () -> Unit).invoke(); (third as MutableState<Boolean>).value = true }
            1 -> { markNoticeShown(first as Context, third as HomeNoticeDto); (second as MutableState<Any?>).value = null }
            2 -> { (second as MutableState<Any?>).value = null; (third as MutableState<Boolean>).value = false; (first as MutableIntState).intValue += 1 }
            // Stores the current time under splash_last_shown, then clears second and sets third
            // to false; apply writes asynchronously.
            3 -> { val now = System.currentTimeMillis(); val sp = (first as Context).getSharedPreferences("kanfan_ads", Context.MODE_PRIVATE); sp.edit().putLong("splash_last_shown", now).apply(); (second as MutableState<Any?>).value = null; (third as MutableState<Boolean>).value = false }
            // Only the "history" key with a non-empty list sets second; any other case leaves
            // state untouched.
            4 -> if (first == "history" && (third as List<*>).isNotEmpty()) (second as MutableState<Boolean>).value = true
            5 -> { (second as MutableState<String>).value = "reset"; (third as MutableState<String>).value = ""; (first as MutableState<String>).value = "" }
            6 -> if ((second as LocalAccountState).hasToken()) (first as () -> Unit).invoke() else (third as () -> Unit).invoke()
            7 -> { val shareText = StringBuilder()
                .appendLine("我在 看番 看动漫。")
                .appendLine("复制 app-download.example 到浏览器，下载安装。")
                .append("注册时输入邀请码：")
                .append(second as String)
                .append("，")
                .append(if ((third as VipConfigDto).inviteeRewardDays > 0)
                    "立刻享受 ${third.inviteeRewardDays} 天体验会员" else "立刻享受体验会员")
                .append("。")
                .toString()
                val intent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, "看番邀请码")
                    .putExtra(Intent.EXTRA_TEXT, shareText)
                (first as Context).startActivity(Intent.createChooser(intent, "分享邀请"))
            }
            else -> if ((second as LifecycleOwner).lifecycle.currentState.isAtLeast(third as Lifecycle.State)) @Suppress("UNCHECKED_CAST") (first as () -> Unit)()
        }
        // Every kind returns Unit; the last branch runs first only while the lifecycle is at least third.
        return Unit
    }
}
