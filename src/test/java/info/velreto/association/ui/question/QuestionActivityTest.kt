/*
 * Robolectric tests of the question screen. Each test opens a stage 1 question the way a player
 * does, through the question list. They check the tutorial, images and the paid fourth image,
 * typing and deleting, wrong and right answers, the level-up, the paid hint, the reward ad, review
 * requests and sounds. A fresh preference store appears to start at 10 hearts, since one spend
 * shows 9 and the reward test starts at 10. Several tests depend on that.
 */
package info.velreto.association.ui.question

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.data.QuestionDao
import app.data.StageDao
import app.navigation.NavigateToType
import app.preferences.AppPreference
import app.quiz.Stage
import com.google.android.gms.ads.AdView
import ext.ResourceResolver
import info.velreto.association.R
import info.velreto.association.candidateButtons
import info.velreto.association.clickDialogButton
import info.velreto.association.dialogMessage
import info.velreto.association.idleFor
import info.velreto.association.idleUntil
import info.velreto.association.koin
import info.velreto.association.latestDialog
import info.velreto.association.nextStarted
import info.velreto.association.soundPlayed
import info.velreto.association.type
import info.velreto.association.ui.questionlist.QuestionListActivity
import info.velreto.association.ui.top.TopActivity
import info.velreto.association.visible
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.IntentExtras

@RunWith(RobolectricTestRunner::class)
class QuestionActivityTest {
    /**
     * These are getters, not stored values, so each use resolves from the Koin graph of the
     * running test. stage1 is queried again on every use and reflects current solved and locked
     * state.
     */
    private val preference get() = koin<AppPreference>()
    private val questionDao get() = koin<QuestionDao>()
    private val stage1 get() = questionDao.findByStage(Stage.STAGE1)

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Opens stage 1's question at the index from the question list, as a player does. */
    private fun open(index: Int = 0, introSeen: Boolean = true): QuestionActivity {
        // Marking the intro as seen keeps the tutorial overlay from covering the screen.
        if (introSeen) preference.setIntroSeen(true)
        // Unlocking the first index + 1 questions makes the row at index enabled and clickable.
        stage1.take(index + 1).forEach { questionDao.unlockQuestion(it.id) }
        val listIntent = Intent().also { IntentExtras.putExtra(it, QuestionListActivity::arguments, NavigateToType(Stage.STAGE1)) }
        val list = Robolectric.buildActivity(QuestionListActivity::class.java, listIntent).setup().get()
        list.findViewById<ViewGroup>(R.id.questionList).getChildAt(index).performClick()
        // The question screen gets the exact intent the list started. idleFor(0) runs the work its
        // start-up posts.
        return Robolectric.buildActivity(QuestionActivity::class.java, nextStarted(list)).setup().get().also { idleFor(0) }
    }

    private fun QuestionActivity.view(id: Int): View = findViewById(id)

    private fun QuestionActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun boxes(row: ViewGroup) =
        (0 until row.childCount).map { row.getChildAt(it).findViewById<TextView>(R.id.character) }

    /**
     * Empty boxes join as empty strings, so "R|E|" means three boxes with the last one empty.
     */
    private fun QuestionActivity.typed() = boxes(findViewById(R.id.inputBoxes)).joinToString("|") { it.text }

    private fun QuestionActivity.answerDialog() = view(R.id.answerDialog)

    @Test
    fun tutorialShowsTwoPagesOnceThenTheBanner() {
        val activity = open(introSeen = false)
        val tutorial = activity.view(R.id.tutorial)
        assertTrue(tutorial.visible())
        assertTrue(tutorial.findViewById<View>(R.id.tutorialPage1).visible())
        tutorial.findViewById<View>(R.id.nextButton).performClick()
        idleFor(0)
        assertFalse(tutorial.findViewById<View>(R.id.tutorialPage1).visible())
        assertTrue(tutorial.findViewById<View>(R.id.tutorialPage2).visible())
        tutorial.findViewById<View>(R.id.startButton).performClick()
        idleFor(0)
        assertFalse(tutorial.visible())
        // The banner text reading "Ad" is taken as the sign that it has loaded, which only happens
        // once the tutorial is closed.
        idleUntil { activity.findViewById<AdView>(R.id.adView).text == "Ad" }

        // A second open with introSeen false shows no tutorial, so finishing it stored that it was
        // seen.
        assertFalse(open(introSeen = false).view(R.id.tutorial).visible())
    }

