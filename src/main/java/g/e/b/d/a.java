package g.e.b.d;

/**
 * Results that resume a continuation: a value, or a Failure that holds its exception.
 */
public final class a {

    public static final class Failure {
        public final Throwable exception;

        Failure(Throwable exception) {
            this.exception = exception;
        }
    }

    /**
     * A failure result.
     */
    public static Object j(Throwable exception) {
        return new Failure(exception);
    }

    /**
     * The state stored for a later run: a value as it is, a failure as its exception.
     */
    public static Object W(Object result) {
        return (result instanceof Failure) ? ((Failure) result).exception : result;
    }
}
