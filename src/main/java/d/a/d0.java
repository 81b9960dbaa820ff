/*
 * Exposes one shared e0 instance, taken from c0.l.
 */
package d.a;

public final class d0 {
    public static final e0 a = c0.l;
}
