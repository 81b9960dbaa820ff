package d.a;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

/**
 * A job, held by a coroutine context under the key d_4: a() whether it is active, h() the exception
 * that it was cancelled with.
 */
public interface y0 extends CoroutineContext.Element {
    CoroutineContext.Key<y0> d_4 = new CoroutineContext.Key<y0>() {
    };

    boolean a();

    CancellationException h();
}
