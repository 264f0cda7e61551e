package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivex.shop.jy.data.remote.VipPerkDto

/** Content of one indexed lazy-list item; [kind] selects which item type the list holds. */
@Composable
fun LazyItemScope.LazyItemContent4(items: List<Any?>, kind: Int, index: Int) {
    // Any kind other than 0 is read as a VIP perk list; an element of another type fails the cast
    // with ClassCastException.
    when (kind) {
        0 -> AppScreens.DisplayItemRow(items[index] as DisplayItem)
        else -> AppScreens.VipPerkItem(items[index] as VipPerkDto)
    }
}
