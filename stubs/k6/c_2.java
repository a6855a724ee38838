// Stand-in for the obfuscated name of kotlin.random.Random; it is that class.
package k6;

import kotlin.random.Random;

public abstract class c_2 extends Random {
}
