/*
 * Stateless singleton whose only behaviour is printing itself as "Active".
 */
package d.a;

public final class b implements i1 {

    public static final b e = new b();

    @Override
    public String toString() {
        return "Active";

    }
}
