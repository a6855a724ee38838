/*
 * Tests two library pieces. SuppressionAdapter attaches suppressed exceptions and supplies a
 * random source. TaskAwaitKt.await turns a Play services Task into a coroutine result. await is
 * called here with an explicit continuation, the Caller. It returns the value or throws at once
 * when the task is already complete. Otherwise it returns COROUTINE_SUSPENDED and later resumes
 * the Caller, which keeps the Result.
 */
package app.lib

import app.suppress.SuppressionAdapter
import app.tasks.TaskAwaitKt
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import info.velreto.association.idleFor
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    /** A caller's continuation: keeps what it is resumed with. */
    class Caller : Continuation<Any?> {
        /**
         * Stays null until the continuation is resumed, which is how the tests tell that a
         * suspended await has not yet finished.
         */
        var result: Result<Any?>? = null
        override val context: CoroutineContext = EmptyCoroutineContext
        override fun resumeWith(result: Result<Any?>) {
            this.result = result
        }
    }

    @Test
    fun suppressionAdapterAttachesSuppressedAndGivesARandomSource() {
        // An empty object subclass is enough to reach the adapter's methods.
        val adapter = object : SuppressionAdapter() {}
        val error = IOException()
        val suppressed = IllegalStateException()
        adapter.addSuppressed(error, suppressed)
        // The error now carries exactly the one suppressed exception.
        assertArrayEquals(arrayOf<Throwable>(suppressed), error.suppressed)

        val random = adapter.defaultPlatformRandom()
        // Two hundred draws from 0 to 9 should hit all ten values. The chance that some value is
        // missed is about 10 × 0.9^200, roughly 7e-9.
        val values = (1..200).map { random.nextInt(10) }
        assertTrue(values.all { it in 0..9 })
        assertEquals(10, values.toSet().size)
    }

    @Test
    fun awaitGivesACompletedTaskAtOnce() {
        // A task already done returns its result as the call's value, with no suspension.
        assertEquals("done", TaskAwaitKt.await(Tasks.forResult("done"), Caller()))
        val failure = IOException("failed")
        // The task's own exception is rethrown as the same instance, not wrapped.
        assertSame(failure, assertThrows(IOException::class.java) { TaskAwaitKt.await(Tasks.forException<String>(failure), Caller()) })
        assertThrows(CancellationException::class.java) { TaskAwaitKt.await(Tasks.forCanceled<String>(), Caller()) }
    }

    @Test
    fun awaitSuspendsThenResumesWithTheOutcome() {
        val succeeding = TaskCompletionSource<String>()
        val failing = TaskCompletionSource<String>()
        val cancellation = CancellationTokenSource()
        val cancelled = TaskCompletionSource<String>(cancellation.token)
        val callers = List(3) { Caller() }
        // None of the three tasks is complete, so each await returns the suspension marker.
        listOf(succeeding, failing, cancelled).zip(callers).forEach { (source, caller) ->
            assertSame(COROUTINE_SUSPENDED, TaskAwaitKt.await(source.task, caller))
        }
        // Nothing resumes the first caller until its task completes.
        assertEquals(null, callers[0].result)

        succeeding.setResult("later")
        val failure = IOException()
        failing.setException(failure)
        cancellation.cancel()
        // The token cancels its task on the main looper.
        idleFor(0)
        // The success resumes with the value, the failure with the same exception instance, and
        // the cancellation with a CancellationException.
        assertEquals("later", callers[0].result!!.getOrThrow())
        assertSame(failure, callers[1].result!!.exceptionOrNull())
        assertTrue(callers[2].result!!.exceptionOrNull() is CancellationException)
    }
}
