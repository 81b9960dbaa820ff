package d.a;

import java.util.ArrayDeque;

/**
 * An event loop: the tasks queued on it and how many use it, unconfined users counted apart.
 */
public abstract class m0 {
    private final ArrayDeque<f0<?>> queue = new ArrayDeque<>();
    private long useCount;

    private static long delta(boolean unconfined) {
        return unconfined ? 1L << 32 : 1L;
    }

    public final void A(f0<?> task) {
        queue.addLast(task);
    }

    public final void B(boolean unconfined) {
        useCount += delta(unconfined);
    }

    public final void y(boolean unconfined) {
        useCount -= delta(unconfined);
    }

    /**
     * Whether an unconfined user runs this loop now.
     */
    public final boolean C() {
        return useCount >= delta(true);
    }

    /**
     * Runs the first queued task; false when none is queued.
     */
    public final boolean D() {
        f0<?> task = queue.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
