/*
 * Runs one quiz question screen by inflating its view binding, forwarding every tap to
 * QuizViewModel, and redrawing views and playing sounds when the view model's LiveData values and
 * events change. onCreate wires click listeners first, then the observers, then starts the banner
 * and rewarded ad loads. The rewardedAd field is shared between loadRewardedAd, the reward button
 * listener and the backEvent observer. Sound is released whenever a full-screen ad may cover the
 * screen or the activity pauses, and loaded again on resume or when the ad closes or fails.
 */
package info.velreto.association.ui.question

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.makeramen.roundedimageview.RoundedImageView
import info.velreto.association.R
import info.velreto.association.ui.top.TopActivity
import app.ads.AdManager
import app.ads.InterstitialListener
import app.quiz.Stage
import app.quiz2.QuestionArguments
import app.quiz2.QuizViewModel
import sound.SoundPlayer
import databinding.ActivityQuestionBinding
import navigation.ActivityNavigator
import ext.ResourceResolver
import log.Logger
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.ArgumentsProperty
import theme.ThemeColorResolver

class QuestionActivity : AppCompatActivity() {

    /**
     * Passed to Koin as the view model's parameter, so it must be readable by the time viewModel
     * is first accessed in onCreate.
     */
    val arguments: QuestionArguments by ArgumentsProperty()

    private val viewModel: QuizViewModel by viewModel(parameters = { parametersOf(arguments) })

    private val adManager: AdManager by inject()

    private val soundPlayer: SoundPlayer by inject()

    /**
     * Holds the loaded ad until it is shown. It is null while a load is pending or has failed, and
     * the reward button reports that state to the view model.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Lazy because binding is only assigned in onCreate; reading this list before inflation would
     * throw on the lateinit binding. The order of the list sets which index each button has when
     * questionNote text is spread across them.
     */
    private val candidateButtons: List<Button> by lazy {
        listOf(
            binding.candidateButton1, binding.candidateButton2, binding.candidateButton3,
            binding.candidateButton4, binding.candidateButton5, binding.candidateButton6,
            binding.candidateButton7, binding.candidateButton8, binding.candidateButton9,
            binding.candidateButton10, binding.candidateButton11
        )
    }

    /**
     * The index in this list is the candidate index passed to selectCandidate and used when images
     * are filled from the candidates list.
     */
    private val imageViews: List<RoundedImageView> by lazy {
        listOf(binding.image1, binding.image2, binding.image3, binding.image4)
    }

