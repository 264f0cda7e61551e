@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Leaderboard
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntSize

/** Width of a poster card, in dp (Java reads it as a plain float). */
const val cardWidth: Float = 110f

/** The root composable: the main scaffold with its bottom bar over the four tabs. */
@Composable
fun lantaTorApp() {
    val tabs = remember {
        listOf(
            AppTab("首页", Icons.Filled.Home, Icons.Outlined.Home),
            AppTab("社区", Icons.Filled.Forum, Icons.Outlined.Forum),
            AppTab("排行", Icons.Filled.Leaderboard, Icons.Outlined.Leaderboard),
            AppTab("我的", Icons.Filled.Person, Icons.Outlined.Person)
        )
    }
    val tabIndex = remember { mutableIntStateOf(0) }
    @Suppress("UNCHECKED_CAST")
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        bottomBar = IntStateContent(tabs, tabIndex) as @Composable () -> Unit,
        containerColor = Color.White,
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { }
}

/** The bottom navigation bar: one item per tab, [selected] highlighted, taps reported to [onSelect]. */
@Composable
internal fun LantaTorBottomBar(items: List<AppTab>, selected: Int, onSelect: (Int) -> Unit) {
    NavigationBar(containerColor = Color.White) {
        items.forEachIndexed { index, tab ->
            NavigationBarItem(
                selected = index == selected,
                onClick = { onSelect(index) },
                icon = { Icon(if (index == selected) tab.selectedIcon else tab.icon, contentDescription = tab.label) },
                label = { Text(tab.label) }
            )
        }
    }
}

/** The packed value of an [IntSize] that Java code holds boxed (Java can't unbox value classes). */
fun unboxIntSize(size: Any?): Long = (size as IntSize).let { (it.width.toLong() shl 32) or (it.height.toLong() and 0xffffffffL) }
