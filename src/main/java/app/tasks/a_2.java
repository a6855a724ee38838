package app.tasks;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread; TaskAwaitKt's completion listener runs on it.
 */
public final class a_2 implements Executor {
    public static final a_2 a = new a_2();

    private a_2() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
