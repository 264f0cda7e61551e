/*
 * Puts the saved status bar and navigation bar colors back on the window after a notice dialog; a
 * null color leaves that bar unchanged.
 */
package com.brivivex.shop.jy

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

class HomeNoticeDialogDisposeEffect(
    private val statusBarColor: Int?,
    private val window: Window,
    private val navigationBarColor: Int?,
) : DisposableEffectResult {
    override fun dispose() {
        statusBarColor?.let(window::setStatusBarColor)
        navigationBarColor?.let(window::setNavigationBarColor)
    }
}
