package d.a.a;

import kotlin.coroutines.CoroutineContext;

/**
 * The thread value of a coroutine context, swapped in while one of its continuations runs.
 */
public final class a {
    private static final ThreadLocal<Object> value = new ThreadLocal<>();

    /**
     * Makes element the current thread's value for context and returns the value that it replaced.
     */
    public static Object c(CoroutineContext context, Object element) {
        Object oldValue = value.get();
        value.set(element);
        return oldValue;
    }

    /**
     * Puts back the value that c returned.
     */
    public static void a(CoroutineContext context, Object oldValue) {
        value.set(oldValue);
    }
}
