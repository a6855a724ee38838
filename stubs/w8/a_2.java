// Stand-in for the obfuscated logging facade that AdManager calls; hands on to log.Logger
// (b = error, c = debug, d = warn).
package w8;

import log.Logger;

public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }

    public void b(String message) {
        Logger.error(message);
    }

    public void c(String message) {
        Logger.debug(message);
    }

    public void d(String message) {
        Logger.warn(message);
    }
}
