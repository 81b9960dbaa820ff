package d.a;

/**
 * A function from Throwable to k_2 whose subclasses implement a(Throwable).
 */
public abstract class e_2 implements k.o.b.l_2<Throwable, k.k_2> {
    public abstract void a(Throwable throwable);
}