    @Test
    fun imagesEnlargeAndTheFourthCostsAHeart() {
        val activity = open()
        val images = listOf(R.id.image1, R.id.image2, R.id.image3, R.id.image4).map { activity.findViewById<ImageView>(it) }
        images.forEach { assertNotNull(it.drawable) }
        val enlarged = activity.findViewById<ImageView>(R.id.enlargedImage)
        images[0].performClick()
        idleFor(0)
        assertTrue(enlarged.visible())
        // The enlarged view shows the resource that ResourceResolver maps from the question's
        // first image name.
        assertEquals(ResourceResolver.imageRes(activity, stage1[0].images[0]), shadowOf(enlarged.drawable).createdFromResId)
        enlarged.performClick()
        idleFor(0)
        assertFalse(enlarged.visible())

        val shade = activity.view(R.id.image4Shade)
        assertTrue(shade.visible())
        assertFalse(images[3].visible())
        shade.performClick()
        // Paying for the shade takes one heart, 10 to 9, and reveals the fourth image.
        idleUntil { activity.text(R.id.livesText) == "9" }
        assertFalse(shade.visible())
        assertTrue(images[3].visible())
        // Reopening the same question shows no shade, so the paid unlock is remembered for that
        // question.
        assertFalse(open().view(R.id.image4Shade).visible())

        // Hearts go from 9 to 0, so the next question's shade cannot be paid for: a dialog names
        // the cost and the shade stays.
        preference.spendLives(9)
        val poor = open(1)
        poor.view(R.id.image4Shade).performClick()
        idleFor(0)
        assertEquals("This needs 1 hearts.", dialogMessage())
        assertTrue(poor.view(R.id.image4Shade).visible())
    }

    @Test
    fun characterButtonsFillTheBoxesAndDeleteRemovesTheLast() {
        val activity = open()
        // The eleven button labels, read in order, spell the question's note field.
        assertEquals(stage1[0].note, activity.candidateButtons().joinToString("") { it.text })
        activity.type("RE")
        assertEquals("R|E|", activity.typed())
        activity.view(R.id.giveUpButton).performClick()
        idleFor(0)
        // The give-up button clears only the last filled box, leaving "R||".
        assertEquals("R||", activity.typed())
    }

    @Test
    fun wrongAnswerTurnsRedPlaysTheMistakeAndTakesNoMore() {
        val activity = open()
        activity.type("RDE")
        // Filling every box with a wrong answer turns all of them red.
        boxes(activity.findViewById(R.id.inputBoxes)).forEach { assertEquals(Color.RED, it.currentTextColor) }
        assertTrue(soundPlayed(R.raw.incorrect2))
        activity.type("M")
        // Once the boxes are full, further taps are ignored, so "M" changes nothing.
        assertEquals("R|D|E", activity.typed())
        assertFalse(activity.answerDialog().visible())
    }

    @Test
    fun correctAnswerSolvesUnlocksAndFillsExperience() {
        val activity = open()
        // "RED" is the first question's answer, as the hint test shows.
        activity.type("RED")
        idleUntil { activity.answerDialog().visible() }
        assertEquals("R|E|D", boxes(activity.findViewById(R.id.answerBoxes)).joinToString("|") { it.text })
        assertTrue(questionDao.findById(stage1[0].id)!!.solved)
        // Solving question 1 unlocks question 2.
        assertFalse(questionDao.findById(stage1[1].id)!!.locked)
        val bar = activity.findViewById<ProgressBar>(R.id.experienceBar)
        // One correct answer is worth 22 on the experience bar and 22 stored coins.
        idleUntil { bar.progress == 22 }
        assertEquals(22, preference.getCoins())
        assertFalse(activity.view(R.id.heartBonus).visible())
    }

    @Test
    fun fullExperienceLevelsUpWithTwoHearts() {
        // With 90 coins banked, the 22 from the answer fill the bar. The level goes 1 to 2, hearts
        // go 10 to 12, and the bar and coins both return to 0.
        preference.addCoins(90)
        val activity = open()
        assertEquals("1", activity.text(R.id.level))
        activity.type("RED")
        idleUntil { activity.text(R.id.level) == "2" }
        idleUntil { activity.text(R.id.livesText) == "12" }
        assertTrue(activity.view(R.id.heartBonus).visible())
        assertEquals("Level up! ♥ +2", activity.text(R.id.bonusHeartCount))
        assertEquals(0, activity.findViewById<ProgressBar>(R.id.experienceBar).progress)
        assertEquals(0, preference.getCoins())
        assertEquals(12, preference.getLives())
        assertTrue(soundPlayed(R.raw.decision24))
    }

