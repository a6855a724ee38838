/*
 * Reads fall back to defaults when a key was never written: 10 lives, 0 coins, level 1, tutorial
 * not seen, reminder on, counts at 0. Every change reads the current value and writes the result
 * back with apply, which updates memory at once and the disk later.
 */
package app.preferences

import android.content.Context

/**
 * The player's hearts (lives), experience (coins), level, whether the tutorial was
 * seen, the review reminder and the interstitial counter, kept in SharedPreferences.
 */
class AppPreference(context: Context) {
    private val preferences = context.getSharedPreferences("app", Context.MODE_PRIVATE)

    fun getLives(): Int = preferences.getInt(LIVES, STARTING_LIVES)

    /**
     * E.g. with 10 lives, spendLives(3) stores 7, because spending adds the negative amount.
     */
    fun addLives(amount: Int) = putInt(LIVES, getLives() + amount)

    fun spendLives(amount: Int) = addLives(-amount)

    fun getCoins(): Int = preferences.getInt(COINS, 0)

    fun addCoins(amount: Int) = setCoins(getCoins() + amount)

    fun setCoins(value: Int) = putInt(COINS, value)

    fun getLevel(): Int = preferences.getInt(LEVEL, 1)

    fun setLevel(value: Int) = putInt(LEVEL, value)

    /** Raises the level by one. */
    fun raiseLevel() = setLevel(getLevel() + 1)

    fun isIntroSeen(): Boolean = preferences.getBoolean(INTRO_SEEN, false)

    fun setIntroSeen(seen: Boolean) = preferences.edit().putBoolean(INTRO_SEEN, seen).apply()

    /** The review reminder stays on until stopReviewReminder turns it off. */
    fun isReviewReminderEnabled(): Boolean = preferences.getBoolean(REVIEW_REMINDER_ENABLED, true)

    fun stopReviewReminder() = preferences.edit().putBoolean(REVIEW_REMINDER_ENABLED, false).apply()

    /**
     * Each count rises by one per call, and nothing in this class resets it.
     */
    fun incrementAnswerCount() = putInt(ANSWER_COUNT, getAnswerCount() + 1)

    fun getAnswerCount(): Int = preferences.getInt(ANSWER_COUNT, 0)

    fun incrementInterstitialCount() = putInt(INTERSTITIAL_COUNT, getInterstitialCount() + 1)

    fun getInterstitialCount(): Int = preferences.getInt(INTERSTITIAL_COUNT, 0)

    private fun putInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    /**
     * These strings are the stored key names, and they do not always match the constant names;
     * changing one makes existing data read as its default.
     */
    private companion object {
        const val STARTING_LIVES = 10
        const val LIVES = "lives"
        const val COINS = "coins"
        const val LEVEL = "level"
        const val INTRO_SEEN = "intro_seen"
        const val REVIEW_REMINDER_ENABLED = "reward_enabled"
        const val ANSWER_COUNT = "answer_count"
        const val INTERSTITIAL_COUNT = "interstitial_count"
    }
}
