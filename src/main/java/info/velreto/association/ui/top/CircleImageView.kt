/*
 * init runs after the superclass constructor, so every instance is oval whatever its XML says.
 */
package info.velreto.association.ui.top

import android.content.Context
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView

/** A round image view: its image is cut to an oval. */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RoundedImageView(context, attrs) {
    init {
        isOval = true
    }
}
