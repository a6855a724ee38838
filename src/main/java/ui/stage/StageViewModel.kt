/*
 * Holds the stage selection screen's state. loadLastUnlocked reads every stage record, computes
 * each stage's completion percent from its questions, and selects the highest unlocked stage. Each
 * selection pushes the title, score, pass state and navigation flags into LiveData fields, while
 * user actions fire event fields. Starting or clicking a locked stage emits a StageTransition
 * instead of a navigation event. loadLastUnlocked must run before selectStage, onStartClick or
 * onStageClick, because those read stageList and the lateinit stages that it fills.
 */
package ui.stage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.QuestionDao
import app.data.StageDao
import app.data.StageRecord
import app.quiz.Stage as StageType
import app.navigation.NavigateToType
import app.util.EventLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.model.Stage

class StageViewModel (
    private val questionDao: QuestionDao,
    private val stageDao: StageDao
): ViewModel() {
    private var stageList: List<Stage> = emptyList()
    /**
     * Set by fetchStages; reading it before then throws because it is lateinit.
     */
    private lateinit var lastUnlockedStage: Stage
    private lateinit var selectedStage: Stage
    val passed = MutableLiveData<Boolean>()
    val stageTitle = MutableLiveData<Int>()
    val scoreText = MutableLiveData<String>()
    val notFirstStage = MutableLiveData<Boolean>()
    val hasNext = MutableLiveData<Boolean>()
    val unlocked = MutableLiveData<Boolean>()
    val stageListLiveData = MutableLiveData<List<Stage>>()
    val lastUnlockedEvent = EventLiveData<Stage>()
    val perfectEvent = EventLiveData<Unit>()
    val passEvent = EventLiveData<Unit>()
    val previousStageEvent = EventLiveData<Unit>()
    val nextStageEvent = EventLiveData<Unit>()
    val startAnimationEvent = EventLiveData<Boolean>()
    val actionRequest = EventLiveData<Unit>()
    val navigateEvent = EventLiveData<NavigateToType>()
    val openEvent = EventLiveData<Unit>()
    val continueEvent = EventLiveData<Unit>()
    val stagePairEvent = EventLiveData<StageTransition>()

    private fun fetchStages() {
        val records = stageDao.getAll()
        val stages  = records.map { Stage(it.stage, progressPercent(it), it.locked) }
        stageList = stages
        stageListLiveData.value = stageList
        lastUnlockedStage = getLastUnlockedStage(stageList)
    }

    /**
     * Gives an integer percent rounded down, so 7 of 10 questions done gives 70. When nothing is
     * done it returns 0 without dividing, so a stage with no questions also gives 0.
     */
    private fun progressPercent(record: StageRecord): Int {
        val total = questionDao.findByStage(record.stage).size
        val done  = questionDao.findCompletedByStage(record.stage).size
        return if (done == 0) 0 else (done * 100 / total)
    }

    // The highest stage in the list that is not locked.
    private fun getLastUnlockedStage(stages: List<Stage>): Stage {
        // Needs at least one unlocked stage, because first throws when no element matches.
        return stages.reversed().first { !it.locked }
    }

    fun selectStage(index: Int) {
        selectedStage = stageList[index]
        updateSelection()
    }

    fun loadLastUnlocked() {
        viewModelScope.launch(Dispatchers.Main) {
            fetchStages()
            selectedStage = lastUnlockedStage
            updateSelection()
            lastUnlockedEvent.value = lastUnlockedStage
        }
    }

    fun onStageClick(stage: Stage) {
        // In every user action here, actionRequest fires before the action's specific event, so
        // observers see it first.
        actionRequest.value = Unit
        if (stage.locked) {
            stagePairEvent.value = StageTransition(
                stage,
                stage.previous(),
                lastUnlockedStage
            )
        } else {
            navigateEvent.value = NavigateToType(stage.stage)
        }
    }

    private fun updateSelection() {
        updatePassState()
        stageTitle.value = selectedStage.stage.titleRes
        scoreText.value = selectedStage.score.toString()
        notFirstStage.value = selectedStage.stage != StageType.STAGE1
        // Stage ids count from 1, so with 5 stages, id 4 has a next stage and id 5 does not.
        hasNext.value = selectedStage.stage.id < stageList.size
        unlocked.value = !selectedStage.locked
        startAnimationEvent.value = !selectedStage.locked
    }

    private fun updatePassState() {
        val score = selectedStage.score
        passed.value = score >= 70
        // A score of 100 or more fires only perfectEvent, and 70 to 99 fires only passEvent. For
        // example, 85 sets passed to true and fires passEvent.
        when {
            score >= 100 -> perfectEvent.value = Unit
            score >= 70 -> passEvent.value = Unit
        }
    }

    /**
     * The stage with id n sits at index n-1, so its predecessor is at index n-2; for example, id 3
     * maps to stageList[1].
     */
    private fun Stage.previous() = stageList[this.stage.id-2]

    fun onStartClick() {
        actionRequest.value = Unit
        if (selectedStage.locked) {
            stagePairEvent.value = StageTransition(
                selectedStage,
                selectedStage.previous(),
                lastUnlockedStage
            )
        } else {
            navigateEvent.value = NavigateToType(selectedStage.stage)
        }
    }

    fun requestOpen() {
        actionRequest.value = Unit
        openEvent.value = Unit
    }

    fun requestContinue() {
        actionRequest.value = Unit
        continueEvent.value = Unit
    }

    fun showPreviousStage() {
        actionRequest.value = Unit
        previousStageEvent.value = Unit
    }

    fun showNextStage() {
        actionRequest.value = Unit
        nextStageEvent.value = Unit
    }

    fun navigateToStage(lastUnlockedStage: Stage) {
        // The parameter shadows the property of the same name, so the stage passed in is the one
        // navigated to.
        navigateEvent.value = NavigateToType(lastUnlockedStage.stage)
    }

    // Falls back to the current stage when there is no next one.
    fun pairAt(index: Int): Pair<Stage, Stage> {
        val current  = stageList[index]
        // With 5 stages, index 4 has no index 5 and yields the pair (stage 5, stage 5).
        val next     = stageList.getOrElse(index + 1) { current }
        return Pair(current, next)
    }
}
