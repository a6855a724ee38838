/*
 * Follows a player through the top screen into the stage 1 question list and into the first
 * question. After solving it, the list is resumed to check that it refreshes. The list comes from
 * the intent that the top screen's start button starts. The question comes from the intent that
 * the list row starts. Both tests and data depend on a fresh store where only the first question
 * is unlocked.
 */
package info.velreto.association.ui.questionlist

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.preferences.AppPreference
import info.velreto.association.R
import info.velreto.association.idleUntil
import info.velreto.association.koin
import info.velreto.association.nextStarted
import info.velreto.association.type
import info.velreto.association.ui.question.QuestionActivity
import info.velreto.association.ui.top.TopActivity
import info.velreto.association.visible
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QuestionListActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun listOpensTheUnlockedQuestionAndShowsItSolvedAfterwards() {
        // Marking the intro as seen keeps the tutorial from covering the question screen.
        koin<AppPreference>().setIntroSeen(true)
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        top.findViewById<View>(R.id.startButton).performClick()
        val controller = Robolectric.buildActivity(QuestionListActivity::class.java, nextStarted(top)).setup()
        val list = controller.get().findViewById<ViewGroup>(R.id.questionList)
        // Reads the rows afresh on each call, so the checks after resume see the rows as they are
        // then.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) as Button }
        assertEquals(listOf("1-1", "1-2", "1-3", "1-4"), rows().map { it.text.toString() })
        // On fresh data only the first of stage 1's four questions is unlocked.
        assertEquals(listOf(true, false, false, false), rows().map { it.isEnabled })

        rows()[0].performClick()
        val question = Robolectric.buildActivity(QuestionActivity::class.java, nextStarted(controller.get())).setup().get()
        // Tapping the first row passes question id 1.
        assertEquals(1, question.arguments.getQuestionId())
        question.type("RED")
        idleUntil { question.findViewById<View>(R.id.answerDialog).visible() }

        // Pausing and resuming makes the list reload. The solved first row gains a check mark, and
        // the second row becomes enabled.
        controller.pause().resume()
        assertEquals("1-1 ✓", rows()[0].text.toString())
        assertEquals(listOf(true, true, false, false), rows().map { it.isEnabled })
    }
}
