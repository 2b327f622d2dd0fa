// Replacement for the ByteDance downloader (com.ss.android.socialbase.downloader, obfuscated
// names kept for the vendored DownloadTaskManager): holds the thread pool the download tasks run on.
package com.ss.android.socialbase.downloader.downloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class b {

    private static final int THREADS = 3;

    private static volatile ExecutorService sExecutor = new ThreadPoolExecutor(THREADS, THREADS, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());

    /** Sets the download executor, as the host configures it; null leaves the downloader without one. */
    public static void a(ExecutorService executor) {
        sExecutor = executor;
    }

    /** The download executor, a ThreadPoolExecutor so that queued tasks can be removed; null if none is set. */
    public static ExecutorService j() {
        return sExecutor;
    }
}
