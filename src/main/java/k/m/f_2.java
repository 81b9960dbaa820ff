package k.m;

/**
 * A coroutine context: get(key) gives its element under key, or null.
 */
public interface f_2 {
    <E> E get(c<E> key);

    /**
     * The key of an element of type E.
     */
    interface c<E> {
    }
}
