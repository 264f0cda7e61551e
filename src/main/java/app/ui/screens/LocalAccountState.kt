/*
 * Holds an account's profile, level, VIP and sync fields as an immutable value, with zero, empty
 * or false defaults except level, which defaults to 1, plus helpers that derive display values
 * from it.
 */
package app.ui.screens

data class LocalAccountState(
    val userId: Long = 0,
    val email: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val token: String = "",
    val emailVerified: Boolean = false,
    val level: Int = 1,
    val exp: Int = 0,
    val levelProgress: Int = 0,
    val levelHint: String = "",
    val vipUntil: Long = 0,
    val vipType: String = "",
    val isVip: Boolean = false,
    val vipServerTime: Long = 0,
    val vipCheckedAt: Long = 0,
    val inviteCode: String = "",
    val inviterUserId: Long = 0,
    val lastLoginAt: Long = 0,
    val lastSyncAt: Long = 0
) {
    /**
     * Keeps level within 1 to 9, e.g. 0 becomes 1 and 12 becomes 9.
     */
    fun getClampedLevel(): Int = level.coerceIn(1, 9)
    fun getDisplayName(): String {
        // A blank nickname falls back to the email before "@", or the whole email when it has no
        // "@"; a whitespace-only result yields an empty string.
        val text = nickname.ifBlank { email.substringBefore("@") }
        return if (text.isBlank()) "" else text
    }
    fun getDisplayNameOrGuest(): String {
        val text = nickname.ifBlank { email.substringBefore("@") }
        // Same derivation as getDisplayName, but a blank result gives a fixed guest label instead
        // of an empty string.
        return if (text.isBlank()) "游客账号" else text
    }
    fun hasToken(): Boolean {
        return token.isNotBlank()
    }
}
