package d.a;

import g.e.b.d.a;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class g0 {
    public static final d.a.a.q a_4 = new d.a.a.q("UNDEFINED");
    public static final d.a.a.q b = new d.a.a.q("REUSABLE_CLAIMED");

    /**
     * Resumes continuation with state. Anything that is not an f0 gets resumeWith(state) directly.
     */
    public static final <T> void a(Continuation<? super T> continuation, Object state) {
        if (continuation instanceof f0) {
            f0 dispatchedContinuation = (f0) continuation;
            // newState is what gets stored for later runs, while the direct path below passes the
            // original state to l.resumeWith.
            Object newState = a.W(state);
            // h and g_3 must be set before w or A is called, since the queued run reads them.
            if (dispatchedContinuation.k_3.x(dispatchedContinuation.getContext())) {
                // Save state, then hand the continuation over to k_3.
                dispatchedContinuation.h = newState;
                dispatchedContinuation.g_3 = 1;
                dispatchedContinuation.k_3.w(dispatchedContinuation.getContext(), dispatchedContinuation);
            } else {
                m0 eventLoop = m1.a();
                if (eventLoop.C()) {
                    // Queue the continuation on the current event loop.
                    dispatchedContinuation.h = newState;
                    dispatchedContinuation.g_3 = 1;
                    eventLoop.A(dispatchedContinuation);
                } else {
                    // Run the continuation directly, then drain queued tasks.
                    eventLoop.B(true);
                    // B(true) above is matched by y(true) both on the normal exit and before
                    // rethrowing from the handler.
                    try {
                        y0 job = dispatchedContinuation.getContext().get(y0.d_4);
                        boolean jobCancelled = false;
                        if (job != null) {
                            // A job that is no longer active resumes the continuation with an
                            // exception built from h() instead of running it.
                            if (!job.a()) {
                                dispatchedContinuation.resumeWith(a.j(job.h()));
                                jobCancelled = true;
                            }
                        }
                        if (!jobCancelled) {
                            CoroutineContext context = dispatchedContinuation.getContext();
                            // The context value is swapped in with c and restored in finally even
                            // when g throws.
                            Object oldValue = d.a.a.a.c(context, dispatchedContinuation.j);
                            try {
                                dispatchedContinuation.l.resumeWith(state);
                            } finally {
                                d.a.a.a.a(context, oldValue);
                            }
                        }
                        //noinspection StatementWithEmptyBody
                        while (eventLoop.D()) {
                        }
                    } catch (Throwable ex) {
                        try {
                            // Any throwable from the run or the drain goes to i. If i itself
                            // throws, y(true) runs before the rethrow.
                            dispatchedContinuation.i(ex, null);
                        } catch (Throwable handlerEx) {
                            eventLoop.y(true);
                            throw handlerEx;
                        }
                    }
                    eventLoop.y(true);
                }
            }
        } else {
            continuation.resumeWith(state);
        }
    }
}