    @Test
    fun nextMovesOnAndTheLastQuestionOpensTheNextStageAndGoesToTop() {
        // open(2) is question 1-3, so Next leads to 1-4, the last question of the stage.
        val activity = open(2)
        val dialog = activity.answerDialog()
        activity.type(stage1[2].answer)
        idleUntil { dialog.visible() }
        assertTrue(dialog.findViewById<View>(R.id.nextButton).visible())
        assertFalse(dialog.findViewById<View>(R.id.topButton).visible())
        // Waits until the answer's 22 coins are stored before Next is tapped.
        idleUntil { preference.getCoins() == 22 }
        dialog.findViewById<View>(R.id.nextButton).performClick()
        idleFor(0)
        assertEquals("1-4", activity.text(R.id.progressText))
        assertFalse(dialog.visible())

        activity.type(stage1[3].answer)
        idleUntil { dialog.visible() }
        // Answering the stage's last question unlocks stage 2, the second entry from StageDao.
        assertFalse(koin<StageDao>().getAll()[1].locked)
        // On the last question the dialog offers only the top button, which starts TopActivity.
        assertFalse(dialog.findViewById<View>(R.id.nextButton).visible())
        dialog.findViewById<View>(R.id.topButton).performClick()
        idleFor(0)
        assertEquals(TopActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun hintAsksFourHeartsOnceThenShowsTheAnswer() {
        val activity = open()
        val panel = activity.view(R.id.reviewPanel)
        activity.view(R.id.hintButton).performClick()
        // The confirm dialog appears after posted work, so the wait tolerates having no dialog
        // yet.
        idleUntil { runCatching { dialogMessage() }.getOrNull() == "Use 4 hearts to see the answer?" }
        val confirm = latestDialog()
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // Confirming costs 4 hearts, 10 to 6, and shows the answer in the panel.
        idleUntil { panel.visible() && activity.text(R.id.livesText) == "6" }
        assertEquals("RED", activity.text(R.id.hintMessage))
        panel.findViewById<View>(R.id.closeButton).performClick()
        idleFor(0)
        assertFalse(panel.visible())

        activity.view(R.id.hintButton).performClick()
        idleUntil { panel.visible() }
        // A second hint on the same question opens the panel with no new dialog and no charge, so
        // hearts stay at 6.
        assertSame(confirm, latestDialog())
        assertEquals(6, preference.getLives())

        // Hearts drop from 6 to 3, below the hint's cost of 4.
        preference.spendLives(3)
        val poor = open(1)
        poor.view(R.id.hintButton).performClick()
        // The earlier confirm dialog is still the latest, so this waits for the new one.
        idleUntil { latestDialog() !== confirm }
        assertEquals("Use 4 hearts to see the answer?", dialogMessage())
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        idleFor(0)
        // Confirming without enough hearts shows the shortfall, and the panel stays closed.
        assertEquals("This needs 4 hearts.", dialogMessage())
        assertFalse(poor.view(R.id.reviewPanel).visible())
    }

    @Test
    fun rewardGivesSevenHeartsFromTheAdOrTheGrantOverlay() {
        val activity = open()
        val grant = activity.view(R.id.grantDialog)
        val grantButton = grant.findViewById<View>(R.id.grantButton)
        // The rewarded ad takes a second to load, so none is ready yet; idling runs the 5 s
        // countdown to its end.
        activity.view(R.id.rewardButton).performClick()
        idleFor(0)
        // With no ad loaded, the reward button opens the grant overlay with its grant button.
        assertTrue(grant.visible() && grantButton.visible())
        grant.findViewById<View>(R.id.closeButton).performClick()
        idleFor(0)
        assertFalse(grant.visible())
        // Closing the overlay grants nothing, so hearts stay at 10.
        assertEquals("10", activity.text(R.id.livesText))

        activity.view(R.id.rewardButton).performClick()
        idleFor(0)
        assertEquals("Watch an ad for 7 hearts?", dialogMessage())
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        // Once an ad is loaded, the button asks first. Accepting shows the ad and adds 7 hearts,
        // 10 to 17.
        idleUntil { activity.text(R.id.livesText) == "17" }
        assertEquals("You got 7 hearts.", dialogMessage())

        // The next ad is still loading.
        activity.view(R.id.rewardButton).performClick()
        idleFor(0)
        // The grant button gives the same 7 hearts without an ad, 17 to 24, and closes the
        // overlay.
        grantButton.performClick()
        idleFor(0)
        assertFalse(grant.visible())
        assertEquals("24", activity.text(R.id.livesText))
    }

    @Test
    fun everySeventhCorrectAnswerAsksForAReview() {
        // Six answers are preset so this correct answer is the seventh.
        repeat(6) { preference.incrementAnswerCount() }
        val activity = open()
        activity.type("RED")
        idleUntil { runCatching { dialogMessage() }.getOrNull() == activity.getString(R.string.review_reminder_message) }
        // The neutral choice keeps the reminder on and opens nothing.
        clickDialogButton(DialogInterface.BUTTON_NEUTRAL)
        assertTrue(preference.isReviewReminderEnabled())
        assertEquals(null, nextStarted(activity))

        // Six more plus the next correct answer make the fourteenth, which asks again.
        repeat(6) { preference.incrementAnswerCount() }
        // The answer dialog's Next button moves on to question 2.
        activity.findViewById<View>(R.id.nextButton).performClick()
        idleFor(0)
        activity.type(stage1[1].answer)
        val asked = latestDialog()
        idleUntil { latestDialog() !== asked }
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        idleFor(0)
        // The positive choice opens the store page from market_uri and turns the reminder off.
        assertEquals(activity.getString(R.string.market_uri), nextStarted(activity)!!.dataString)
        assertFalse(preference.isReviewReminderEnabled())
    }

    @Test
    fun tapsAndTypingPlayTheirSounds() {
        val activity = open()
        activity.view(R.id.image1).performClick()
        idleFor(0)
        // Tapping an image plays the button sound but not the typing sound.
        assertTrue(soundPlayed(R.raw.button))
        assertFalse(soundPlayed(R.raw.cursor1))
        activity.type("RED")
        assertTrue(soundPlayed(R.raw.cursor1))
        // The typing sound plays at once. The correct-answer sound comes after posted work, hence
        // the wait.
        idleUntil { soundPlayed(R.raw.decision5) }
    }
}
