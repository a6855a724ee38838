// Stand-in for the obfuscated name of Kotlin's platform random source; hands on to
// kotlin.random.Random.Default.
package k6;

import kotlin.random.Random;

public final class b_2 extends c_2 {
    @Override
    public int nextBits(int bitCount) {
        return Random.Default.nextBits(bitCount);
    }
}
