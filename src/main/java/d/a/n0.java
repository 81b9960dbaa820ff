package d.a;

/**
 * An event loop bound to a thread, E().
 */
public abstract class n0 extends m0 {
    public abstract Thread E();
}
