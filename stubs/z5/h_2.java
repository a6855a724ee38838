// Stand-in for the obfuscated name of kotlin.coroutines.jvm.internal.DebugProbesKt; hands on to it.
package z5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

public final class h_2 {
    private h_2() {
    }

    public static void c(Continuation<?> frame) {
        DebugProbesKt.probeCoroutineSuspended(frame);
    }
}
