/*
 * Builds the settings rows in code. Each inflate with attachToRoot true adds its row to
 * settingList at once, so the order of the calls is the order on screen: section title, tutorial
 * toggle, version, review link, more-apps link.
 */
package info.velreto.association.ui.setting

import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.binding.InfoItemBinding
import app.binding.LinkItemBinding
import app.binding.SectionTitleItemBinding
import app.binding.ToggleItemBinding
import app.preferences.AppPreference
import info.velreto.association.R
import navigation.ActivityNavigator
import org.koin.android.ext.android.inject

/**
 * The settings: the tutorial toggle, the app's version and links to the store.
 */
class SettingActivity : AppCompatActivity() {

    private val appPreference: AppPreference by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        val settingList = findViewById<LinearLayout>(R.id.settingList)

        SectionTitleItemBinding.inflate(layoutInflater, settingList, true).title.setText(R.string.setting_section_title)

        ToggleItemBinding.inflate(layoutInflater, settingList, true).run {
            icon.setImageResource(R.drawable.setting_tutorial)
            title.setText(R.string.setting_tutorial_title)
            body.setText(R.string.setting_tutorial_body)
            // On means the question screen shows its tutorial again on the next visit.
            toggle.isChecked = !appPreference.isIntroSeen()
            // The listener is set after isChecked, so the initial state writes nothing back.
            // Checked stores introSeen false; e.g. turning the toggle on makes isIntroSeen return
            // false.
            toggle.setOnCheckedChangeListener { _, checked -> appPreference.setIntroSeen(!checked) }
        }

        InfoItemBinding.inflate(layoutInflater, settingList, true).run {
            icon.setImageResource(R.drawable.setting_info)
            title.setText(R.string.setting_version_title)
            // Reads the app's own package info; flag 0 asks for no extra details.
            body.text = packageManager.getPackageInfo(packageName, 0).versionName
        }

        addLink(settingList, R.string.setting_review_title, R.string.market_uri)
        addLink(settingList, R.string.setting_more_apps_title, R.string.top_more_app_uri)
    }

    private fun addLink(settingList: LinearLayout, titleRes: Int, uriRes: Int) {
        // Every link row shares one icon; the URI string is read from resources when the row is
        // tapped and opened by whatever app views it.
        LinkItemBinding.inflate(layoutInflater, settingList, true).run {
            icon.setImageResource(R.drawable.setting_link)
            title.setText(titleRes)
            rootView.setOnClickListener { ActivityNavigator.openUri(this@SettingActivity, getString(uriRes)) }
        }
    }
}
