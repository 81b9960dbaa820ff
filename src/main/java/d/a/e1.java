/*
 * Named q marker values used as state sentinels, plus two shared l0 instances built with false and
 * true.
 */
package d.a;

public final class e1 {
    public static final d.a.a.q a = new d.a.a.q("COMPLETING_ALREADY");
    public static final d.a.a.q b = new d.a.a.q("COMPLETING_WAITING_CHILDREN");
    public static final d.a.a.q c = new d.a.a.q("COMPLETING_RETRY");
    public static final d.a.a.q d = new d.a.a.q("TOO_LATE_TO_CANCEL");
    public static final d.a.a.q e = new d.a.a.q("SEALED");
    public static final l0 f = new l0(false);
    public static final l0 g = new l0(true);
}
