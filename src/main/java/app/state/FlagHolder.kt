package app.state

import androidx.compose.runtime.mutableStateOf
import com.brivivex.shop.jy.data.remote.FeedTopicDto

/**
 * The community's topics (话题) shown above the feed, loaded once per app run: the topics, whether
 * a load has finished and whether one runs now.
 */
class FlagHolder {
    val items = mutableStateOf<List<FeedTopicDto>>(emptyList())
    val loaded = mutableStateOf(false)
    val loading = mutableStateOf(false)
}
