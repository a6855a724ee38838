// Stand-in for the obfuscated name of kotlinx.coroutines.CancellableContinuation; it is that
// interface, and a_2.a is its cancel with default arguments.
package r6;

import kotlinx.coroutines.CancellableContinuation;

import x5.d_2;

public interface m_2<T> extends CancellableContinuation<T>, d_2<T> {
    final class a_2 {
        private a_2() {
        }

        public static boolean a(m_2<?> continuation, Throwable cause, int mask, Object marker) {
            return continuation.cancel(cause);
        }
    }
}
