// Stand-in for the obfuscated consent SDK's request parameters (a consent service, not rebuilt);
// a_2 is its builder: b sets the under-age tag, a builds.
package n3;

public final class d_2 {
    private final boolean underAgeOfConsent;

    private d_2(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public static final class a_2 {
        private boolean underAgeOfConsent;

        public a_2 b(boolean underAgeOfConsent) {
            this.underAgeOfConsent = underAgeOfConsent;
            return this;
        }

        public d_2 a() {
            return new d_2(underAgeOfConsent);
        }
    }
}
