package app.navigation

import app.quiz.Stage
import java.io.Serializable

/** The argument of the question list: the stage to show. */
data class NavigateToType(val stage: Stage) : Serializable
