/*
 * Joins a question catalogue, parsed once from a raw JSON array, with the player's progress, which
 * ProgressStore keeps as sets of id strings. Each lookup builds new QuestionRecord values, so a
 * record is a snapshot: after markSolved or an unlock, look the question up again to see the
 * change. The array's order is the order within a stage, and it decides which question comes first
 * and so is never locked.
 */
package app.data

import android.content.Context
import app.quiz.Stage
import info.velreto.association.R
import org.json.JSONArray

/**
 * The questions ship in res/raw/questions.json; what the player has done with them is kept in
 * SharedPreferences. The first question of each stage starts unlocked, the others once
 * unlockQuestion reaches them.
 */
class QuestionDao(private val context: Context) {
    private val progress = ProgressStore(context)

    /**
     * Parsed on first access; a missing key or a wrong type in any entry throws JSONException at
     * that point.
     */
    private val questions: List<QuestionData> by lazy {
        val text = context.resources.openRawResource(R.raw.questions).bufferedReader().use { it.readText() }
        val array = JSONArray(text)
        (0 until array.length()).map { i ->
            val item = array.getJSONObject(i)
            val images = item.getJSONArray("images")
            QuestionData(
                item.getInt("id"),
                item.getInt("stage"),
                (0 until images.length()).map { images.getString(it) },
                item.getString("answer"),
                item.getString("note"),
            )
        }
    }

    /** The stage's questions in order. */
    fun findByStage(stage: Stage): List<QuestionRecord> {
        val ofStage = questions.filter { it.stageId == stage.id }
        // E.g. ids 12, 15, 20 in file order: 12 is open at once, while 15 and 20 open only once
        // unlockQuestion adds them.
        return ofStage.mapIndexed { index, data -> record(data, index == 0) }
    }

    fun findCompletedByStage(stage: Stage): List<QuestionRecord> = findByStage(stage).filter { it.solved }

    fun findById(id: Int): QuestionRecord? {
        val data = questions.firstOrNull { it.id == id } ?: return null
        // Uses the same first-of-stage rule as findByStage, matched by identity; an unknown id
        // gives null.
        return record(data, questions.first { it.stageId == data.stageId } === data)
    }

    /**
     * Adding an id that is already present changes nothing.
     */
    fun markSolved(id: Int) = progress.add(SOLVED, id)

    fun unlockQuestion(id: Int) = progress.add(UNLOCKED, id)

    fun unlockAnswer(id: Int) = progress.add(ANSWERS, id)

    fun unlockHint(id: Int) = progress.add(HINTS, id)

    private fun record(data: QuestionData, firstOfStage: Boolean) = QuestionRecord(
        data.id, data.stageId, data.images, data.answer, data.note,
        solved = progress.contains(SOLVED, data.id),
        locked = !firstOfStage && !progress.contains(UNLOCKED, data.id),
        hintLocked = !progress.contains(HINTS, data.id),
        answerLocked = !progress.contains(ANSWERS, data.id),
    )

    private class QuestionData(val id: Int, val stageId: Int, val images: List<String>, val answer: String, val note: String)

    private companion object {
        const val SOLVED = "solved_questions"
        const val UNLOCKED = "unlocked_questions"
        const val ANSWERS = "unlocked_answers"
        const val HINTS = "unlocked_hints"
    }
}

/**
 * One question with its progress. images are the names of its four drawables; note holds the
 * characters offered for the answer.
 */
class QuestionRecord(
    val id: Int,
    val stageId: Int,
    val images: List<String>,
    val answer: String,
    val note: String,
    val solved: Boolean,
    val locked: Boolean,
    val hintLocked: Boolean,
    private val answerLocked: Boolean,
) {
    fun isAnswerLocked() = answerLocked
}

/** Sets of ids in SharedPreferences, shared by the DAOs. */
internal class ProgressStore(context: Context) {
    private val preferences = context.getSharedPreferences("progress", Context.MODE_PRIVATE)

    /**
     * Ids are stored as decimal strings, so 7 is "7"; the non-null default makes the !! hold.
     */
    fun contains(key: String, id: Int): Boolean =
        preferences.getStringSet(key, emptySet())!!.contains(id.toString())

    @Synchronized
    fun add(key: String, id: Int) {
        // The + builds a new set rather than altering the one SharedPreferences returned.
        val ids = preferences.getStringSet(key, emptySet())!! + id.toString()
        // apply updates memory at once and writes to disk in the background, so contains sees the
        // id right away.
        preferences.edit().putStringSet(key, ids).apply()
    }
}
