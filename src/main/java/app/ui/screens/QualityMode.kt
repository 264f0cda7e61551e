package app.ui.screens

/**
 * The picture-quality levels, weakest first; [level] is the number that the settings
 * (quality_enhancement) and the player's states hold. A level falls back to the ones before it:
 * AI to 强力, 强力 to 增强, and so on down to off.
 */
enum class QualityMode(val level: Int, val title: String, val subtitle: String) {
    OFF(0, "关闭", "原始画面"),
    LIGHT(1, "轻度", "轻微锐化，几乎不增加耗电"),
    ENHANCE(2, "增强", "去模糊与锐化"),
    STRONG(5, "强力", "多重锐化与色彩优化"),
    AI(4, "AI", "实时 AI 去模糊");

    companion object {
        /** The mode of a stored level; a number that names no level counts as off. */
        fun of(level: Int): QualityMode = entries.firstOrNull { it.level == level } ?: OFF
    }
}
