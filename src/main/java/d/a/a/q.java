package d.a.a;

/**
 * A named symbol, compared by identity.
 */
public final class q {
    public final String a;

    public q(String symbol) {
        this.a = symbol;
    }

    @Override
    public String toString() {
        return "<" + a + ">";
    }
}
