/*
 * Robolectric tests of the top screen and StageViewModel. The screen's ViewPager holds eight
 * stages, and the screen opens at the last unlocked one. Selecting a page sets the stage name,
 * achievement rate, trophy and start button. Scrolling blends page colours. The start button or an
 * unlocked stage image opens the question list. A locked image offers the last unlocked stage. The
 * tests set up state directly through QuestionDao and StageDao before launching, and rely on a
 * fresh store where only stage 1 is open.
 */
package info.velreto.association.ui.top

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.data.QuestionDao
import app.data.StageDao
import app.navigation.NavigateToType
import app.quiz.Stage
import com.google.android.gms.ads.AdView
import info.velreto.association.R
import info.velreto.association.clickDialogButton
import info.velreto.association.dialogMessage
import info.velreto.association.idleFor
import info.velreto.association.idleUntil
import info.velreto.association.koin
import info.velreto.association.nextStarted
import info.velreto.association.soundPlayed
import info.velreto.association.ui.questionlist.QuestionListActivity
import info.velreto.association.ui.setting.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.stage.StageViewModel

@RunWith(RobolectricTestRunner::class)
class TopActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Idles once after setup so the work posted during start-up has run.
     */
    private fun launch(): TopActivity = Robolectric.buildActivity(TopActivity::class.java).setup().get().also { idleFor(0) }

    private val TopActivity.pager get() = findViewById<ViewPager>(R.id.viewPager)

    private fun text(activity: TopActivity, id: Int) = activity.findViewById<android.widget.TextView>(id).text.toString()

    /** The image of the pager page whose lock is shown (locked) or hidden. */
    private fun stageImage(activity: TopActivity, locked: Boolean): View {
        // Only the pages the pager currently holds as children are searched, and first throws if
        // none matches.
        val pages = (0 until activity.pager.childCount).map { activity.pager.getChildAt(it) as ViewGroup }
        val page = pages.first { (it.findViewById<View>(R.id.lock).visibility == View.VISIBLE) == locked }
        return page.findViewById(R.id.stage_image)
    }

    private fun solve(stage: Stage, count: Int) {
        val dao = koin<QuestionDao>()
        // Marks the first count questions of the stage solved directly in the database, without
        // playing them.
        dao.findByStage(stage).take(count).forEach { dao.markSolved(it.id) }
    }

    @Test
    fun startShowsTheStagesAtTheLastUnlockedOne() {
        solve(Stage.STAGE1, 4)
        koin<StageDao>().unlockStage(2)
        val controller = Robolectric.buildActivity(TopActivity::class.java).setup()
        val activity = controller.get()
        idleFor(0)

        // With stage 1 fully solved and stage 2 unlocked, the pager opens at index 1 of its eight
        // stages.
        assertEquals(8, activity.pager.adapter!!.count)
        assertEquals(1, activity.pager.currentItem)
        assertEquals("Stage 2", text(activity, R.id.stageName))
        // Resuming on the page already shown leaves the pager still; the details stay on its stage.
        controller.pause().resume()
        idleFor(0)
        assertEquals("Stage 2", text(activity, R.id.stageName))
        // Stage 2 has no solved questions, so its rate is 0, no trophy shows, and start is enabled
        // because the stage is unlocked.
        assertEquals("0", text(activity, R.id.achievementRate))
        assertFalse(activity.findViewById<View>(R.id.trophy).isShown)
        assertTrue(activity.findViewById<View>(R.id.startButton).isEnabled)

        activity.pager.currentItem = 0
        assertEquals("Stage 1", text(activity, R.id.stageName))
        // Setting the page updates the details at once. Four of four solved is 100, which shows
        // the gold trophy.
        assertEquals("100", text(activity, R.id.achievementRate))
        val trophy = activity.findViewById<android.widget.ImageView>(R.id.trophy)
        assertTrue(trophy.isShown)
        assertEquals(R.drawable.trophy_gold, shadowOf(trophy.drawable).createdFromResId)

        activity.pager.currentItem = 2
        // Stage 3 is still locked, so start is disabled on its page.
        assertFalse(activity.findViewById<View>(R.id.startButton).isEnabled)
    }

    @Test
    fun previousAndNextStepOneStageAndPagingBlendsColours() {
        val activity = launch()
        val previous = activity.findViewById<View>(R.id.previousStageButton)
        val next = activity.findViewById<View>(R.id.nextStageButton)
        // Previous is disabled on the first page, and next and previous each move exactly one
        // page.
        assertFalse(previous.isEnabled)
        next.performClick()
        assertEquals(1, activity.pager.currentItem)
        assertTrue(previous.isEnabled)
        previous.performClick()
        assertEquals(0, activity.pager.currentItem)

        activity.pager.currentItem = 6
        assertTrue(next.isEnabled)
        next.performClick()
        assertEquals(7, activity.pager.currentItem)
        // Next is disabled on the last page, index 7.
        assertFalse(next.isEnabled)

        // Half way from stage 1 (#E3F2FD) to stage 2 (#FCE4EC).
        ViewPager::class.java.getDeclaredMethod("onPageScrolled", Int::class.java, Float::class.java, Int::class.java)
            .apply { isAccessible = true }
            .invoke(activity.pager, 0, 0.5f, 0)
        // The blended colour is set on the first child of the content frame, the screen's root
        // layout.
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        assertEquals(0xFFF0EBF5.toInt(), (root.background as ColorDrawable).color)
    }

    @Test
    fun startButtonAndUnlockedStageImageOpenTheStage() {
        val activity = launch()
        activity.findViewById<View>(R.id.startButton).performClick()
        val intent = nextStarted(activity)!!
        assertEquals(QuestionListActivity::class.java.name, intent.component!!.className)
        // The list is told which stage to show through the "arguments" extra, which holds
        // NavigateToType(Stage.STAGE1).
        assertEquals(NavigateToType(Stage.STAGE1), intent.getSerializableExtra("arguments"))

        // The current page is stage 1, which is unlocked, so its image opens the list like the
        // start button.
        stageImage(activity, locked = false).performClick()
        assertEquals(QuestionListActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun lockedStageWarnsAndOffersTheLastUnlockedStage() {
        val activity = launch()
        // On a fresh store stage 2 is locked, and tapping its image asks about playing stage 1.
        stageImage(activity, locked = true).performClick()
        assertEquals("Stage 2 opens once Stage 1 is cleared. Play Stage 1 instead?", dialogMessage())

        // Moving the pager first shows that accepting still opens stage 1 and brings the pager
        // back to index 0.
        activity.pager.currentItem = 1
        clickDialogButton(DialogInterface.BUTTON_POSITIVE)
        val intent = nextStarted(activity)!!
        assertEquals(NavigateToType(Stage.STAGE1), intent.getSerializableExtra("arguments"))
        assertEquals(0, activity.pager.currentItem)
    }

    @Test
    fun moreAppsAndSettingsOpenWithTheButtonSound() {
        val activity = launch()
        activity.findViewById<View>(R.id.moreAppButton).performClick()
        val view = nextStarted(activity)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(activity.getString(R.string.top_more_app_uri), view.dataString)
        // The external link plays the shared button sound.
        assertTrue(soundPlayed(R.raw.button))

        activity.findViewById<View>(R.id.settingButton).performClick()
        assertEquals(SettingActivity::class.java.name, nextStarted(activity)!!.component!!.className)
    }

    @Test
    fun bannerIsAddedAndLoadedAfterConsent() {
        val activity = launch()
        val wrapper = activity.findViewById<ViewGroup>(R.id.adBannerWrapper)
        // The banner view is added to the wrapper only after consent and is then loaded. The wait
        // covers both.
        idleUntil { wrapper.childCount == 1 && (wrapper.getChildAt(0) as AdView).text == "Ad" }
        // The banner uses the unit id of the top screen's banner resource.
        assertEquals(activity.getString(R.string.admob_unit_id_top_banner), (wrapper.getChildAt(0) as AdView).adUnitId)
    }

    @Test
    fun stageRulesProgressLastUnlockedAndHasNext() {
        // Three of stage 1's four questions solved, with stages 2 and 3 unlocked.
        solve(Stage.STAGE1, 3)
        koin<StageDao>().unlockStage(2)
        koin<StageDao>().unlockStage(3)
        // Built directly from two Koin-resolved objects, with no activity.
        val viewModel = StageViewModel(koin(), koin())
        viewModel.loadLastUnlocked()
        idleFor(0)

        // 3 of 4 solved is 75 percent, which passes without being perfect.
        assertEquals(listOf(75, 0, 0), viewModel.stageListLiveData.value!!.take(3).map { it.score })
        // The last unlocked stage is stage 3, which has no solved questions.
        assertEquals(Stage.STAGE3, viewModel.lastUnlockedEvent.value!!.stage)
        // Loading the last unlocked stage leaves stage 3 selected, which is not passed. Selecting
        // stage 1, at 75, counts as passed.
        assertEquals(false, viewModel.passed.value)
        viewModel.selectStage(0)
        assertEquals(true, viewModel.passed.value)
        viewModel.selectStage(6)
        // Index 6 has a following stage, and index 7, the last of eight, has none.
        assertEquals(true, viewModel.hasNext.value)
        viewModel.selectStage(7)
        assertEquals(false, viewModel.hasNext.value)
    }
}
