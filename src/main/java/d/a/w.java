package d.a;

import kotlin.coroutines.CoroutineContext;

/**
 * A dispatcher: x(context) whether a continuation in context must be dispatched rather than run in
 * place, w(context, block) dispatches block.
 */
public abstract class w {
    public boolean x(CoroutineContext context) {
        return true;
    }

    public abstract void w(CoroutineContext context, Runnable block);
}
