// Stand-in for the obfuscated consent SDK's request parameters (a consent service, not rebuilt);
// a_2 is its builder: b sets the under-age tag, which the stand-in does not use, a builds.
package n3;

public final class d_2 {
    private d_2() {
    }

    public static final class a_2 {
        public a_2 b(boolean underAgeOfConsent) {
            return this;
        }

        public d_2 a() {
            return new d_2();
        }
    }
}
