// Stand-in for the obfuscated name of Kotlin's Function1; it is that interface.
package g6;

import kotlin.jvm.functions.Function1;

public interface l_2<P, R> extends Function1<P, R> {
}
