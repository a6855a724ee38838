// Stand-in for the obfuscated name of kotlin.Unit; its one value is Unit.INSTANCE.
package u5;

import kotlin.Unit;

public final class i0_2 {
    public static final Unit a = Unit.INSTANCE;

    private i0_2() {
    }
}
