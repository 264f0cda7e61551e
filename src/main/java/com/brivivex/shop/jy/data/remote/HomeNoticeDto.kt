/*
 * Groups a home notice's settings: enabled flag, id, display mode with repeat hours, title,
 * content, nested media, style and action, confirm text, time window, version range and server
 * time.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/**
 * Compose may treat instances as unchanging, and every field is a read-only val.
 */
@Immutable
data class HomeNoticeDto(
    val enabled: Boolean = false,
    val noticeId: String = "",
    val displayMode: String = "once",
    val repeatIntervalHours: Int = 0,
    val title: String = "",
    val content: String = "",
    val media: HomeNoticeMediaDto = HomeNoticeMediaDto(),
    val style: HomeNoticeStyleDto = HomeNoticeStyleDto(),
    val action: HomeNoticeActionDto = HomeNoticeActionDto(),
    val confirmText: String = "我知道了",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val minVersion: String = "",
    val maxVersion: String = "",
    val serverTime: Long = 0L
)
