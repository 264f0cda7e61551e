/*
 * Runs one callback, chosen by kind, over four stored arguments; each public constructor fixes the
 * kind and the slots its arguments land in. Kinds 0 and 1 fill a lazy list with account comments
 * or the VIP page, and kind 2 fills a grid. Kind 3 acts on a notice URL, kind 4 hands an episode's
 * item state to a callback, kind 5 submits a search, and every other kind handles a boolean flag.
 * Arguments are cast back inside invoke, so a kind given the wrong argument types fails there with
 * ClassCastException.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

import app.common.ListKeyLambda

import com.brivivex.shop.jy.data.remote.EpisodeDto
import com.brivivex.shop.jy.data.remote.HomeNoticeDto
import com.brivivex.shop.jy.data.remote.VipConfigDto

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One handler class for several callbacks; the constructor used decides the kind.
class SearchItemHandler private constructor(
  private val kind: Int,
  private val firstArg: Any?,
  private val secondArg: Any?,
  private val thirdArg: Any?,
  private val fourthArg: Any?
) : Function1<Any?, Any> {

  /**
   * Kind 5: the context is stored fourth, and the three states become trigger, keyword and input.
   */
  constructor(
    fourthArg: Context,
    firstArg: MutableState<*>,
    secondArg: MutableState<*>,
    thirdArg: MutableState<*>
  ) : this(5, firstArg, secondArg, thirdArg, fourthArg)

  /**
   * Kind 0: the post opener is stored fourth, so the last state lands third as refresh.
   */
  constructor(
    firstArg: MutableState<*>,
    secondArg: MutableState<*>,
    fourthArg: Function1<*, *>,
    thirdArg: MutableState<*>
  ) : this(0, firstArg, secondArg, thirdArg, fourthArg)

  /**
   * Takes the kind explicitly, and the three untyped values fill slots two to four. Kinds 2 and 3
   * can only be built this way.
   */
  constructor(
    secondArg: Any?,
    thirdArg: Any?,
    fourthArg: Any?,
    firstArg: MutableState<*>,
    kind: Int
  ) : this(kind, firstArg, secondArg, thirdArg, fourthArg)

  /**
   * Kind 1, the VIP page.
   */
  constructor(
    firstArg: List<*>,
    secondArg: LocalAccountState,
    thirdArg: VipConfigDto,
    fourthArg: Context
  ) : this(1, firstArg, secondArg, thirdArg, fourthArg)

  /**
   * Kind 6, which runs the else branch: the function is the top action, the scope is third and the
   * one-argument callback is fourth.
   */
  constructor(
    secondArg: Function0<*>,
    firstArg: MutableState<*>,
    thirdArg: CoroutineScope,
    fourthArg: Function1<*, *>
  ) : this(6, firstArg, secondArg, thirdArg, fourthArg)

  /**
   * Kind 4: the episode click handlers go to slots two and three, and the item callback to slot
   * four.
   */
  constructor(
    fourthArg: Function1<*, *>,
    secondArg: EpisodePlayHandler,
    thirdArg: EpisodeDownloadHandler,
    firstArg: MutableState<*>
  ) : this(4, firstArg, secondArg, thirdArg, fourthArg)

  @Suppress("UNCHECKED_CAST")
  override fun invoke(scope: Any?): Any = when (kind) {
    0 -> {
      val listScope = scope as LazyListScope
      @Suppress("UNCHECKED_CAST")
      val viewState = firstArg as MutableState<AccountCommentListState>
      val modeState = secondArg as MutableState<*>
      val refresh = thirdArg as MutableState<*>
      val openPost = fourthArg as Function1<*, *>
      // The summary and filter rows are always added first, in this order.
      listScope.item(key = "account_comments_summary") {
        ScreenItemLambda(viewState, 0)(this, currentComposer, 0)
      }
      listScope.item(key = "account_comments_filters") {
        ScreenItemLambda(modeState, 1)(this, currentComposer, 0)
      }
      // The inline error row shows only alongside existing items; an empty list with an error
      // falls through to the empty slot below.
      if (viewState.value.errorMessage != null && viewState.value.items.isNotEmpty()) {
        listScope.item(key = "account_comments_error") {
          ScreenItemLambda(viewState, 2)(this, currentComposer, 0)
        }
      }
      // The loading placeholder replaces content only when nothing is shown yet, so a reload that
      // still has items keeps them visible.
      if (viewState.value.isLoading && viewState.value.items.isEmpty()) {
        listScope.item(key = "account_comments_loading", content = CommentPlaceholders.loading)
      } else if (viewState.value.items.isEmpty()) {
        listScope.item(key = "account_comments_empty") {
          EmptyCommentsContent(viewState, modeState, 0)(this, currentComposer, 0)
        }
      } else {
        val commentItems = viewState.value.items
        // Keys and content types are mapped over the same captured list as the rows, so the
        // indices line up.
        listScope.items(
          count = commentItems.size,
          key = ListItemMapper(0, ItemKeyMapper(4), commentItems),
          contentType = ListItemMapper(1, ItemKeyMapper(5), commentItems),
          itemContent = { index -> ItemRenderer(commentItems, openPost, refresh, 0)(this, index, currentComposer, 0) }
        )
      }
      // The loading-more footer takes precedence, and the end marker needs both hasMore false and
      // at least one item.
      if (viewState.value.isLoadingMore) {
        listScope.item(key = "account_comments_loading_more", content = CommentPlaceholders.loadingMore)
      } else if (!viewState.value.hasMore && viewState.value.items.isNotEmpty()) {
        listScope.item(key = "account_comments_end", content = CommentPlaceholders.end)
      }
      Unit
    }
    2 -> {
      val gridScope = scope as LazyGridScope
      val gridItems = secondArg as List<*>
      val installedMap = thirdArg as Map<*, *>
      val enabledPackages = fourthArg as Set<*>
      val gridState = firstArg as MutableState<*>
      // The grid item renderer receives the installed map and the enabled set to render each
      // entry.
      gridScope.items(
        count = gridItems.size,
        key = ListItemMapper(8, ItemKeyMapper(7), gridItems),
        contentType = ListItemAccessor(gridItems, 0),
        itemContent = { index ->
          LazyItemContent3(gridItems, installedMap, enabledPackages, gridState, 0)(this, index, currentComposer, 0)
        }
      )
      Unit
    }
    1 -> {
      val vipScope = scope as LazyListScope
      val perkList = firstArg as List<*>
      val priceState = secondArg as LocalAccountState
      val inviteConfig = thirdArg as VipConfigDto
      val context = fourthArg as Context
      // Row order: the card, the perks header, one row per perk, then the invite block.
      vipScope.item(key = "vip_card") {
        LazyItemContent2(2, priceState, inviteConfig)(this, currentComposer, 0)
      }
      vipScope.item(key = "vip_perks_header") {
        PerksHeaderContent(perkList, 4)(this, currentComposer, 0)
      }
      vipScope.items(
        count = perkList.size,
        key = ListItemMapper(25, ListKeyLambda(18), perkList),
        contentType = ListItemMapper(26, ListKeyLambda(19), perkList),
        itemContent = { index -> LazyItemContent4(perkList, 1)(this, index, currentComposer, 0) }
      )
      vipScope.item(key = "vip_invite") {
        VipInviteContent(4, inviteConfig, priceState, context)(this, currentComposer, 0)
      }
      Unit
    }
    3 -> {
      val rawUrl = scope as String
      val noticeItem = fourthArg as HomeNoticeDto
      val context = secondArg as Context
      @Suppress("UNCHECKED_CAST")
      val showUpdateDialog = firstArg as MutableState<HomeNoticeDto?>
      // A blank URL is Ignored. Notices whose action type equals app_update, ignoring case,
      // download an APK. Every other type opens the URL.
      val actionResult = if (rawUrl.trim().isEmpty()) {
        UrlActionResult.Ignored
      } else if (noticeItem.action.type.equals("app_update", ignoreCase = true)) {
        val appContext = context.applicationContext
        val apkUrl = rawUrl.trim()
        when {
          apkUrl.isEmpty() -> UrlActionResult.Ignored
          // On API 26 and later without permission to install unknown apps, this opens the app's
          // own unknown-sources settings page. A failure to start it is swallowed, and the result
          // keeps the dialog open.
          Build.VERSION.SDK_INT >= 26 && !appContext.packageManager.canRequestPackageInstalls() -> {
            Toast.makeText(appContext, "请先允许安装未知来源应用", Toast.LENGTH_LONG).show()
            runCatching {
              val settingsUri = Uri.parse("package:" + appContext.packageName)
              val settingsIntent = Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settingsUri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
              appContext.startActivity(settingsIntent)
            }
            UrlActionResult.NeedsPermission
          }
          else -> {
            Toast.makeText(appContext, "正在下载安装包", Toast.LENGTH_SHORT).show()
            val coroutineScope = thirdArg as CoroutineScope
            // The download runs in a coroutine on the stored scope, so invoke returns without
            // waiting for it.
            coroutineScope.launch(block = ApkInstallTask(appContext, apkUrl, null))
            UrlActionResult.Handled
          }
        }
      } else {
        val targetUrl = rawUrl.trim()
        if (targetUrl.isNotEmpty()) {
          // If the VIEW intent fails, for example on a malformed URI or when no activity can
          // handle it, only a toast is shown, and the result is still Handled.
          runCatching {
            val linkIntent = Intent("android.intent.action.VIEW", Uri.parse(targetUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(linkIntent)
          }.onFailure {
            Toast.makeText(context, "无法打开链接", Toast.LENGTH_SHORT).show()
          }
        }
        UrlActionResult.Handled
      }
      // Only Ignored marks the notice as shown and clears showUpdateDialog; the other two results
      // leave the dialog in place.
      when (actionResult) {
        UrlActionResult.Ignored -> {
          AppScreens.markNoticeShown(context, noticeItem)
          showUpdateDialog.value = null
        }
        UrlActionResult.NeedsPermission -> Unit
        UrlActionResult.Handled -> Unit
      }
      Unit
    }
    4 -> {
      val episode = scope as EpisodeDto
      @Suppress("UNCHECKED_CAST")
      val currentEpisode = firstArg as MutableState<String?>
      val episodeClick = secondArg as EpisodePlayHandler
      val downloadClick = thirdArg as EpisodeDownloadHandler
      @Suppress("UNCHECKED_CAST")
      val onClick = fourthArg as (Any?) -> Unit
      // The state built from the episode, both handlers and the current-episode state is passed to
      // the stored callback.
      onClick(
        AppScreens.episodeItemState(
          episode = episode,
          onPlay = episodeClick,
          onDownload = downloadClick,
          currentEpisode = currentEpisode
        )
      )
      Unit
    }
    5 -> {
      val searchKeyword = scope as String
      // The submitted keyword is forwarded together with the trigger, keyword and input states.
      AppScreens.onSearchSubmit(
        context = fourthArg as Context,
        searchTrigger = firstArg as MutableState<Int>,
        searchKeyword = secondArg as MutableState<String>,
        searchInput = thirdArg as MutableState<String>,
        keyword = searchKeyword
      )
      Unit
    }
    else -> {
      @Suppress("UNCHECKED_CAST")
      val latestValue = firstArg as MutableState<Boolean>
      // Both branches act only while the flag is false and set it to true first, so at most one of
      // them fires until the flag is reset elsewhere. For example, true calls onTop once, and a
      // later false then does nothing. False instead launches the callback on the stored scope.
      if (scope as Boolean) {
        if (!latestValue.value) {
          latestValue.value = true
          @Suppress("UNCHECKED_CAST")
          val onTop = secondArg as () -> Unit
          onTop()
        }
      } else if (!latestValue.value) {
        latestValue.value = true
        @Suppress("UNCHECKED_CAST")
        val onLatest = fourthArg as (Any?) -> Unit
        (thirdArg as CoroutineScope).launch(block = InvokeCoroutine(onLatest, null))
      }
      Unit
    }
  }
}
