/*
 * Holds the given thread and returns it from E().
 */
package d.a;

public final class c extends n0 {

    public final Thread k;

    public c(Thread thread) {
        this.k = thread;
    }

    @Override
    public Thread E() {
        return k;
    }
}
