/*
 * Continuation that can also resume with a value through a given w.
 */
package d.a;

import kotlin.coroutines.Continuation;

public interface f_2<T> extends Continuation<T> {

    void c(w dispatcher, T value);
}
