package d.a;

public final class m1 {
    private static final ThreadLocal<m0> loop = ThreadLocal.withInitial(() -> new c(Thread.currentThread()));

    /**
     * The current thread's event loop, made on its first use.
     */
    public static m0 a() {
        return loop.get();
    }
}
