/*
 * Routes a success flag and message into UI state in one of two modes, fixed by the constructor
 * used. In mode 0 it clears messageState. On success it starts a 60 countdown and puts the message
 * in target; otherwise it puts the message in fallback. Mode 1 acts only on success: it zeroes the
 * countdown, scrolls the first item's list to the top and shows the message. It then always passes
 * the result on to the fallback callback.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class CodeSendCallback : (Boolean, String) -> Unit {
    /**
     * The four-state constructor sets 0 and the ScreenState constructor sets 1; invoke casts
     * target and fallback to the types that this mode implies.
     */
    private val mode: Int

    private val countdown: MutableIntState

    private val messageState: MutableState<Any?>

    private val target: Any

    private val fallback: Any

    private constructor(
        mode: Int,
        countdown: MutableIntState,
        messageState: MutableState<Any?>,
        target: Any,
        fallback: Any,
    ) {
        this.mode = mode
        this.countdown = countdown
        this.messageState = messageState
        this.target = target
        this.fallback = fallback
    }

    constructor(
        target: ScreenState,
        fallback: (Boolean, String) -> Unit,
        countdown: MutableIntState,
        messageState: MutableState<Any?>,
    ) : this(1, countdown, messageState, target, fallback)

    constructor(
        messageState: MutableState<Any?>,
        countdown: MutableIntState,
        target: MutableState<String?>,
        fallback: MutableState<String?>,
    ) : this(0, countdown, messageState, target, fallback)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(success: Boolean, message: String) {
        when (mode) {
            0 -> {
                messageState.value = false
                if (success) {
                    countdown.intValue = 60
                    (target as MutableState<String?>).value = message
                } else {
                    (fallback as MutableState<String?>).value = message
                }
            }
            else -> {
                if (success) {
                    countdown.intValue = 0
                    (target as ScreenState).items[0].listState.requestScrollToItem(0)
                    messageState.value = message
                }
                (fallback as (Boolean, String) -> Unit).invoke(success, message)
            }
        }
    }
}
