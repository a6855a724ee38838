// Stand-in for the obfuscated name of Kotlin's Function0: a Java SAM, so Kotlin lambdas convert.
package g6;

public interface a_2 {
    Object invoke();
}
