/*
 * Opens the settings screen from the top screen and checks its five rows and the version text. It
 * checks that the tutorial switch is stored and seen by the question screen, and that the review
 * row opens the store page. The switch starts checked on a fresh store, and turning it off stores
 * the intro as seen. A question opened afterwards therefore shows no tutorial.
 */
package info.velreto.association.ui.setting

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.preferences.AppPreference
import app.quiz2.QuestionArguments
import info.velreto.association.R
import info.velreto.association.idleFor
import info.velreto.association.koin
import info.velreto.association.nextStarted
import info.velreto.association.ui.question.QuestionActivity
import info.velreto.association.ui.top.TopActivity
import info.velreto.association.visible
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.IntentExtras

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun settingsShowTheRowsStoreTheToggleAndOpenLinks() {
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        top.findViewById<View>(R.id.settingButton).performClick()
        // The settings screen receives the intent that the top screen's settings button started.
        val activity = Robolectric.buildActivity(SettingActivity::class.java, nextStarted(top)).setup().get()
        val list = activity.findViewById<ViewGroup>(R.id.settingList)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun title(row: View) = row.findViewById<TextView>(R.id.title).text.toString()
        // The rows are read by title in display order, with the "Settings" row first.
        assertEquals(listOf("Settings", "Tutorial", "Version", "Review this app", "More apps"), rows.map(::title))
        // The version row shows "1.0" in its body.
        assertEquals("1.0", rows[2].findViewById<TextView>(R.id.body).text.toString())

        val toggle = rows[1].findViewById<SwitchCompat>(R.id.toggle)
        assertTrue(toggle.isChecked)
        toggle.performClick()
        // Turning the switch off stores the intro as seen, so the switch reads as "show the
        // tutorial".
        assertTrue(koin<AppPreference>().isIntroSeen())
        // The question screen is opened straight from an intent with QuestionArguments(1, 1),
        // skipping the list.
        val questionIntent = Intent().also { IntentExtras.putExtra(it, QuestionActivity::arguments, QuestionArguments(1, 1)) }
        val question = Robolectric.buildActivity(QuestionActivity::class.java, questionIntent).setup().get()
        idleFor(0)
        // After the switch change, no tutorial overlay appears.
        assertFalse(question.findViewById<View>(R.id.tutorial).visible())

        rows[3].performClick()
        val intent = nextStarted(activity)!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The review row opens the same store page as the question screen's review request.
        assertEquals(activity.getString(R.string.market_uri), intent.dataString)
    }
}
