/*
 * Robolectric tests of the AdManager taken from the Koin graph: the consent callback, how
 * interstitial requests are gated and counted, and the adaptive banner width. The consent test
 * must run before the interstitial checks, because interstitials stay unavailable until consent is
 * given. Each test builds its own activity on demand. stopKoin after every test leaves no graph
 * behind for the next one.
 */
package app.ads

import android.app.Activity
import android.view.View
import app.preferences.AppPreference
import info.velreto.association.idleFor
import info.velreto.association.idleUntil
import info.velreto.association.koin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    /**
     * Lazy, so the activity is built inside the running test and only by tests that use it.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun requestConsentInitialisesOnceAndCompletesOnce() {
        val manager = koin<AdManager>()
        var completed = 0
        manager.requestConsent(activity) { completed++ }
        // Waits for the first completion, then runs the looper two more seconds so a second, late
        // callback would show up in the count.
        idleUntil { completed == 1 }
        idleFor(2000)
        assertEquals(1, completed)
        // With consent already gathered, the callback runs during the call itself: the count
        // reaches 2 without any idling.
        manager.requestConsent(activity) { completed++ }
        assertEquals(2, completed)

        // On a later start the consent is cached, and the consent form reaches initialisation too.
        var restarted = 0
        // A second manager over the same application stands in for a later start, so the consent
        // is already stored when it asks.
        AdManager(RuntimeEnvironment.getApplication(), koin()).requestConsent(activity) { restarted++ }
        idleFor(2000)
        assertEquals(1, restarted)
    }

    @Test
    fun showInterstitialWaitsForConsentThenShowsEveryFourthRequest() {
        val manager = koin<AdManager>()
        val heard = mutableListOf<String>()
        val listener = object : InterstitialListener {
            override fun onDismiss() { heard += "dismiss" }
            override fun onAdShown() { heard += "shown" }
            override fun onAdUnavailable() { heard += "unavailable" }
        }
        // Before consent no ad is requested, so none loads and nothing is counted.
        manager.showInterstitial(activity, listener)
        idleFor(1000)
        manager.showInterstitial(activity, listener)
        assertEquals(listOf("unavailable", "unavailable"), heard)
        assertEquals(0, koin<AppPreference>().getInterstitialCount())

        var ready = false
        manager.requestConsent(activity) { ready = true }
        idleUntil { ready }
        // Gives the ad requested after consent time to load before the three requests.
        idleFor(1000)
        heard.clear()
        repeat(3) { manager.showInterstitial(activity, listener) }
        // Of the three quick requests, only the third shows an ad, and its dismissal is reported
        // right after the shown event.
        assertEquals(listOf("unavailable", "unavailable", "shown", "dismiss"), heard)

        // The shown ad is gone and a new one loads.
        heard.clear()
        manager.showInterstitial(activity, listener)
        // Lets the replacement ad load before the next four requests.
        idleFor(1000)
        repeat(4) { manager.showInterstitial(activity, listener) }
        assertEquals(listOf("unavailable", "unavailable", "unavailable", "unavailable", "shown", "dismiss"), heard)
        // Eight requests were made after consent, and the stored count ends at 7.
        assertEquals(7, koin<AppPreference>().getInterstitialCount())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun adaptiveBannerSizeIsTheWidthInDp() {
        val manager = koin<AdManager>()
        // The qualifier gives 360 dp at xhdpi, which is 2 px per dp. A view not laid out has width
        // 0, and the answer is the 360 dp screen width. A view laid out 400 px wide gives 400 / 2
        // = 200 dp.
        assertEquals(360, manager.getAdaptiveBannerSize(activity, View(activity)).width)
        val laidOut = View(activity).apply { layout(0, 0, 400, 10) }
        assertEquals(200, manager.getAdaptiveBannerSize(activity, laidOut).width)
    }
}
