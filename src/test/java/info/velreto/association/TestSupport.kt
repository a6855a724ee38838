/*
 * Shared helpers for the Robolectric tests. They resolve objects from the global Koin graph and
 * drive the main looper, either for a fixed time or until a condition holds. They also read and
 * click the latest dialog, read started intents and played sounds, and type answers through the
 * question screen's character buttons. Every helper that clicks then idles the looper, so the work
 * a click posts has run before the caller checks anything.
 */
package info.velreto.association

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sound.SoundPlayer
import java.time.Duration

/** An object of the app's Koin graph. */
inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

/** Runs the main looper, moving its clock on, until the condition holds; background work runs meanwhile. */
fun idleUntil(timeoutMillis: Long = 8000, condition: () -> Boolean) {
    // The deadline is on the wall clock, not the looper clock, because background work takes real
    // time.
    val deadline = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // Each round moves the looper clock 50 ms, then sleeps 10 ms of real time so other threads
        // can progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        // After 8000 ms by default this throws IllegalStateException instead of looping forever.
        check(System.currentTimeMillis() < deadline) { "condition not reached in time" }
        Thread.sleep(10)
    }
}

/**
 * With 0, it runs everything already due without moving the clock.
 */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

fun View.visible() = visibility == View.VISIBLE

fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

/**
 * With no dialog shown yet this throws, which is why waiting callers wrap it in runCatching.
 */
fun dialogMessage(): String = latestDialog().findViewById<TextView>(android.R.id.message).text.toString()

/** Clicks a button (DialogInterface.BUTTON_*) of the latest dialog. */
fun clickDialogButton(which: Int) {
    // The platform and AppCompat alert dialogs are separate classes, so each needs its own branch
    // to reach getButton.
    when (val dialog = latestDialog()) {
        is android.app.AlertDialog -> dialog.getButton(which).performClick()
        is androidx.appcompat.app.AlertDialog -> dialog.getButton(which).performClick()
        else -> error("not an alert dialog: $dialog")
    }
    idleFor(0)
}

fun nextStarted(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

/**
 * True once the SoundPool of the app's SoundPlayer has played that raw resource.
 */
fun soundPlayed(resId: Int): Boolean = shadowOf(koin<SoundPlayer>().pool).wasResourcePlayed(resId)

/** The question screen's eleven character buttons, in order. */
fun Activity.candidateButtons(): List<Button> =
    (1..11).map { findViewById(resources.getIdentifier("candidateButton$it", "id", packageName)) }

/** Types the answer with the question screen's character buttons, as a player does. */
fun Activity.type(answer: String) = answer.forEach { c ->
    candidateButtons().first { it.text == c.toString() }.performClick()
    // Idling after each tap lets the boxes update before the next character is typed.
    idleFor(0)
}
