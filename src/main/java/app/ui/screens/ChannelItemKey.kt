package app.ui.screens

/**
 * Keys of a home channel's card rows (three cards a row): the channel and the row's first anime, so
 * a row keeps its key while later pages are appended.
 */
internal class ChannelItemKey(private val channelId: Int, private val items: List<AnimeCardUi>) : (Int) -> Any {
    override fun invoke(row: Int): Any = "home_${channelId}_row_${items.getOrNull(row * 3)?.id ?: row}"
}

/** One content type for every row of a lazy list, told apart from others by [kind]. */
internal class ItemContentType(private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any = "row_$kind"
}
