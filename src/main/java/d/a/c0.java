package d.a;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The default delay, l: it resumes each continuation with the unit value once its delay is over,
 * on a thread of its own.
 */
public final class c0 implements e0 {
    public static final c0 l = new c0();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "kotlinx.coroutines.DefaultExecutor");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void l(long timeMillis, f_2<? super kotlin.Unit> continuation) {
        executor.schedule(() -> continuation.resumeWith(kotlin.Unit.INSTANCE), timeMillis, TimeUnit.MILLISECONDS);
    }
}
