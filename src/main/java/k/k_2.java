package k;

/**
 * Kotlin's Unit: the one value, a, of a call that returns nothing.
 */
public final class k_2 {
    public static final k_2 a = new k_2();

    private k_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
