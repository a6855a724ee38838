package ui.model

/** A stage as the top screen shows it: score is the percentage of its questions solved. */
data class Stage(val stage: app.quiz.Stage, val score: Int, val locked: Boolean)