    /**
     * Assigned in onCreate before anything reads it. All views, including the nested dialog, panel
     * and tutorial layouts, are reached through it.
     */
    private lateinit var binding: ActivityQuestionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Listeners are bound before observers so that both lazy view lists are built from the
        // binding that was just inflated.
        bindClickListeners()
        observeViewModel()
        loadAds()
    }

    override fun onPause() {
        // Sound is released before the activity stops being foreground, and loaded again only
        // after super.onResume().
        soundPlayer.release()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        soundPlayer.load()
    }

    override fun onDestroy() {
        // All three banners are destroyed here, including adView, which is only given an ad when
        // closeEvent fires.
        listOf(binding.adView, binding.answerDialog.adBanner, binding.grantDialog.adBanner).forEach { it.destroy() }
        super.onDestroy()
    }

    private fun loadAds() {
        binding.answerDialog.adBanner.loadAd(adManager.createAdRequest())
        binding.grantDialog.adBanner.loadAd(adManager.createAdRequest())
        // Banners start loading at once, while the main adView waits for closeEvent.
        loadRewardedAd()
    }

    private fun loadRewardedAd() {
        // Cleared first so the reward button reports no ad until this load succeeds. A failed load
        // leaves it null and only logs the error.
        rewardedAd = null
        RewardedAd.load(
            this,
            getString(R.string.admob_unit_id_rewarded_ad),
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Logger.warn("onRewardedAdFailedToLoad: ${error.message}")
                }
            }
        )
    }

    private fun observeViewModel() {
        // Maps the id to a stage and paints the root background and the answer dialog's buttons
        // and progress bar in that stage's colours.
        viewModel.stageId.observe(this) { id ->
            val stage = Stage.companion.fromId(id)
            binding.root.setBackgroundColor(ContextCompat.getColor(this, stage.colorRes))
            binding.answerDialog.nextButton.setBackgroundResource(ThemeColorResolver.backgroundRes(stage))
            binding.answerDialog.topButton.setBackgroundResource(ThemeColorResolver.backgroundRes(stage))
            binding.answerDialog.experienceBar.progressDrawable = ContextCompat.getDrawable(this, ThemeColorResolver.progressDrawableRes(stage))
        }
        viewModel.progressLabel.observe(this) { binding.progressText.text = it }
        viewModel.lives.observe(this) { binding.livesText.text = it.toString() }
        viewModel.coins.observe(this) { binding.answerDialog.experienceBar.progress = it }
        // Only the first four names get an image, one per image view, and any extra names are
        // ignored. For example, five names fill image1 to image4 and drop the fifth.
        viewModel.candidates.observe(this) { candidates ->
            candidates.forEachIndexed { index, name ->
                if (index < imageViews.size)
                    imageViews[index].setImageResource(ResourceResolver.imageRes(this, name))
            }
        }
        viewModel.selectedCandidate.observe(this) { name ->
            if (name == null) {
                binding.enlargedImage.visibility = View.GONE
            } else {
                binding.enlargedImage.visibility = View.VISIBLE
                binding.enlargedImage.setImageResource(ResourceResolver.imageRes(this, name))
            }
        }
        // A true value shows the shade over the fourth image and hides the image itself; tapping
        // the shade calls revealFourthImage.
        viewModel.fourthImageHidden.observe(this) { shown ->
            binding.image4Shade.visibility = if (shown) View.VISIBLE else View.GONE
            binding.image4.visibility = if (shown) View.GONE else View.VISIBLE
        }
        viewModel.stepIndex.observe(this) { binding.stepText.text = it.toString() }
        // Character i of the note becomes the label of button i. If the note is shorter than
        // eleven characters, the remaining buttons keep their earlier labels.
        viewModel.questionNote.observe(this) { chars ->
            candidateButtons.forEachIndexed { index, button ->
                if (index < chars.length) button.text = chars[index].toString()
            }
        }
        // Rebuilds every input box from scratch on each change of the typed text. It needs
        // answerText to have a value already, because the number of boxes is the answer length;
        // until then the update is skipped.
        viewModel.typedInput.observe(this) { value ->
            val answer = viewModel.answerText.value ?: return@observe
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding.inputBoxes.removeAllViews()
            for (i in 0 until answer.length) {
                val view = inflater.inflate(R.layout.input_box, null) as LinearLayout
                binding.inputBoxes.addView(view)
                val box = view.findViewById<TextView>(R.id.character)
                val size: Int
                val textSize: Float
                // Box size drops as answers get longer: up to 7 characters is normal, 8 or 9 is
                // small, 10 or more is very small. For example, a 9-character answer gets small
                // boxes.
                when {
                    answer.length <= 7 -> {
                        size = resources.getDimensionPixelSize(R.dimen.input_box_size_normal)
                        textSize = resources.getDimension(R.dimen.input_box_text_size_normal)
                    }
                    answer.length <= 9 -> {
                        size = resources.getDimensionPixelSize(R.dimen.input_box_size_small)
                        textSize = resources.getDimension(R.dimen.input_box_text_size_small)
                    }
                    else -> {
                        size = resources.getDimensionPixelSize(R.dimen.input_box_size_very_small)
                        textSize = resources.getDimension(R.dimen.input_box_text_size_very_small)
                    }
                }
                val lp = LinearLayout.LayoutParams(size, size)
                box.layoutParams = lp
                box.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                // Boxes already typed into are filled, the rest stay empty
                val bg: Int
                // Equivalent to i < value.length. With answer "ABCDE" and typed "AB", boxes 0 and
                // 1 show A and B on the on background, and boxes 2 to 4 are blank on the off
                // background.
                if (value.length - 1 >= i) {
                    box.text = value[i].toString()
                    bg = R.drawable.input_box_on
                } else {
                    box.text = ""
                    bg = R.drawable.input_box_off
                }
                view.findViewById<LinearLayout>(R.id.input_box).setBackgroundResource(bg)
            }
        }
        // Builds the answer dialog's boxes the same way as the input boxes, but every box shows
        // its answer character on the on background.
        viewModel.answerText.observe(this) { answer ->
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            binding.answerDialog.answerBoxes.removeAllViews()
            for (i in 0 until answer.length) {
                val view = inflater.inflate(R.layout.input_box, null) as LinearLayout
                binding.answerDialog.answerBoxes.addView(view)
                val box = view.findViewById<TextView>(R.id.character)
                val size: Int
                val textSize: Float
                when {
                    answer.length <= 7 -> {
                        size = resources.getDimensionPixelSize(R.dimen.input_box_size_normal)
                        textSize = resources.getDimension(R.dimen.input_box_text_size_normal)
                    }
                    answer.length <= 9 -> {
                        size = resources.getDimensionPixelSize(R.dimen.input_box_size_small)
                        textSize = resources.getDimension(R.dimen.input_box_text_size_small)
                    }
                    else -> {
                        size = resources.getDimensionPixelSize(R.dimen.input_box_size_very_small)
                        textSize = resources.getDimension(R.dimen.input_box_text_size_very_small)
                    }
                }
                val lp = LinearLayout.LayoutParams(size, size)
                box.layoutParams = lp
                box.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                box.text = answer[i].toString()
                view.findViewById<LinearLayout>(R.id.input_box).setBackgroundResource(R.drawable.input_box_on)
            }
        }
        viewModel.level.observe(this) { binding.answerDialog.level.text = it.toString() }
        viewModel.canContinue.observe(this) { binding.answerDialog.root.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.hasNextQuestion.observe(this) { binding.answerDialog.nextButton.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.isLast.observe(this) { binding.answerDialog.topButton.visibility = if (it) View.VISIBLE else View.GONE }
        // INVISIBLE rather than GONE keeps the heart bonus's space in the dialog layout when it is
        // hidden.
        viewModel.practiceStarted.observe(this) { binding.answerDialog.heartBonus.visibility = if (it) View.VISIBLE else View.INVISIBLE }
        viewModel.answerShown.observe(this) { binding.reviewPanel.rootView.visibility = if (it) View.VISIBLE else View.GONE }
        // A second observer on answerText; both run on each change, so the review panel's hint
        // text always matches the boxes built above.
        viewModel.answerText.observe(this) { binding.reviewPanel.hintMessage.text = it }
        viewModel.phase.observe(this) { phase ->
            binding.answerDialog.bonusHeartCount.text = getString(R.string.question_answer_dialog_level_up_heart, phase)
        }
        viewModel.isReady.observe(this) { binding.tutorial.rootView.visibility = if (it) View.VISIBLE else View.GONE }
        // Mode 0 shows tutorial page one with its next button; any other value shows page two with
        // the start button.
        viewModel.mode.observe(this) { mode ->
            if (mode == 0) {
                binding.tutorial.tutorialPage1.visibility = View.VISIBLE
                binding.tutorial.tutorialPage2.visibility = View.GONE
                binding.tutorial.nextButton.visibility = View.VISIBLE
                binding.tutorial.startButton.visibility = View.GONE
            } else {
                binding.tutorial.tutorialPage1.visibility = View.GONE
                binding.tutorial.tutorialPage2.visibility = View.VISIBLE
                binding.tutorial.nextButton.visibility = View.GONE
                binding.tutorial.startButton.visibility = View.VISIBLE
            }
        }
        // Turns every typed character red and shakes the whole input row. The red colour is not
        // reset here; it goes away when typedInput next rebuilds the boxes from the layout.
        viewModel.shakeEvent.observe(this) {
            val children = (0 until binding.inputBoxes.childCount).map { binding.inputBoxes.getChildAt(it) }
            val views = children.map { it.findViewById<TextView>(R.id.character) }
            views.forEach { it.setTextColor(Color.RED) }
            val shake = AnimatorInflater.loadAnimator(this, R.animator.shake) as AnimatorSet
            shake.setTarget(binding.inputBoxes)
            shake.start()
        }
        viewModel.energyTick.observe(this) { value ->
            val animator = ObjectAnimator.ofInt(binding.answerDialog.experienceBar, "progress", value)
            // The run lasts 15 ms per unit of progress still to gain. For example, moving from 40
            // to 100 takes 15 × 60 = 900 ms.
            animator.duration = (15 * (value - binding.answerDialog.experienceBar.progress)).toLong()
            animator.interpolator = DecelerateInterpolator()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // onAnimationEnd also fires after a cancel, so a cancelled run to 100 still resets
                // the bar and levels up.
                override fun onAnimationEnd(animation: Animator) {
                    // A full bar is emptied and the view model is told to level up
                    if (value == 100) {
                        binding.answerDialog.experienceBar.progress = 0
                        viewModel.levelUp()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        }
        // Shows only an informational dialog with the required count; dismissing it does nothing
        // else.
        viewModel.insufficientEnergy.observe(this) { required ->
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.hint_no_required_heart_dialog_title))
                .setMessage(getString(R.string.hint_no_required_heart_dialog_message, required))
                .setPositiveButton(getString(R.string.hint_no_required_heart_dialog_positive_button)) { dialog, _ -> dialog.dismiss() }
                .setCancelable(true)
                .create()
                .show()
        }
        // Confirming this dialog calls buyAnswer. Cancelling or the negative button just closes
        // it.
        viewModel.rewardEvent.observe(this) { required ->
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.hint_confirm_dialog_title))
                .setMessage(getString(R.string.hint_confirm_dialog_message, required))
                .setPositiveButton(getString(R.string.hint_confirm_dialog_positive_button)) { dialog, _ ->
                    dialog.dismiss()
                    viewModel.buyAnswer()
                }
                .setNegativeButton(getString(R.string.hint_confirm_dialog_negative_button)) { dialog, _ -> dialog.dismiss() }
                .setCancelable(true)
                .create()
                .show()
        }
        // Confirming asks the view model to go ahead with the rewarded ad. The ad itself is shown
        // later by the backEvent observer.
        viewModel.skipEvent.observe(this) { id ->
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.ad_dialog_title))
                .setMessage(getString(R.string.ad_dialog_message, id))
                .setPositiveButton(getString(R.string.ad_dialog_positive_button)) { dialog, _ ->
                    dialog.dismiss()
                    viewModel.showRewardedAd()
                }
                .setNegativeButton(getString(R.string.ad_dialog_negative_button)) { dialog, _ -> dialog.dismiss() }
                .setCancelable(true)
                .create()
                .show()
        }
        viewModel.resetEvent.observe(this) {
            // Title-less notice with the literal 7 formatted into its message; its button only
            // dismisses it.
            AlertDialog.Builder(this)
                .setTitle(null)
                .setMessage(getString(R.string.reward_ad_completed_dialog_message, 7))
                .setPositiveButton(getString(R.string.reward_ad_completed_dialog_positive_button)) { dialog, _ -> dialog.dismiss() }
                .setCancelable(true)
                .create()
                .show()
        }
        // Opens the grant dialog in its loading state, with the grant button hidden and the
        // message and progress bar shown, then starts the timed sweep below.
        viewModel.exitEvent.observe(this) {
            binding.grantDialog.root.visibility = View.VISIBLE
            binding.grantDialog.grantButton.visibility = View.GONE
            binding.grantDialog.loadingMessage.visibility = View.VISIBLE
            binding.grantDialog.progressBar.visibility = View.VISIBLE
            // A 0 to 100 progress sweep over 5000 ms, which is 20 units per second.
            // showGrantButton runs when it ends.
            val countdown = ValueAnimator.ofInt(0, 100)
            countdown.duration = 5000
            // Mirrors each animated value into the progress bar, so the bar fills from 0 to 100
            // over the five seconds.
            countdown.addUpdateListener { animation ->
                binding.grantDialog.progressBar.progress = animation.animatedValue as Int
            }
            countdown.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    viewModel.showGrantButton()
                }
            })
            countdown.start()
        }
        // Hides the grant dialog when this event fires, whatever state it is in.
        viewModel.hintEvent.observe(this) { binding.grantDialog.root.visibility = View.GONE }
        // Swaps the grant dialog from its loading state to its ready state: the grant button
        // appears and the loading message and progress bar go away.
        viewModel.continueEvent.observe(this) {
            binding.grantDialog.grantButton.visibility = View.VISIBLE
            binding.grantDialog.loadingMessage.visibility = View.GONE
            binding.grantDialog.progressBar.visibility = View.GONE
        }
        // The main banner gets its first ad request only here, not in loadAds.
        viewModel.closeEvent.observe(this) { binding.adView.loadAd(adManager.createAdRequest()) }
        viewModel.backEvent.observe(this) {
            // The callback is set before show so the dismiss and failure paths are in place for
            // this showing. If rewardedAd is null, both the callback assignment and show are
            // skipped.
            rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Logger.debug("onRewardedAdDismissed")
                    soundPlayer.load()
                    // The reward callback only grants the hearts. Their dialog shows here, after
                    // the full-screen ad has closed.
                    viewModel.showPendingReward()
                    // A rewarded ad object can be shown only once, so a fresh one is requested
                    // after each dismissal or failure.
                    loadRewardedAd()
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    Logger.error(error.message)
                    soundPlayer.load()
                    loadRewardedAd()
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    soundPlayer.release()
                }
            }
            // Sound is released before the ad is requested, not only once it appears.
            soundPlayer.release()
            // The lambda is the earned-reward listener. It runs only when the user earns the
            // reward, which may be before the dismissal callback.
            rewardedAd?.show(this) {
                Logger.debug("onRewardedAdUserEarnedReward")
                viewModel.grantRewardHearts()
            }
        }
        viewModel.advanceEvent.observe(this) {
            // Sound is released only if an interstitial actually appears. onAdUnavailable leaves
            // playback running.
            adManager.showInterstitial(this, object : InterstitialListener {
                override fun onAdShown() {
                    soundPlayer.release()
                }

                override fun onAdUnavailable() {}
                override fun onDismiss() {
                    soundPlayer.load()
                }
            })
        }
        // Each of the three buttons dismisses the dialog and reports a different choice;
        // cancelling with back or an outside tap reports nothing.
        viewModel.reviewReminderEvent.observe(this) {
            AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.review_reminder_message))
                .setPositiveButton(getString(R.string.review_reminder_review)) { dialog, _ ->
                    dialog.dismiss()
                    viewModel.openReview()
                }
                .setNeutralButton(getString(R.string.review_reminder_review_after)) { dialog, _ ->
                    dialog.dismiss()
                    viewModel.reviewLater()
                }
                .setNegativeButton(getString(R.string.review_reminder_no_review)) { dialog, _ ->
                    dialog.dismiss()
                    viewModel.declineReview()
                }
                .setCancelable(true)
                .create()
                .show()
        }
        // Opens the store page at the market_uri string resource when the view model asks for it.
        viewModel.openMarketEvent.observe(this) { ActivityNavigator.openUri(this, getString(R.string.market_uri)) }
        // Every feedback sound plays at 0.2 volume through the same player, so nothing plays while
        // it is released during ads or pause.
        viewModel.tapEvent.observe(this) { soundPlayer.play(R.raw.button, 0.2f) }
        viewModel.typingEvent.observe(this) { soundPlayer.play(R.raw.cursor1, 0.2f) }
        viewModel.answeredEvent.observe(this) { soundPlayer.play(R.raw.decision5, 0.2f) }
        viewModel.mistakeEvent.observe(this) { soundPlayer.play(R.raw.incorrect2, 0.2f) }
        viewModel.levelUpEvent.observe(this) { soundPlayer.play(R.raw.decision24, 0.2f) }
        // Leaves the quiz for the top screen when all questions are skipped.
        viewModel.skipAllEvent.observe(this) { ActivityNavigator.open(this, TopActivity::class.java) }
    }

    private fun bindClickListeners(){
        // Each image reports its position in imageViews, which matches its slot in the candidates
        // list.
        imageViews.forEachIndexed { index, imageView ->
            imageView.setOnClickListener { viewModel.selectCandidate(index) }
        }

        // Sends the button's current label, so it enters whatever character questionNote last gave
        // that slot.
        candidateButtons.forEach { button ->
            button.setOnClickListener { viewModel.onCharacterEntered(button.text.toString()) }
        }

        binding.enlargedImage.setOnClickListener { viewModel.clearSelection() }
        binding.image4Shade.setOnClickListener { viewModel.revealFourthImage() }
        binding.hintButton.setOnClickListener { viewModel.openAnswer() }
        binding.giveUpButton.setOnClickListener { viewModel.onBackspace() }
        // Tells the view model whether a rewarded ad is loaded at the time of the tap. The reply
        // comes back through skipEvent or other events.
        binding.rewardButton.setOnClickListener { viewModel.handleRewardChoice(rewardedAd != null) }
        // Empty listeners keep taps on the overlays from reaching the views behind them
        binding.answerDialog.root.setOnClickListener { }
        binding.answerDialog.nextButton.setOnClickListener { viewModel.advanceToNextQuestion() }
        binding.answerDialog.topButton.setOnClickListener { viewModel.skipAllQuestions() }
        // Empty listener, so taps on the review panel's background do not reach the quiz views
        // behind it.
        binding.reviewPanel.rootView.setOnClickListener { }
        binding.reviewPanel.closeButton.setOnClickListener { viewModel.closeAnswer() }
        binding.tutorial.nextButton.setOnClickListener { viewModel.showSecondTutorialPage() }
        binding.tutorial.startButton.setOnClickListener { viewModel.closeTutorial() }
        binding.grantDialog.root.setOnClickListener { }
        binding.grantDialog.closeButton.setOnClickListener { viewModel.closeGrantDialog() }
        // Active only once continueEvent has made the grant button visible after the loading
        // sweep.
        binding.grantDialog.grantButton.setOnClickListener { viewModel.grantHearts() }
    }
}
