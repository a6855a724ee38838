/*
 * Runs each command synchronously, so execute returns only after the command ends and its
 * exceptions reach the caller; the single instance comes from INSTANCE.
 */
package app.tasks;

import java.util.concurrent.Executor;

/**
 * Runs each task at once on the calling thread; TaskAwaitKt's completion listener runs on it.
 */
public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
