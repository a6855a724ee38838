/*
 * configure runs on the new Intent before startActivity, so extras added there travel with it.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

object ActivityNavigator {
    /** Starts the destination activity; configure adds its extras. */
    fun open(context: Context, destination: Class<*>, configure: (Intent) -> Unit = {}) {
        context.startActivity(Intent(context, destination).also(configure))
    }

    /** Opens the URI in whatever app views it. */
    fun openUri(context: Context, uri: String) {
        // With no app to view the URI, startActivity throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }
}
