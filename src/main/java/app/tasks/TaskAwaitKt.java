package app.tasks;

import app.tasks.a_2;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import g6.l_2;

import java.util.concurrent.CancellationException;

import r6.m_2;
import r6.n_2;

import u5.i0_2;
import u5.s_2;
import u5.t_2;

import x5.d_2;

import z5.h_2;

public abstract class TaskAwaitKt {
    /**
     * Passes no token source, so cancelling the caller never cancels the task itself.
     */
    public static final Object await(Task task, d_2 continuation) {
        return awaitImpl(task, (CancellationTokenSource) null, continuation);
    }
    private static final Object awaitImpl(Task task, CancellationTokenSource cts, d_2 continuation) {
        try {
            // An already completed task is handled without suspending. The task's exception is
            // checked before the cancelled flag.
            if (task.isComplete()) {
                Exception exception = task.getException();
                if (exception != null) {
                    // A checked exception reaches the catch below and escapes unwrapped, keeping
                    // the task's own exception type.
                    throw exception;
                } else if (task.isCanceled()) {
                    StringBuilder message = new StringBuilder();
                    message.append("Task ");
                    message.append(task);
                    message.append(" was cancelled normally.");
                    throw new CancellationException(message.toString());
                } else {
                    return task.getResult();
                }
            }

            n_2 continuationImpl = new n_2(y5.b_2.c(continuation), 1);
            m_2 cancellableContinuation = continuationImpl;
            continuationImpl.C();
            // Resume the suspended caller once the task completes
            task.addOnCompleteListener(a_2.a, new OnCompleteListener() {
                @Override
                public final void onComplete(Task completedTask) {
                    Exception failure = completedTask.getException();
                    // The same order as the fast path applies: an exception outweighs the
                    // cancelled flag, and a cancelled task without one never resumes with a
                    // result.
                    if (failure == null) {
                        if (completedTask.isCanceled()) {
                            m_2.a_2.a(cancellableContinuation, null, 1, null);
                        } else {
                            d_2 target = cancellableContinuation;
                            target.e(s_2.b(completedTask.getResult()));
                        }
                    } else {
                        d_2 target = cancellableContinuation;
                        target.e(s_2.b(t_2.a(failure)));
                    }
                }
            });
            // Reached only with a token source. Cancelling the coroutine then also cancels that
            // source.
            if (cts != null) {
                // Cancels the token source when the coroutine is cancelled
                final class CancelSource extends h6.s_2 implements l_2 {
                    CancelSource() {
                        super(1);
                    }

                    public final void onCancel(Throwable cause) {
                        cts.cancel();
                    }

                    @Override
                    public Object invoke(Object o) {
                        onCancel((Throwable) o);
                        return i0_2.a;
                    }
                }
                continuationImpl.i(new CancelSource());
            }
            Object result = continuationImpl.z();
            if (result == y5.b_2.e()) {
                h_2.c(continuation);
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so callers see exactly what was thrown.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
