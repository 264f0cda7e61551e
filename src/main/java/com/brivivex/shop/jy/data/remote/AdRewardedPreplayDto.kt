package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/** 激励视频配置 */
@Immutable
data class AdRewardedPreplayDto(
    val enabled: Boolean = false,
    val placementId: String = "",
    val couponMinutes: Int = 30,
    val promptIntervalMinutes: Int = 60,
    val nextEpisodeEnabled: Boolean = false,
    val nextEpisodeInterval: Int = 3,
    val skipDelaySeconds: Int = 5,
    val media: HomeNoticeMediaDto = HomeNoticeMediaDto(),
    val title: String = "观看广告获得免广告券",
    val description: String = "看完激励视频后，一段时间内播放前不再提示广告。",
    val buttonText: String = "观看广告",
    val skipText: String = "暂时跳过",
)
