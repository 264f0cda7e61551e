/*
 * Immutable paged-list state for account danmaku; @JvmField exposes items and total to Java as
 * plain fields instead of getters.
 */
package app.ui.screens

import com.brivivex.shop.jy.data.remote.AccountDanmakuDto

data class AccountDanmakuListState(
    @JvmField val items: List<AccountDanmakuDto> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    @JvmField val total: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
)
