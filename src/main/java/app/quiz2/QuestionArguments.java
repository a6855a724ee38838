/*
 * Immutable pair of ids for the question screen; it is Serializable so it can travel as an intent
 * extra, and Koin hands it to QuizViewModel as a parameter.
 */
package app.quiz2;

import java.io.Serializable;

/**
 * The question screen's argument: the stage and the question to open.
 */
public final class QuestionArguments implements Serializable {
    private final int stageId;
    private final int questionId;

    public QuestionArguments(int stageId, int questionId) {
        this.stageId = stageId;
        this.questionId = questionId;
    }

    public int getStageId() {
        return stageId;
    }

    public int getQuestionId() {
        return questionId;
    }
}
