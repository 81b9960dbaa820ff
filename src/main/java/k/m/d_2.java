package k.m;

/**
 * A continuation: d() is the context that it runs in, g(result) resumes it with a value or with a
 * failure made by g.e.b.d.a.j.
 */
public interface d_2<T> {
    f_2 d();

    void g(Object result);
}
