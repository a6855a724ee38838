// Stand-in for the obfuscated name of kotlin.coroutines.intrinsics.IntrinsicsKt; hands on to it.
package y5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class b_2 {
    private b_2() {
    }

    public static <T> Continuation<T> c(Continuation<T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static Object e() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
