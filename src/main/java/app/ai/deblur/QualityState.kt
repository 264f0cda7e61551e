package app.ai.deblur

/**
 * What this device can do for the realtime AI picture level (level 4), as ResultUtils.fetchQualityState
 * finds it: [supported] once the deblur model has loaded and run here, [fallback] when that trial
 * run kept to the frame budget so level 4 may use the model, and [message] to show beside the
 * level (the trial time, or why the check failed).
 */
data class QualityState(
    @JvmField val supported: Boolean = false,
    @JvmField val message: String = "",
    @JvmField val fallback: Boolean = false,
)
