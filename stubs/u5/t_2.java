// Stand-in for the obfuscated name of kotlin.ResultKt; hands on to createFailure.
package u5;

import kotlin.ResultKt;

public final class t_2 {
    private t_2() {
    }

    public static Object a(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
