/*
 * Maps every Stage value to a StageRecord; the lock state comes from the unlocked_stages id set,
 * kept in the same progress preferences QuestionDao uses.
 */
package app.data

import android.content.Context
import app.quiz.Stage

/** The stages with their lock state; stage 1 starts unlocked, the others once unlockStage reaches them. */
class StageDao(context: Context) {
    private val progress = ProgressStore(context)

    fun getAll(): List<StageRecord> = Stage.values().map {
        StageRecord(it, it != Stage.STAGE1 && !progress.contains(UNLOCKED, it.id))
    }

    fun unlockStage(id: Int) = progress.add(UNLOCKED, id)

    private companion object {
        const val UNLOCKED = "unlocked_stages"
    }
}

data class StageRecord(val stage: Stage, val locked: Boolean)
