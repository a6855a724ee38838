/*
 * Suspends a Kotlin coroutine until a Google Play services Task completes and hands back its
 * result. A task that is already complete is resolved at once, by returning its result or throwing
 * its exception. Otherwise a cancellable continuation is paired with a completion listener that
 * resumes it with the result, a failure or a cancellation. When a CancellationTokenSource is
 * given, cancelling the coroutine also cancels that source.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CancellableContinuationImpl;

public abstract class TaskAwaitKt {
    public static final Object await(Task task, Continuation continuation) {
        return awaitImpl(task, null, continuation);
    }
    private static final Object awaitImpl(Task task, CancellationTokenSource cts, Continuation continuation) {
        try {
            // The exception is checked before cancellation, so a completed task that carries an
            // exception throws it even if it is also canceled. A canceled task without an
            // exception becomes a CancellationException that names the task.
            if (task.isComplete()) {
                Exception exception = task.getException();
                if (exception != null) {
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

            CancellableContinuationImpl continuationImpl = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
            continuationImpl.initCancellability();
            // Resume the suspended caller once the task completes
            task.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener() {
                @Override
                public final void onComplete(Task completedTask) {
                    // This uses the same order as the fast path. An exception resumes the caller
                    // with a failure result; otherwise cancellation cancels the continuation with
                    // no cause; otherwise the plain result resumes it.
                    Exception failure = completedTask.getException();
                    if (failure == null) {
                        if (completedTask.isCanceled()) {
                            continuationImpl.cancel(null);
                        } else {
                            continuationImpl.resumeWith(completedTask.getResult());
                        }
                    } else {
                        continuationImpl.resumeWith(ResultKt.createFailure(failure));
                    }
                }
            });
            if (cts != null) {
                // Cancels the token source when the coroutine is cancelled
                final class CancelSource extends Lambda implements Function1 {
                    CancelSource() {
                        super(1);
                    }

                    public final void onCancel(Throwable cause) {
                        cts.cancel();
                    }

                    @Override
                    public Object invoke(Object o) {
                        onCancel((Throwable) o);
                        return Unit.INSTANCE;
                    }
                }
                // This hook is registered only when a token source exists, so the await entry
                // point, which passes null, adds no cancellation callback.
                continuationImpl.invokeOnCancellation(new CancelSource());
            }
            // getResult returns the COROUTINE_SUSPENDED marker while the task is still pending.
            // The debug probe is notified only in that case, and the marker is returned so the
            // caller suspends until the listener resumes it.
            Object result = continuationImpl.getResult();
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                DebugProbesKt.probeCoroutineSuspended(continuation);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
