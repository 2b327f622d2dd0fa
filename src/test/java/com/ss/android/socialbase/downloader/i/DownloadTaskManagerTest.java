/*
 * Robolectric tests of DownloadTaskManager's public calls, run against the executor kept by b.
 * Each task built by blocking counts its start and then waits on one shared latch. Counting the
 * latch down lets every waiting task return, and an interrupt while waiting is counted separately,
 * so the two counters show which tasks ran and which were stopped. waitFor polls a condition on
 * wall-clock time, because the work runs on other threads, not on the main looper.
 */
package com.ss.android.socialbase.downloader.i;

import android.os.Looper;

import com.ss.android.socialbase.downloader.downloader.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** DownloadTaskManager through its public calls, on the downloader's executor. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {

    /**
     * JUnit builds a new instance for each test, so the manager, latch and counters start fresh
     * every time.
     */
    private final DownloadTaskManager manager = new DownloadTaskManager();
    private final CountDownLatch release = new CountDownLatch(1);
    private final AtomicInteger started = new AtomicInteger();
    private final AtomicInteger interrupted = new AtomicInteger();

    @Test
    public void anEnqueuedTaskRunsOnTheExecutorAndIsListedWhileRunning() throws Exception {
        manager.enqueue(blocking(7));
        waitFor(() -> started.get() == 1);
        assertTrue(manager.b(7));
        assertEquals(List.of(7), manager.a());
        // Releasing the latch lets task 7 return. After that it must drop out of b and of the list
        // from a.
        release.countDown();
        waitFor(() -> !manager.b(7));
        assertEquals(List.of(), manager.a());
    }

    @Test
    public void pauseAndCancelStopRunningTasksAndDropAQueuedOne() throws Exception {
        for (int id = 1; id <= 3; id++) {
            manager.enqueue(blocking(id));
        }
        // All three tasks must start while each one blocks on the latch, so the executor has to
        // run three at once.
        waitFor(() -> started.get() == 3);
        DownloadTask queued = blocking(4);
        // The test expects this fourth task to wait in the ThreadPoolExecutor's queue, and after
        // c(4) it must be gone from that queue.
        manager.enqueue(queued);
        assertTrue(manager.b(4));
        manager.c(4);
        assertFalse(((ThreadPoolExecutor) b.j()).getQueue().contains(queued));
        manager.c(1);
        manager.d(2);
        // Tasks 1 and 2 each count one interrupt while they wait on the latch.
        waitFor(() -> interrupted.get() == 2);
        assertFalse(manager.b(1) || manager.b(2) || manager.b(4));
        assertEquals(List.of(3), manager.a());
        release.countDown();
        waitFor(() -> manager.a().isEmpty());
        // Task 3 was released, not interrupted, so it returns without adding to the count, which
        // stays at 2.
        assertEquals(2, interrupted.get());
    }

    @Test
    public void withoutAnExecutorTheTaskIsReportedFailedWith1003() {
        ExecutorService executor = b.j();
        // The executor is taken away for this test and restored in finally, so later tests get it
        // back even if an assertion fails.
        b.a(null);
        try {
            AtomicReference<com.ss.android.socialbase.downloader.d.a> error = new AtomicReference<>();
            manager.enqueue(new DownloadTask(9, () -> { }, (info, e) -> error.set(e)));
            // The main looper is idled before the error is read, since the check expects the
            // failure callback to have run by then.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1003, error.get().getErrorCode());
            assertFalse(manager.b(9));
        } finally {
            b.a(executor);
        }
    }

    /** A task whose work waits for the release; a stop interrupts it. */
    private DownloadTask blocking(int id) {
        // The third argument is null, so these tasks have no error callback.
        return new DownloadTask(id, () -> {
            started.incrementAndGet();
            try {
                release.await();
            } catch (InterruptedException e) {
                // The interrupt is counted and the task then returns normally.
                interrupted.incrementAndGet();
            }
        }, null);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A five-second deadline, checked every 10 ms, then the test fails.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
