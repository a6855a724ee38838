/*
 * Wraps a QuestionRecord and forwards its values, converting the stage id to a Stage and the
 * solved flag to an Answer. The record's fields never change, so an item keeps the progress that
 * was read when its record was built; fetch a new record from QuestionDao to see later changes.
 * Items are made only through factory.
 */
package model;

import java.util.List;

import app.data.QuestionRecord;
import app.quiz.Answer;
import app.quiz.Stage;

/**
 * A question as the question screen uses it, made from a stored record.
 */
public final class QuestionItem {
    public static final Factory factory = new Factory();

    private final QuestionRecord record;

    private QuestionItem(QuestionRecord record) {
        this.record = record;
    }

    public int getId() {
        return record.getId();
    }

    public Stage getStage() {
        return Stage.companion.fromId(record.getStageId());
    }

    /** The names of the question's four image drawables. */
    public List<String> getCandidates() {
        return record.getImages();
    }

    /** True while the fourth image is still hidden. */
    public boolean isHintLocked() {
        return record.getHintLocked();
    }

    public String getAnswer() {
        return record.getAnswer();
    }

    /** The characters offered for the answer, one per candidate button. */
    public String getNote() {
        return record.getNote();
    }

    /**
     * Solved maps to 1 and unsolved to 0; the lock states play no part.
     */
    public Answer getState() {
        return Answer.companion.fromValue(record.getSolved() ? 1 : 0);
    }

    public static final class Factory {
        private Factory() {
        }

        public QuestionItem create(QuestionRecord record) {
            return new QuestionItem(record);
        }
    }
}
