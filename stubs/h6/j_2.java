// Stand-in for the obfuscated name of kotlin.jvm.internal.DefaultConstructorMarker: a marker type
// that is never instantiated.
package h6;

public final class j_2 {
    private j_2() {
    }
}
