/*
 * Reads the extra afresh on each access; erasure makes the cast unchecked, so a wrong type fails
 * where the value is used.
 */
package util

import android.app.Activity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Reads an activity's argument from the intent extra named after the property, as
 * theme.IntentExtras.putExtra stores it.
 */
class ArgumentsProperty<T> : ReadOnlyProperty<Activity, T> {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        thisRef.intent.getSerializableExtra(property.name) as T
}
