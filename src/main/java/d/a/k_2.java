package d.a;

/**
 * The child handle that a parent job makes for a child: a node of the parent, h.
 */
public final class k_2 extends c1 implements j_2 {
    public k_2(d1 parent) {
        super(parent);
    }
}
