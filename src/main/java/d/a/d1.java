package d.a;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.AbstractCoroutineContextElement;

/**
 * Job support: the job's state and its handle on its parent.
 */
public class d1 extends AbstractCoroutineContextElement implements y0 {
    public volatile Object _state;
    public volatile Object _parentHandle;

    public d1(boolean active) {
        super(y0.d_4);
        _state = active ? e1.g : e1.f;
    }

    /**
     * Attaches this job to parent: _parentHandle becomes a k_2 whose h is parent. No parent, no handle.
     */
    public final void B(y0 parent) {
        _parentHandle = (parent == null) ? null : new k_2((d1) parent);
    }

    /**
     * Whether this job handles the exceptions of its children.
     */
    public boolean v() {
        return true;
    }

    /**
     * Whether this job completes as soon as it is cancelled.
     */
    public boolean w() {
        return false;
    }

    @Override
    public boolean a() {
        Object state = _state;
        return (state instanceof l0) ? ((l0) state).a : state instanceof i1;
    }

    @Override
    public CancellationException h() {
        return new CancellationException("Job was cancelled");
    }
}
