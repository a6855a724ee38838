/*
 * Drives one quiz screen. It loads every question of a single stage and tracks which one is shown.
 * It builds the typed answer one candidate at a time, and once the input reaches the answer's
 * length it runs either a timed correct-answer sequence or a wrong-answer signal. All results
 * reach the screen through LiveData fields and one-shot events set with postValue, so background
 * coroutines can publish them too. Lives, coins, level, intro and review-reminder state live in
 * AppPreference, and solved and unlock flags are written through the two DAOs.
 */
package app.quiz2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.QuestionDao
import app.data.StageDao
import app.preferences.AppPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.QuestionItem
import app.util.EventLiveData
import app.quiz.Answer
import app.quiz.Stage

class QuizViewModel(
    private val arguments: QuestionArguments,
    private val questionDao: QuestionDao,
    private val stageDao: StageDao,
    private val appPreference: AppPreference,
) : ViewModel() {

    /**
     * Assigned once in init and never reloaded, so later DAO unlocks are not read back through
     * this list; openAnswer asks the DAO for lock state instead.
     */
    private val questions: List<QuestionItem>
    /**
     * Position in questions. It is set in init from the requested question id and raised only by
     * advanceToNextQuestion.
     */
    private var currentIndex: Int
    /**
     * Checked by typing, backspace, clearing, selection and image reveal; only
     * launchCorrectAnswerFlow clears it and sets it back.
     */
    private var inputEnabled = true
    /**
     * Set by grantRewardHearts and cleared by showPendingReward, so each grant releases one held
     * reset.
     */
    private var rewardPending = false

    // ── one-shot events ────────────────────────────────────────────────────
    val levelUpEvent   = EventLiveData<Unit>()   // level reached
    val answeredEvent  = EventLiveData<Unit>()   // correct answer submitted
    val typingEvent    = EventLiveData<Unit>()   // key pressed during typing
    val mistakeEvent   = EventLiveData<Unit>()   // wrong answer submitted
    val tapEvent       = EventLiveData<Unit>()   // generic UI interaction
    val progressLabel  = MutableLiveData<String>()
    val reviewReminderEvent = EventLiveData<Unit>() // review reminder due after a correct answer
    val shakeEvent     = EventLiveData<Unit>()
    val closeEvent     = EventLiveData<Unit>()
    val resetEvent     = EventLiveData<Unit>()
    val exitEvent      = EventLiveData<Unit>()
    val continueEvent  = EventLiveData<Unit>()
    val rewardEvent    = EventLiveData<Int>()
    val advanceEvent   = EventLiveData<Unit>()
    val insufficientEnergy = EventLiveData<Int>()
    val backEvent      = EventLiveData<Unit>()
    val skipEvent      = EventLiveData<Int>()
    val hintEvent      = EventLiveData<Unit>()
    val openMarketEvent = EventLiveData<Unit>()
    val skipAllEvent   = EventLiveData<Unit>()
    val energyTick     = EventLiveData<Int>() // new coin total (capped at 100) after each correct answer

    // ── data LiveData ──────────────────────────────────────────────────────
    val stageId        = MutableLiveData<Int>()
    val mode           = MutableLiveData<Int>()
    val typedInput     = MutableLiveData<String>()
    val practiceStarted = MutableLiveData<Boolean>()
    val hasNextQuestion = MutableLiveData<Boolean>()
    val isLast         = MutableLiveData<Boolean>()
    val canContinue    = MutableLiveData<Boolean>()
    val answerShown    = MutableLiveData<Boolean>()
    val fourthImageHidden = MutableLiveData<Boolean>()
    val isReady        = MutableLiveData<Boolean>()
    val answerText     = MutableLiveData<String>()
    val questionNote   = MutableLiveData<String>()
    val selectedCandidate = MutableLiveData<String>()
    val coins          = MutableLiveData<Int>()
    val lives          = MutableLiveData<Int>()
    val level          = MutableLiveData<Int>()
    val questionType   = MutableLiveData<Answer>()
    val candidates     = MutableLiveData<List<String>>()

    /**
     * Set once in init, to 1 and 2, and not changed anywhere else in this class.
     */
    val stepIndex      = MutableLiveData<Int>()
    val phase          = MutableLiveData<Int>()

    init {
        questions = questionDao.findByStage(Stage.companion.fromId(arguments.getStageId()))
            .map { QuestionItem.factory.create(it) }
        // If no question in the stage has the requested id, indexOfFirst gives -1 and the list
        // access in bindCurrentQuestion throws, so the id must belong to that stage.
        currentIndex = questions.indexOfFirst { it.getId() == arguments.getQuestionId() }

        stageId.postValue(arguments.getStageId())
        stepIndex.postValue(1)
        phase.postValue(2)

        lives.postValue(appPreference.getLives())
        coins.postValue(appPreference.getCoins())
        level.postValue(appPreference.getLevel())

        // Runs before the intro check, so a question is bound whether or not the tutorial shows.
        bindCurrentQuestion()

        // A returning player gets closeEvent at once. A first-time player gets tutorial page 0
        // with isReady true, and closeTutorial later records the intro as seen.
        if (appPreference.isIntroSeen()) {
            closeEvent.postValue(Unit)
        } else {
            mode.postValue(0)
            isReady.postValue(true)
        }
    }

    private fun bindCurrentQuestion() {
        val q = questions[currentIndex]
        val stage = q.getStage()

        // Joins the question's stage id and a one-based position; for example, stage 3 at index 0
        // gives "3-1".
        progressLabel.postValue("${stage.getId()}-${currentIndex + 1}")
        candidates.postValue(q.getCandidates())
        fourthImageHidden.postValue(q.isHintLocked())
        answerText.postValue(q.getAnswer())
        // Clears the typed input so each newly bound question starts blank.
        typedInput.postValue("")
        questionNote.postValue(q.getNote())
        questionType.postValue(q.getState())

        // With 5 questions, index 4 is last, so hasNextQuestion is false and isLast is true.
        val last = currentIndex == questions.size - 1
        hasNextQuestion.postValue(!last)
        isLast.postValue(last)
    }

    // ── Review reminder check ─────────────────────────────────────────────

    /** Counts an answer while the review reminder is enabled; true on every seventh one. */
    private fun isReviewReminderDue(): Boolean {
        // With reminders off it returns before counting, so answers given then do not move the
        // count.
        if (!appPreference.isReviewReminderEnabled()) return false
        appPreference.incrementAnswerCount()
        // The count is raised before it is read, so counts 7, 14 and 21 are due and the first six
        // answers give nothing.
        return appPreference.getAnswerCount() % 7 == 0
    }

    private fun consumeEnergy(q: QuestionItem) {
        // A question still in the UNANSERED state adds 22 coins; any other state adds 4.
        val cost = if (q.getState() == Answer.UNANSERED) 22 else 4
        // The total is read before addCoins and capped for the event only. With 90 coins and a
        // cost of 22, the event carries 100 while addCoins is passed the full 22.
        val newCoins = (appPreference.getCoins() + cost).coerceAtMost(100)
        energyTick.postValue(newCoins)
        appPreference.addCoins(cost)
    }

    // ── shared answer flows ───────────────────────────────────────────────

    private fun launchCorrectAnswerFlow() {
        viewModelScope.launch(Dispatchers.IO) {
            // Input stays locked from here until the coins are applied, about 1000 ms later (300 +
            // 700), so keys, backspace, selection and reveal are ignored while the result plays
            // out.
            inputEnabled = false

            val q = questions[currentIndex]
            questionDao.markSolved(q.getId())
            // On the stage's last question the next stage is unlocked, if next() returns one.
            // Otherwise the following question in this stage is unlocked.
            if (questions.size <= currentIndex + 1) {
                q.getStage().next()?.let { stage ->
                    stageDao.unlockStage(stage.getId())
                }
            } else {
                val nextQ = questions[currentIndex + 1]
                questionDao.unlockQuestion(nextQ.getId())
            }

            delay(300)
            answeredEvent.postValue(Unit)

            practiceStarted.postValue(false)
            canContinue.postValue(true)

            delay(700)
            consumeEnergy(q)
            inputEnabled = true

            // The reminder check waits another 500 ms after input comes back, and it runs only on
            // this correct-answer path.
            delay(500)
            if (isReviewReminderDue()) reviewReminderEvent.postValue(Unit)
        }
    }

    private fun launchWrongAnswerFlow() {
        // Input stays enabled and typedInput keeps the full wrong string. Because
        // onCharacterEntered refuses input at full length, the player must backspace before trying
        // again.
        viewModelScope.launch {
            shakeEvent.postValue(Unit)
            mistakeEvent.postValue(Unit)
        }
    }

    // ── click callbacks ───────────────────────────────────────────────────

    fun closeTutorial() {
        tapEvent.postValue(Unit)
        isReady.postValue(false)
        appPreference.setIntroSeen(true)
        closeEvent.postValue(Unit)
    }

    fun advanceToNextQuestion() {
        tapEvent.postValue(Unit)
        // There is no bounds check here, so this is only valid while hasNextQuestion is true.
        // canContinue is cleared after rebinding so the previous answer's continue state goes
        // away.
        currentIndex += 1
        bindCurrentQuestion()
        canContinue.postValue(false)
        advanceEvent.postValue(Unit)
    }

    fun skipAllQuestions() { tapEvent.postValue(Unit); skipAllEvent.postValue(Unit) }

    fun onCharacterEntered(candidate: String) {
        if (!inputEnabled) return

        val q          = questions[currentIndex]
        // Reads the value last applied to typedInput, not any value still pending from postValue.
        val current    = typedInput.value.orEmpty()

        // At full length, extra candidates are ignored until a backspace.
        if (current.length >= q.getAnswer().length) return

        typingEvent.postValue(Unit)

        val updated = current + candidate
        typedInput.postValue(updated)

        // Judging starts once the length reaches the answer's. With answer "CAT", "CA" plus "T"
        // gives "CAT" and the correct flow, while "CA" plus "R" gives "CAR" and the wrong flow.
        if (updated.length >= q.getAnswer().length) {
            if (updated == q.getAnswer()) launchCorrectAnswerFlow() else launchWrongAnswerFlow()
        }
    }

    fun onBackspace() {
        if (!inputEnabled) return
        val current = typedInput.value.orEmpty()
        // Drops only the last character; nothing is posted for empty input.
        if (current.isNotBlank()) {
            typingEvent.postValue(Unit)
            typedInput.postValue(current.substring(0, current.length - 1))
        }
    }

    fun clearSelection() {
        if (!inputEnabled) return
        tapEvent.postValue(Unit)
        selectedCandidate.postValue(null)
    }

    fun levelUp() {
        // Level, coin reset and lives change on IO, while practiceStarted and levelUpEvent below
        // are posted at once, possibly before the level changes.
        viewModelScope.launch(Dispatchers.IO) {
            appPreference.raiseLevel()
            appPreference.setCoins(0)
            level.postValue(appPreference.getLevel())
            // Posts stored lives plus 2 ahead of addLives(2), so the shown value equals the stored
            // value after the add.
            lives.postValue(appPreference.getLives() + 2)
            appPreference.addLives(2)
        }
        practiceStarted.postValue(true)
        levelUpEvent.postValue(Unit)
    }

    fun grantHearts() {
        tapEvent.postValue(Unit)
        hintEvent.postValue(Unit)
        // Adds seven lives at once and fires the reset immediately, unlike grantRewardHearts,
        // which holds it.
        appPreference.addLives(7)
        resetEvent.postValue(Unit)
        lives.postValue(appPreference.getLives())
    }

    fun showGrantButton() {
        continueEvent.postValue(Unit)
    }

    fun closeGrantDialog() { hintEvent.postValue(Unit) }

    /**
     * Returns the Job so a caller can wait for or cancel the lookup.
     */
    fun openAnswer(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            tapEvent.postValue(Unit)
            val q = questions[currentIndex]
            // Lock state comes fresh from the DAO; a missing row ends the lookup with no event.
            val chapter = questionDao.findById(q.getId()) ?: return@launch
            if (chapter.isAnswerLocked()) {
                // A locked answer posts 4, the same number of lives buyAnswer checks and spends.
                rewardEvent.postValue(4)
            } else {
                answerShown.postValue(true)
            }
        }

    fun buyAnswer() {
        // With fewer than 4 lives, only insufficientEnergy is posted and nothing is spent.
        if (appPreference.getLives() < 4) insufficientEnergy.postValue(4)
        else {
            // Spends and shows the answer before the unlock is stored on IO, so the screen does
            // not wait for the database.
            appPreference.spendLives(4)
            answerShown.postValue(true)
            viewModelScope.launch(Dispatchers.IO) {
                lives.postValue(appPreference.getLives())
                val q = questions[currentIndex]
                questionDao.unlockAnswer(q.getId())
            }
        }
    }

    fun closeAnswer() { tapEvent.postValue(Unit); answerShown.postValue(false) }

    fun selectCandidate(index: Int) {
        if (!inputEnabled) return
        tapEvent.postValue(Unit)
        // When candidates has no value yet, the method returns without posting; the index must lie
        // within the list.
        selectedCandidate.postValue(candidates.value?.get(index) ?: return)
    }

    fun revealFourthImage() {
        if (!inputEnabled) return
        tapEvent.postValue(Unit)
        // Same check, spend and persist order as buyAnswer, at a cost of 1 life and unlocking the
        // hint.
        if (appPreference.getLives() < 1) insufficientEnergy.postValue(1)
        else {
            appPreference.spendLives(1)
            fourthImageHidden.postValue(false)
            viewModelScope.launch(Dispatchers.IO) {
                lives.postValue(appPreference.getLives())
                val q = questions[currentIndex]
                questionDao.unlockHint(q.getId())
            }
        }
    }

    /**
     * Declining or opening the review stops the reminder. reviewLater leaves it on, so it comes
     * due again seven counted answers later.
     */
    fun declineReview() { tapEvent.postValue(Unit); appPreference.stopReviewReminder() }
    fun reviewLater() { tapEvent.postValue(Unit) }
    fun openReview() { tapEvent.postValue(Unit); appPreference.stopReviewReminder(); openMarketEvent.postValue(Unit) }
    /**
     * With an ad ready, skipEvent carries 7; otherwise exitEvent is posted.
     */
    fun handleRewardChoice(adReady: Boolean) {
        tapEvent.postValue(Unit)
        if (adReady) skipEvent.postValue(7)
        else exitEvent.postValue(Unit)
    }

    fun showRewardedAd() { backEvent.postValue(Unit) }

    /**
     * Fires the held reset at most once; does nothing if no reward hearts were granted.
     */
    fun showPendingReward() { if (rewardPending) { resetEvent.postValue(Unit); rewardPending = false } }
    /**
     * Grants 7 lives at once but holds the reset until showPendingReward runs.
     */
    fun grantRewardHearts() { appPreference.addLives(7); lives.postValue(appPreference.getLives()); rewardPending = true }
    /**
     * Moves the tutorial from page 0, set in init, to page 1.
     */
    fun showSecondTutorialPage() { tapEvent.postValue(Unit); mode.postValue(1) }
}
