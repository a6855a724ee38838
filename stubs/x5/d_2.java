// Stand-in for the obfuscated name of kotlin.coroutines.Continuation; e is resumeWith.
package x5;

import kotlin.coroutines.Continuation;

public interface d_2<T> extends Continuation<T> {
    default void e(Object result) {
        resumeWith(result);
    }
}
