package d.a;

/**
 * A function from Throwable to kotlin.Unit whose subclasses implement a(Throwable).
 */
public abstract class e_2 implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    public abstract void a(Throwable throwable);
}
