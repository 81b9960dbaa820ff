/*
 * Exercises the coroutine runtime classes of package d.a through two small test doubles. Recorder
 * stores every result passed to resumeWith and exposes an optional job as its context. Dispatcher
 * either queues the blocks it is handed or reports that no dispatch is needed. The tests cover
 * resuming through a dispatcher or in place, the v check along a chain of b1 wrappers, the debug
 * and recovery flags read from system properties in a fresh class loader, a timed resume through
 * d0.a.l, and the per-thread object returned by m1.a.
 */
package d.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class CoroutineTest {

    /** A continuation that records its results; its context holds job. */
    static class Recorder implements f_2<Object> {
        /**
         * Results are kept in the order resumeWith received them. A failure arrives as the value
         * built by g.e.b.d.a.j, and W turns it back into the same exception.
         */
        final List<Object> results = new ArrayList<>();
        final y0 job;

        Recorder(y0 job) {
            this.job = job;
        }

        public void c(w dispatcher, Object value) {
        }

        public CoroutineContext getContext() {
            // A null job falls back to EmptyCoroutineContext, so getContext never returns null.
            return (job != null) ? job : EmptyCoroutineContext.INSTANCE;
        }

        public void resumeWith(Object result) {
            results.add(result);
        }
    }

    /** A dispatcher that keeps what it is handed, or with needed false runs in place. */
    static class Dispatcher extends w {
        /**
         * Blocks are kept and not run until the test runs them itself, which lets it check first
         * that nothing has resumed yet.
         */
        final List<Runnable> tasks = new ArrayList<>();
        final boolean needed;

        Dispatcher(boolean needed) {
            this.needed = needed;
        }

        public boolean x(CoroutineContext context) {
            return needed;
        }

        public void w(CoroutineContext context, Runnable block) {
            tasks.add(block);
        }
    }

    @Test
    public void resumeDispatchesQueuesOrRunsInPlace() {
        Recorder dispatched = new Recorder(null);
        Dispatcher dispatcher = new Dispatcher(true);
        IllegalStateException failure = new IllegalStateException();
        // Here x answers true, so both the plain value and the failure wrapper are expected in
        // tasks rather than in results. After the tasks run, the two results appear in the order
        // they were submitted.
        g0.a(new f0<>(dispatcher, dispatched, null), "value");
        g0.a(new f0<>(dispatcher, dispatched, null), g.e.b.d.a.j(failure));
        assertTrue(dispatched.results.isEmpty());
        dispatcher.tasks.forEach(Runnable::run);
        assertEquals("value", dispatched.results.get(0));
        assertSame(failure, g.e.b.d.a.W(dispatched.results.get(1)));

        // Here x answers false. B(true) on this thread's loop comes first, and "later" is expected
        // to stay unseen until D() processes it. The later y(true) call closes this section.
        Recorder queued = new Recorder(new d1(true));
        m0 loop = m1.a();
        loop.B(true);
        g0.a(new f0<>(new Dispatcher(false), queued, null), "later");
        assertTrue(queued.results.isEmpty());
        assertTrue(loop.D());
        assertEquals(List.of("later"), queued.results);
        loop.y(true);

        // In place: what the continuation resumes meanwhile is queued, then drained.
        Recorder inner = new Recorder(null);
        // The overriding resumeWith starts a second in-place resume and finds inner still empty at
        // that moment. So the nested value has to wait until outer's own resume returns, and
        // afterwards each recorder holds exactly its one value.
        Recorder outer = new Recorder(new d1(true)) {
            public void resumeWith(Object result) {
                super.resumeWith(result);
                g0.a(new f0<>(new Dispatcher(false), inner, null), "drained");
                assertTrue(inner.results.isEmpty());
            }
        };
        g0.a(new f0<>(new Dispatcher(false), outer, null), "now");
        assertEquals(List.of("now"), outer.results);
        assertEquals(List.of("drained"), inner.results);

        // With d1(false) as context, the value "never" is expected to be replaced by a failure
        // holding a CancellationException.
        Recorder cancelled = new Recorder(new d1(false));
        g0.a(new f0<>(new Dispatcher(false), cancelled, null), "never");
        assertTrue(g.e.b.d.a.W(cancelled.results.get(0)) instanceof CancellationException);
    }

    @Test
    public void jobHandlesExceptionsOnlyWhenAnAncestorDoes() {
        // parent's own v() is overridden to false, yet b1(parent).v() is expected to be true once
        // a d1 child has been passed to parent.B. A chain of b1 ending in null gives false.
        d1 parent = new d1(true) {
            public boolean v() {
                return false;
            }
        };
        parent.B(new d1(true));
        assertTrue(new b1(parent).v());
        assertFalse(new b1(new b1(null)).v());
    }

    private static String modes(String debug, String recovery) throws Exception {
        // Every kotlinx.coroutines.* property is cleared first, so a value set by an earlier call
        // cannot leak into the next.
        System.getProperties().keySet().removeIf(key -> key.toString().startsWith("kotlinx.coroutines."));
        if (debug != null) System.setProperty("kotlinx.coroutines.debug", debug);
        if (recovery != null) System.setProperty("kotlinx.coroutines.stacktrace.recovery", recovery);
        // A URLClassLoader with a null parent over the same code location loads d.a.b0 anew, so
        // its static initialiser reads the properties again on each call. The result is fields a
        // and b joined by a space.
        URL classes = b0.class.getProtectionDomain().getCodeSource().getLocation();
        Class<?> modes = Class.forName("d.a.b0", true, new URLClassLoader(new URL[] {classes}, null));
        return modes.getField("a").getBoolean(null) + " " + modes.getField("b").getBoolean(null);
    }

    @Test
    public void debugAndRecoveryModesFollowSystemProperties() throws Exception {
        // These cases show that recovery "true" is ignored while debug is unset, and that an empty
        // debug value counts as on. A debug value of "yes" is rejected while the class
        // initialises.
        assertEquals("false false", modes(null, "true"));
        assertEquals("true true", modes("on", null));
        assertEquals("true false", modes("", "no"));
        try {
            modes("yes", null);
            fail();
        } catch (ExceptionInInitializerError expected) {
            assertTrue(expected.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void defaultDelayResumesAfterItsTime() throws Exception {
        CountDownLatch resumed = new CountDownLatch(1);
        long start = System.nanoTime();
        Recorder continuation = new Recorder(null) {
            public void resumeWith(Object result) {
                super.resumeWith(result);
                resumed.countDown();
            }
        };
        // The latch waits up to five seconds, so a resume that never comes fails the test instead
        // of hanging it. The elapsed time must then be at least the 200 ms requested.
        d0.a.l(200, continuation);
        assertTrue(resumed.await(5, TimeUnit.SECONDS));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
        assertEquals(List.of(kotlin.Unit.INSTANCE), continuation.results);
    }

    @Test
    public void eachThreadHasItsOwnBlockingLoop() throws Exception {
        m0 loop = m1.a();
        // A repeat call on the same thread returns the same object, and E() reports that thread.
        // The one-element array carries the other thread's result out of the lambda, and join
        // makes it visible here.
        assertSame(loop, m1.a());
        assertSame(Thread.currentThread(), ((c) loop).E());
        m0[] other = new m0[1];
        Thread thread = new Thread(() -> other[0] = m1.a());
        thread.start();
        thread.join();
        assertNotSame(loop, other[0]);

        // C() follows the argument of the latest B call. The two y calls come in the reverse order
        // of the B(true) calls.
        loop.B(false);
        assertFalse(loop.C());
        loop.B(true);
        assertTrue(loop.C());
        loop.y(true);
        loop.y(false);
    }
}
