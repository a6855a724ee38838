/*
 * Attaches suppressed exceptions to a Throwable through reflection and supplies a default Random.
 * A nested holder looks up Throwable's addSuppressed and getSuppressed methods once, when the
 * holder class is first used. addSuppressed invokes the stored handle if one was found and does
 * nothing otherwise.
 */
package app.suppress;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

public abstract class SuppressionAdapter {
    public Random defaultPlatformRandom() {
        return new FallbackThreadLocalRandom();
    }
    /**
     * Any failure from the reflective call, including the InvocationTargetException that wraps an
     * exception thrown by the target, is rethrown unchecked.
     */
    public void addSuppressed(Throwable exception, Throwable suppressed) {
        try {
            Method method = SuppressMethods.addSuppressedMethod;
            if (method != null) {
                method.invoke(exception, suppressed);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    // Reflective handles to Throwable.addSuppressed(Throwable) and Throwable.getSuppressed()
    private static final class SuppressMethods {
        public static final SuppressMethods instance;
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Method getter;
            Method m;
            instance = new SuppressMethods();
            Method[] methods = Throwable.class.getMethods();
            int length = methods.length;
            int index = 0;

            // Scans for a method named addSuppressed whose only parameter type is Throwable.
            // singleOrNull yields null for zero or several parameters, so other signatures never
            // match. If the scan ends without a match, m is set to null.
            while (true) {
                if (index < length) {
                    m = methods[index];
                    boolean matches = Intrinsics.areEqual(m.getName(), "addSuppressed");
                    if (matches) {
                        matches = Intrinsics.areEqual(ArraysKt.singleOrNull(m.getParameterTypes()), Throwable.class);
                    } else {
                        matches = false;
                    }

                    if (!matches) {
                        ++index;
                        continue;
                    }
                    break;
                }

                m = null;
                break;
            }

            addSuppressedMethod = m;
            index = 0;

            // Takes the first method named getSuppressed regardless of its parameters, and leaves
            // null if none exists.
            while (true) {
                if (index >= length) {
                    getter = null;
                    break;
                }

                Method it = methods[index];
                if (Intrinsics.areEqual(it.getName(), "getSuppressed")) {
                    getter = it;
                    break;
                }

                ++index;
            }

            getSuppressedMethod = getter;
        }
    }
}
