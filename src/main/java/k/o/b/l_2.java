package k.o.b;

/**
 * A function of one argument.
 */
public interface l_2<P, R> {
    R invoke(P p);
}
