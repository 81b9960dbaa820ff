/*
 * Job that attaches to its parent through B and then walks the ancestor chain through each parent
 * handle's h. It caches in f whether any ancestor reports v() as true, and returns f from v(). w()
 * is always true.
 */
package d.a;

public class b1 extends d1 implements y0 {

    public final boolean f;

    public b1(y0 parent) {
        super(true);
        B(parent);
        // Walk up the parent chain until a job reports v() as true
        j_2 childNode = (j_2) this._parentHandle;
        c1 childHandleNode = ((childNode != null) && (childNode instanceof k_2)) ? ((k_2) childNode) : null;
        if (childHandleNode != null) {
            d1 job = childHandleNode.h;
            // Stops at the first ancestor whose v() is true, or when a handle is missing or not a
            // k_2.
            while (job != null) {
                if (job.v()) {
                    f = true;
                    return;
                }
                childNode = (j_2) job._parentHandle;
                childHandleNode = ((childNode != null) && (childNode instanceof k_2)) ? ((k_2) childNode) : null;
                if (childHandleNode != null) {
                    job = childHandleNode.h;
                } else {
                    break;
                }
            }
        }
        f = false;
    }

    @Override
    public boolean w() {
        return true;
    }

    @Override
    public boolean v() {
        return f;
    }
}
