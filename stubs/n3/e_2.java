// Stand-in for the obfuscated consent SDK's form error (a consent service, not rebuilt): a is the
// error code, b the message.
package n3;

public final class e_2 {
    private final int code;
    private final String message;

    public e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
