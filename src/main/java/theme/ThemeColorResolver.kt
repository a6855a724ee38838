/*
 * Indexes three parallel arrays with stage.id - 1, so ids 1 to 8 read entries 0 to 7 and any other
 * id throws ArrayIndexOutOfBoundsException; the arrays must keep the same order and length.
 */
package theme

import app.quiz.Stage
import info.velreto.association.R

/**
 * The colours and drawables that follow a stage. STAGE8 takes stage 1's, as its main colour does.
 */
object ThemeColorResolver {
    private val selected = intArrayOf(
        R.color.stage1_dark, R.color.stage2_dark, R.color.stage3_dark, R.color.stage4_dark,
        R.color.stage5_dark, R.color.stage6_dark, R.color.stage7_dark, R.color.stage1_dark,
    )
    private val backgrounds = intArrayOf(
        R.drawable.button_stage1, R.drawable.button_stage2, R.drawable.button_stage3,
        R.drawable.button_stage4, R.drawable.button_stage5, R.drawable.button_stage6,
        R.drawable.button_stage7, R.drawable.button_stage1,
    )
    private val progress = intArrayOf(
        R.drawable.progress_stage1, R.drawable.progress_stage2, R.drawable.progress_stage3,
        R.drawable.progress_stage4, R.drawable.progress_stage5, R.drawable.progress_stage6,
        R.drawable.progress_stage7, R.drawable.progress_stage1,
    )

    /** A button's background: the stage's dark colour, grey while disabled. */
    fun backgroundRes(stage: Stage): Int = backgrounds[stage.id - 1]

    /**
     * E.g. a stage with id 3 reads index 2, progress_stage3, and id 8 reads index 7,
     * progress_stage1.
     */
    fun progressDrawableRes(stage: Stage): Int = progress[stage.id - 1]

    fun selectedColorRes(stage: Stage): Int = selected[stage.id - 1]

    fun lockedColorRes(stage: Stage): Int = R.color.locked
}
