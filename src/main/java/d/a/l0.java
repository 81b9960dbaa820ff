package d.a;

/**
 * The empty state of a job, active or not yet, a.
 */
public final class l0 implements i1 {
    public final boolean a;

    public l0(boolean active) {
        this.a = active;
    }

    @Override
    public String toString() {
        return "Empty{" + (a ? "Active" : "New") + "}";
    }
}
