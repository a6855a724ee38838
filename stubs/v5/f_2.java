// Stand-in for the obfuscated name of kotlin.collections.ArraysKt; hands on to it.
package v5;

import kotlin.collections.ArraysKt;

public final class f_2 {
    private f_2() {
    }

    /** The single element of the array, or null when it has none or several. */
    public static <T> T A(T[] array) {
        return ArraysKt.singleOrNull(array);
    }
}
