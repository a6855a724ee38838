/*
 * Turns a drawable name into its id at run time, searching only the app's own package; lookups by
 * name are slower than R constants.
 */
package ext

import android.annotation.SuppressLint
import android.content.Context

object ResourceResolver {
    /** The id of the drawable with this name, or 0 when there is none. */
    @SuppressLint("DiscouragedApi")
    fun imageRes(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)
}
