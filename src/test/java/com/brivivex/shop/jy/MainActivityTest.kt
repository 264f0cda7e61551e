/*
 * Starts MainActivity under Robolectric and checks the bottom bar. Tapping a tab selects it. Back
 * first closes a page opened from the Mine tab, then takes a tab other than Home back to Home.
 * Whether the "首页" label is found tells whether a full-screen page covers the bar.
 */
package com.brivivex.shop.jy

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    init {
        StandIn.server // the rank tab loads its rankings as soon as it shows
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun showsTheFourTabsAndSelectsTheTappedOne() {
        for (label in listOf("首页", "社区", "排行", "我的")) rule.onNodeWithText(label, useUnmergedTree = true).assertExists()
        rule.onNodeWithText("排行").performClick()
        rule.onNodeWithText("排行").assertIsSelected()
        rule.onNodeWithText("首页").assertIsNotSelected()
    }

    // A page opened from a tab covers the bottom bar.
    private fun tabsShown() = rule.onAllNodesWithText("首页").fetchSemanticsNodes().isNotEmpty()

    @Test
    fun backClosesTheMinePageThenLeavesTheTabForHome() {
        rule.onNodeWithText("我的").performClick()
        rule.waitForIdle()
        // More than one node can show "设置", so only the clickable one is taken, and its click
        // action is run directly rather than sent as a touch.
        rule.onAllNodes(hasClickAction() and hasText("设置"))[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(60_000) { !tabsShown() }
        // The back dispatcher is driven on the UI thread, the thread the activity's callbacks run
        // on.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitUntil(60_000) { tabsShown() }
        rule.onNodeWithText("我的").assertIsSelected()
        // With no page open, this second back switches from Mine to Home instead of leaving the
        // activity.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
        rule.onNodeWithText("首页").assertIsSelected()
    }
}
