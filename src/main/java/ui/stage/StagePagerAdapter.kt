/*
 * Builds one ViewPager page per entry in stages. Each page shows the stage's drawable in a
 * circular image and a lock icon that is visible only for locked stages. Taps on the image are
 * forwarded to the onStageClick callback. The key object for each page is the inflated view
 * itself, which is added to and removed from the container directly.
 */
package ui.stage

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import info.velreto.association.R
import info.velreto.association.ui.top.CircleImageView
import ui.model.Stage

class StagePagerAdapter(
    private val context: Context,
    private val onStageClick: (Stage) -> Unit
): PagerAdapter() {
    /**
     * A new list only shows up after notifyDataSetChanged; because getItemPosition returns
     * POSITION_NONE, that call rebuilds every page.
     */
    var stages: List<Stage> = emptyList()
    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    @SuppressLint("InflateParams")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val adapterView = inflater.inflate(R.layout.top_pager_item, null)
        val stage = stages[position]

        adapterView.findViewById<CircleImageView>(R.id.stage_image).run {
            setImageDrawable(ContextCompat.getDrawable(context, stage.stage.drawableRes))
            setOnClickListener { onItemClick(stage) }
        }

        adapterView.findViewById<ImageView>(R.id.lock).run {
            visibility = if (stage.locked) View.VISIBLE else View.GONE
        }

        container.addView(adapterView)
        return adapterView
    }

    override fun getCount(): Int = stages.size

    override fun getItemPosition(item: Any): Int = POSITION_NONE

    /**
     * An identity check is enough because instantiateItem returns the page view itself as its key
     * object.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    private fun onItemClick(stage: Stage) {
        onStageClick(stage)
    }
}
