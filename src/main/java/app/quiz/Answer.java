/*
 * Maps quiz answer states to integer codes and back: each constant stores its code, and fromValue
 * turns 0 or 1 into a constant and throws RuntimeException for any other int.
 */
package app.quiz;

public enum Answer {
    UNANSERED(0),
    CORRECT(1);

    private final int value;
    Answer(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static final Companion companion = new Companion();
    public static final class Companion {
        private Companion() {
        }

        public final Answer fromValue(int value) {
            switch (value){
                case 0:
                    return UNANSERED;
                case 1:
                    return CORRECT;
                default:
                    throw new RuntimeException();
            }
        }
    }

}
