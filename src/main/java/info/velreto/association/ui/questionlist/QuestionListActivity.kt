/*
 * onCreate applies the stage from the intent to the title and the background. onResume then lists
 * one button per question of that stage, in the stage's order. A tap hands QuestionArguments to
 * the question screen, which reads them back through the same property name.
 */
package info.velreto.association.ui.questionlist

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.data.QuestionDao
import app.navigation.NavigateToType
import app.quiz2.QuestionArguments
import info.velreto.association.R
import info.velreto.association.ui.question.QuestionActivity
import navigation.ActivityNavigator
import org.koin.android.ext.android.inject
import theme.IntentExtras
import util.ArgumentsProperty

/**
 * The questions of one stage; an unlocked one opens the question screen.
 */
class QuestionListActivity : AppCompatActivity() {

    /**
     * Read from the extra named "arguments", so the sender must store the NavigateToType under
     * that name.
     */
    val arguments: NavigateToType by ArgumentsProperty()

    private val questionDao: QuestionDao by inject()

    private lateinit var questionList: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question_list)
        val stage = arguments.stage
        findViewById<TextView>(R.id.stageTitle).setText(stage.titleRes)
        findViewById<LinearLayout>(R.id.rootLayout).setBackgroundResource(stage.colorRes)
        questionList = findViewById(R.id.questionList)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every resume, so a question solved meanwhile shows as solved and the one it
        // unlocked can be opened.
        questionList.removeAllViews()
        val stage = arguments.stage
        questionDao.findByStage(stage).forEachIndexed { index, question ->
            // Labelled as the question screen labels it, e.g. "3-1".
            val label = "${stage.id}-${index + 1}"
            questionList.addView(Button(this).apply {
                // A locked question gets a disabled button and so can't be opened from here; a
                // solved one gets the formatted label.
                text = if (question.solved) getString(R.string.question_list_solved, label) else label
                isEnabled = !question.locked
                setOnClickListener {
                    ActivityNavigator.open(this@QuestionListActivity, QuestionActivity::class.java) {
                        // The key comes from QuestionActivity::arguments, so renaming that
                        // property changes the writer and the reader together.
                        IntentExtras.putExtra(it, QuestionActivity::arguments, QuestionArguments(stage.id, question.id))
                    }
                }
            })
        }
    }
}
