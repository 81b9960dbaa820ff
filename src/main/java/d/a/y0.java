package d.a;

import java.util.concurrent.CancellationException;

/**
 * A job, held by a coroutine context under the key d_4: a() whether it is active, h() the exception
 * that it was cancelled with.
 */
public interface y0 {
    k.m.f_2.c<y0> d_4 = new k.m.f_2.c<y0>() {
    };

    boolean a();

    CancellationException h();
}
