/*
 * Keys each extra by a property's name, so the sender and the reading delegate agree without a
 * separate string constant.
 */
package theme

import android.content.Intent
import java.io.Serializable
import kotlin.reflect.KProperty

object IntentExtras {
    /** Stores the value under the property's name, where util.ArgumentsProperty reads it. */
    fun putExtra(intent: Intent, property: KProperty<*>, value: Serializable) {
        intent.putExtra(property.name, value)
    }
}
