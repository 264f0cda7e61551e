package com.brivivex.shop.jy

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
}
