/*
 * Keeps one SoundPool and a map from each raw resource id to the sound id the pool returned. play
 * looks the resource up in that map, so a resource outside resIds, or any call while no pool
 * exists, is ignored.
 */
package sound

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import info.velreto.association.R

/**
 * Plays the app's short sounds. load() prepares them and release() frees them; play does nothing
 * in between.
 */
class SoundPlayer(private val context: Context) {
    private val resIds = intArrayOf(R.raw.button, R.raw.cursor1, R.raw.decision5, R.raw.incorrect2, R.raw.decision24)
    internal var pool: SoundPool? = null
        private set
    private val soundIds = mutableMapOf<Int, Int>()

    fun load() {
        // Calling load again while loaded does nothing; after release it builds a new pool.
        if (pool != null) return
        val attributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()
        // At most four sounds play at once.
        val newPool = SoundPool.Builder().setMaxStreams(4).setAudioAttributes(attributes).build()
        resIds.forEach { soundIds[it] = newPool.load(context, it, 1) }
        pool = newPool
    }

    /** The left volume is used for both channels. */
    fun play(resId: Int, volumeLeft: Float) {
        val soundId = soundIds[resId] ?: return
        pool?.play(soundId, volumeLeft, volumeLeft, 1, 0, 1f)
    }

    fun release() {
        pool?.release()
        pool = null
        soundIds.clear()
    }
}
