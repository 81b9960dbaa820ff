package d.a;

import g.e.b.d.a;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A continuation l resumed through its dispatcher k_3. Run as a Runnable, it resumes l with the
 * stored state h, with the context's thread value j swapped in.
 */
public final class f0<T> implements Continuation<T>, Runnable {
    public final w k_3;
    public final Continuation<T> l;
    public final Object j;
    public Object h = g0.a_4;
    public int g_3;

    public f0(w dispatcher, Continuation<T> continuation, Object element) {
        this.k_3 = dispatcher;
        this.l = continuation;
        this.j = element;
    }

    @Override
    public CoroutineContext getContext() {
        return l.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        l.resumeWith(result);
    }

    /**
     * Reports a fatal error in resuming this continuation to the thread's uncaught exception handler.
     */
    public final void i(Throwable exception, Throwable finallyException) {
        Throwable cause = (exception != null) ? exception : finallyException;
        if (cause == null) {
            return;
        }
        if (finallyException != null && finallyException != cause) {
            cause.addSuppressed(finallyException);
        }
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread,
                new Error("Fatal exception in coroutines machinery for " + this, cause));
    }

    @Override
    public void run() {
        Object state = h;
        h = g0.a_4;
        CoroutineContext context = getContext();
        Object oldValue = d.a.a.a.c(context, j);
        try {
            l.resumeWith((state instanceof Throwable) ? a.j((Throwable) state) : state);
        } finally {
            d.a.a.a.a(context, oldValue);
        }
    }
}
