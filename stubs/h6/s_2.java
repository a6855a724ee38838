// Stand-in for the obfuscated name of kotlin.jvm.internal.Lambda; hands on to it.
package h6;

import kotlin.jvm.internal.Lambda;

public abstract class s_2<R> extends Lambda<R> {
    protected s_2(int arity) {
        super(arity);
    }
}
