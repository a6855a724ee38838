// Stand-in for the obfuscated name of kotlin.Result's constructor: a Result is its boxed value.
package u5;

public final class s_2 {
    private s_2() {
    }

    public static Object b(Object value) {
        return value;
    }
}
