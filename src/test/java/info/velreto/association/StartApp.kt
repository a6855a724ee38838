/*
 * Launches the app's start screen under Robolectric and prints it as plain text, like a screen
 * reader's pass over the layout. show walks the view tree depth-first and skips views that are not
 * shown. It prints buttons, non-empty texts and clickable images, and marks disabled ones. A
 * clickable container is printed as one button labelled with all the texts inside it.
 */
package info.velreto.association

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app as its host does: launches the activity that the manifest declares as
 * MAIN/LAUNCHER and prints the texts and buttons its screen shows. The README's start command
 * runs it; its name keeps it out of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Fails at once if the package declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The intent's component names the activity class, which is loaded by name and checked to
        // be an Activity.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        // The activity is built with the launch intent, so it sees the same intent it gets on a
        // real start.
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // Two seconds of looper time let delayed start-up work finish before the screen is
        // printed.
        idleFor(2000)
        println("== ${activity.javaClass.simpleName} ==")
        show(activity.window.decorView)
    }

    private fun show(view: View) {
        // isShown is false when the view or any ancestor is hidden, so a hidden container hides
        // its whole subtree.
        if (!view.isShown) return
        val state = if (view.isEnabled) "" else " (disabled)"
        // Order matters. A Button is also a TextView, so it is tested first. A clickable container
        // is printed as one button and not descended into.
        when {
            view is Button -> println("[button] ${view.text}$state")
            view is TextView -> if (view.text.isNotEmpty()) println(view.text)
            view is ImageView -> if (view.isClickable) println("[image button]$state")
            view is ViewGroup && view.isClickable -> println("[button] ${texts(view).joinToString(" ")}$state")
            view is ViewGroup -> (0 until view.childCount).forEach { show(view.getChildAt(it)) }
        }
    }

    /**
     * Gathers every TextView text below view, depth-first and without any visibility check, to
     * label a clickable container.
     */
    private fun texts(view: View): List<CharSequence> = when (view) {
        is TextView -> listOf(view.text)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
