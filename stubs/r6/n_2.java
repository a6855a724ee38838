// Stand-in for the obfuscated name of kotlinx.coroutines.CancellableContinuationImpl; hands on to
// it: C is initCancellability, i is invokeOnCancellation, z is getResult.
package r6;

import g6.l_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuationImpl;

public class n_2<T> extends CancellableContinuationImpl<T> implements m_2<T> {
    public n_2(Continuation<? super T> delegate, int resumeMode) {
        super(delegate, resumeMode);
    }

    public void C() {
        initCancellability();
    }

    @SuppressWarnings("unchecked")
    public void i(l_2 handler) {
        invokeOnCancellation((Function1<? super Throwable, Unit>) handler);
    }

    public Object z() {
        return getResult();
    }
}
