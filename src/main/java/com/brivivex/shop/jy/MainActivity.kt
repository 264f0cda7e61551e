/*
 * The app's only activity here: on creation it hands its whole window to the Compose screen
 * lantaTorApp, wrapped in AppTheme, which follows the system's dark-mode setting.
 */
package com.brivivex.shop.jy

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import app.theme.AppTheme
import app.ui.screens.lantaTorApp

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AppTheme(isSystemInDarkTheme()) { lantaTorApp() } }
    }
}
