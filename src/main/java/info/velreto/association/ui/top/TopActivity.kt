/*
 * Runs the top screen, where stages are shown as ViewPager pages and a stage is chosen to start.
 * Clicks go to StageViewModel, and its LiveData values and events come back here as view state,
 * pager moves, dialogs, sounds and activity launches. onCreate wires the pager, the start-button
 * animator, the click listeners, the observers and then the banner ad. Scrolling between pages
 * blends the background and start-button colours of the two neighbouring stages. The sound player
 * is loaded in onResume and released in onPause, and the banner is destroyed in onDestroy only if
 * it was ever created.
 */
package info.velreto.association.ui.top

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdView
import info.velreto.association.R
import app.ads.AdManager
import app.binding.ActivityTopBinding
import navigation.ActivityNavigator
import sound.SoundPlayer
import info.velreto.association.ui.questionlist.QuestionListActivity
import info.velreto.association.ui.setting.SettingActivity
import ui.stage.StagePagerAdapter
import ui.stage.StageViewModel
import theme.ColorBlender
import theme.IntentExtras
import theme.ThemeColorResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TopActivity : AppCompatActivity() {
    private lateinit var binding: ActivityTopBinding
    private lateinit var pagerAdapter: StagePagerAdapter

    private val viewModel: StageViewModel by viewModel()
    private val adManager: AdManager by inject()
    private val soundPlayer: SoundPlayer by inject()

    /**
     * Assigned only inside the consent callback, so it may still be uninitialized when the
     * activity is destroyed.
     */
    private lateinit var adBannerView: AdView
    /**
     * The global layout listener stays registered and fires on every layout pass, so this flag is
     * what keeps the size from being set again and the ad from being requested more than once.
     */
    private var adRequested: Boolean = false

    /**
     * Stays null until startStartButtonAnimation runs, and the startAnimationEvent observer
     * ignores events while it is null.
     */
    private var startButtonAnimator: AnimatorSet? = null

    /**
     * バナー広告の設定
     */
    private fun setupBannerAd() {
        // The banner view is created and attached only inside this callback, not directly in
        // onCreate.
        adManager.requestConsent(this) {
            adBannerView = AdView(this).apply {
                adUnitId = getString(R.string.admob_unit_id_top_banner)
            }
            binding.adBannerWrapper.addView(adBannerView)

            // レイアウト確定後に一度だけ広告サイズを決めて読み込む
            binding.adBannerWrapper.viewTreeObserver.addOnGlobalLayoutListener {
                if (!adRequested) {
                    adRequested = true
                    adBannerView.setAdSize(adManager.getAdaptiveBannerSize(this, binding.adBannerWrapper))
                    adBannerView.loadAd(adManager.createAdRequest())
                }
            }
        }
    }

    /**
     * LiveDataの監視
     */
    private fun observeViewModel() {
        viewModel.passed.observe(this) {
            binding.trophy.visibility = if (it) View.VISIBLE else View.GONE
        }

        viewModel.stageTitle.observe(this) {
            binding.stageName.text = getString(it)
        }

        viewModel.scoreText.observe(this) {
            binding.achievementRate.text = it
        }

        viewModel.notFirstStage.observe(this) {
            binding.previousStageButton.isEnabled = it
        }

        viewModel.hasNext.observe(this) {
            binding.nextStageButton.isEnabled = it
        }

        viewModel.unlocked.observe(this) {
            binding.startButton.isEnabled = it
            binding.startButtonText.isEnabled = it
        }

        viewModel.stageListLiveData.observe(this) { stageList ->
            pagerAdapter.stages = stageList
            // The adapter must be notified after the stages are set, or the pager keeps its old page
            // count.
            pagerAdapter.notifyDataSetChanged()
        }
        viewModel.perfectEvent.observe(this) {
            binding.trophy.setImageResource(R.drawable.trophy_gold)
        }
        viewModel.passEvent.observe(this) {
            binding.trophy.setImageResource(R.drawable.trophy_silver)
        }
        // Page index is the stage id minus one, so a stage with id 3 lands on page 2; this assumes
        // ids start at 1 and pages follow id order.
        viewModel.lastUnlockedEvent.observe(this) { stage ->
            binding.viewPager.currentItem = stage.stage.id - 1
        }
        viewModel.previousStageEvent.observe(this) {
            // Relative step from the current page; the previous button is enabled only while
            // notFirstStage is true.
            binding.viewPager.currentItem -= 1
        }
        viewModel.nextStageEvent.observe(this) {
            // The next button is enabled only while hasNext is true.
            binding.viewPager.currentItem += 1
        }
        // Asks for confirmation with the locked, required and target stage titles; only the
        // positive button tells the view model and moves the pager.
        viewModel.stagePairEvent.observe(this) { dto ->
            val dialog = AlertDialog.Builder(this)
                .setTitle(getString(R.string.top_locked_stage_warning_dialog_title))
                .setMessage(
                    getString(
                        R.string.top_locked_stage_warning_dialog_message,
                        getString(dto.lockedStage().stage.titleRes),
                        getString(dto.requiredStage().stage.titleRes),
                        getString(dto.targetStage().stage.titleRes)
                    )
                )
                .setPositiveButton(
                    getString(R.string.top_locked_stage_warning_dialog_positive_button),
                ) { di, _ ->
                    di.dismiss()
                    viewModel.navigateToStage(dto.targetStage())
                    // Uses the same id minus one mapping as the lastUnlockedEvent observer.
                    binding.viewPager.currentItem = dto.targetStage().stage.id - 1
                }
                .setNegativeButton(
                    getString(R.string.top_locked_stage_warning_dialog_negative_button)
                ) { di, _ ->
                    di.dismiss()
                }
                .setCancelable(true)
                .create()
            dialog.show()
        }
        viewModel.startAnimationEvent.observe(this) { next ->
            val animator = startButtonAnimator ?: return@observe
            when {
                // True starts the animation only if it is idle, false ends it only if it is
                // running, which jumps the set to its final values; repeated values change
                // nothing.
                next && !animator.isRunning -> animator.start()
                !next && animator.isRunning -> animator.end()
            }
        }
        viewModel.actionRequest.observe(this) {
            // Every action request plays the button sound, with the left channel at 0.2 volume.
            soundPlayer.play(R.raw.button, volumeLeft = 0.2f)
        }
        viewModel.navigateEvent.observe(this) { arguments ->
            ActivityNavigator.open(
                context = this,
                destination = QuestionListActivity::class.java,
                configure = { IntentExtras.putExtra(it, QuestionListActivity::arguments, arguments) },
            )
        }
        viewModel.openEvent.observe(this) {
            ActivityNavigator.open(this, SettingActivity::class.java)
        }
        viewModel.continueEvent.observe(this) {
            ActivityNavigator.openUri(this, getString(R.string.top_more_app_uri))
        }
    }

    private fun startStartButtonAnimation() {
        // Loaded as an AnimatorSet, aimed at the start button text and started at once; a later
        // false startAnimationEvent can stop it.
        startButtonAnimator = (AnimatorInflater.loadAnimator(this, R.animator.top_start_button) as AnimatorSet).apply {
            setTarget(binding.startButtonText)
            start()
        }
    }

    /**
     * 各ボタンのクリックリスナー設定
     */
    private fun setupClickListeners() {
        binding.previousStageButton.setOnClickListener {
            viewModel.showPreviousStage()
        }
        binding.nextStageButton.setOnClickListener {
            viewModel.showNextStage()
        }
        binding.startButton.setOnClickListener {
            viewModel.onStartClick()
        }
        binding.moreAppButton.setOnClickListener {
            viewModel.requestContinue()
        }
        binding.settingButton.setOnClickListener {
            viewModel.requestOpen()
        }
    }

    /**
     * ViewPagerの設定
     */
    private fun setupPager() {
        // Taps on a page go to the view model with that page's stage.
        pagerAdapter = StagePagerAdapter(this) { stage ->
            viewModel.onStageClick(stage)
        }
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(pos: Int, offset: Float, px: Int) {
                // pos is the page on the left and offset runs from 0 there toward 1 at the next
                // page; pairAt supplies both stages, and offset is the blend weight for every
                // colour below.
                val (curr, next) = viewModel.pairAt(pos)
                val c1 = ContextCompat.getColor(this@TopActivity, curr.stage.colorRes)
                val c2 = ContextCompat.getColor(this@TopActivity, next.stage.colorRes)
                binding.root.setBackgroundColor(ColorBlender.blend(c1, c2, offset))
                // Locked stages blend from their locked colour and unlocked ones from their
                // selected colour.
                val cc1 = ContextCompat.getColor(this@TopActivity, if (!curr.locked) ThemeColorResolver.selectedColorRes(curr.stage) else ThemeColorResolver.lockedColorRes(curr.stage))
                val cc2 = ContextCompat.getColor(this@TopActivity, if (!next.locked) ThemeColorResolver.selectedColorRes(next.stage) else ThemeColorResolver.lockedColorRes(next.stage))
                // When the pager is at rest, the button gets the stage's background resource back
                // instead of a flat blended colour.
                if (offset == 0f) {
                    binding.startButton.setBackgroundResource(ThemeColorResolver.backgroundRes(curr.stage))
                } else {
                    binding.startButton.setBackgroundColor(ColorBlender.blend(cc1, cc2, offset))
                }
            }
            override fun onPageSelected(pos: Int) {
                // The selected index drives the view model, whose LiveData then refreshes the
                // title, score, trophy and button states.
                viewModel.selectStage(pos)
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTopBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must come before observeViewModel, because the stageListLiveData observer writes to the
        // lateinit pagerAdapter.
        setupPager()
        // The animator must be created before observeViewModel, because otherwise the
        // startAnimationEvent observer finds it null and ignores the event.
        startStartButtonAnimation()
        setupClickListeners()
        observeViewModel()
        // The ad comes last, after the pager, listeners and observers are in place.
        setupBannerAd()
    }

    override fun onPause() {
        super.onPause()
        // Released on every pause and reloaded in onResume, so sounds are held only while the
        // screen is in the foreground.
        soundPlayer.release()
    }

    override fun onResume() {
        super.onResume()
        soundPlayer.load()
        // Asks for the last unlocked stage on each resume; when lastUnlockedEvent is emitted, its
        // observer moves the pager to that stage.
        viewModel.loadLastUnlocked()
    }

    override fun onDestroy() {
        // Without this check, accessing the lateinit banner throws if consent never produced a
        // banner.
        if (::adBannerView.isInitialized) adBannerView.destroy()
        super.onDestroy()
    }

}
