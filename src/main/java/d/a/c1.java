package d.a;

/**
 * A node of a job: h is the job that it belongs to.
 */
public abstract class c1 {
    public final d1 h;

    public c1(d1 job) {
        this.h = job;
    }
}
