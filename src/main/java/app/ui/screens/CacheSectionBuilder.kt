/*
 * Fills a lazy list either as a history list (mode 0) or, for any other mode, as an offline cache
 * list. Each list opens with a summary row and then has one row per CacheGroupKey. The same items
 * list feeds the header content, the key and content-type mappers and the row content, and its
 * size sets the row count. The open, delete and clear callbacks go to every row as given. Between
 * the branches only the mode numbers passed to the header and row content differ, and the offline
 * branch also ends with a fixed footer.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

// 历史记录（mode 0）与离线缓存（其他 mode）列表的 LazyListScope 构造 lambda
class CacheSectionBuilder(
    val items: List<CacheGroupKey>,
    val onOpen: (CacheGroupKey) -> Unit,
    val onDelete: (CacheGroupKey) -> Unit,
    val onClear: (CacheGroupKey) -> Unit,
    val mode: Int,
) : (LazyListScope) -> Unit {

    /**
     * Runs while the lazy list builds its content, and rows are registered in call order, so the
     * summary row comes first, then the items, then any footer.
     */
    override fun invoke(LazyColumn: LazyListScope) {
        when (mode) {
            0 -> {
                // The string key gives the summary row an identity of its own, apart from the
                // per-item keys produced below.
                LazyColumn.item(
                    key = "history_manage_summary",
                    content = composableLambdaInstance(
                        87406287,
                        true,
                        CommentHeaderContent(items, 1),
                    ) as @Composable LazyItemScope.() -> Unit,
                )
                val keyOf = A1.k(26)
                val contentTypeOf = A1.k(27)
                val size = items.size
                // Both mappers are given the same items list whose size is passed as the row
                // count, so keys and content types line up with the rows.
                val key = ListIndexMapper(16, keyOf, items)
                val contentType = ListIndexMapper(17, contentTypeOf, items)
                LazyColumn.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(
                        -632812321,
                        true,
                        CommentItemContent(items, onOpen, onDelete, onClear, 0),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
            }

            else -> {
                LazyColumn.item(
                    key = "offline_cache_summary",
                    content = composableLambdaInstance(
                        -2139380385,
                        true,
                        CommentHeaderContent(items, 3),
                    ) as @Composable LazyItemScope.() -> Unit,
                )
                val keyOf = A1.k(28)
                val size = items.size
                val key = ListIndexMapper(23, keyOf, items)
                // Unlike the history branch, the content type here comes from ContentTypeMapper
                // rather than a second ListIndexMapper.
                val contentType = ContentTypeMapper(items, 5)
                LazyColumn.items(
                    size,
                    key,
                    contentType,
                    composableLambdaInstance(
                        -632812321,
                        true,
                        CommentItemContent(items, onOpen, onDelete, onClear, 2),
                    ) as @Composable LazyItemScope.(Int) -> Unit,
                )
                // The footer has no key and is added after every cache row, so it always sits last
                // in this branch.
                LazyColumn.item(content = AppComposableSingletons.offlineCacheFooter)
            }
        }
    }
}
