/*
 * Pairs a player page state with a forceForward flag as one value.
 */
package app.ui.screens

data class RewardedPreplayTarget(
    val page: PlayerPageState,
    val forceForward: Boolean,
)
