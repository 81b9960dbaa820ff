package d.a;

/**
 * A dispatcher: x(context) whether a continuation in context must be dispatched rather than run in
 * place, w(context, block) dispatches block.
 */
public abstract class w {
    public boolean x(k.m.f_2 context) {
        return true;
    }

    public abstract void w(k.m.f_2 context, Runnable block);
}
