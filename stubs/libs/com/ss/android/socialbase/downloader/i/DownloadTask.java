// Replacement for the ByteDance downloader (com.ss.android.socialbase.downloader, obfuscated
// names kept for the vendored DownloadTaskManager): one download job, run on the downloader's
// executor. The work itself is the Runnable it is given (no network here); a stop interrupts it.
package com.ss.android.socialbase.downloader.i;

import com.ss.android.socialbase.downloader.f.d;

public class DownloadTask implements Runnable {

    private final d mTaskInfo;
    private final Runnable mWork;
    private Thread mThread;

    public DownloadTask(int id, Runnable work, d.Listener listener) {
        mTaskInfo = new d(id, listener);
        mWork = work;
    }

    /** Cancels the task. */
    public void a() {
        stop(d.Info.STATUS_CANCELED);
    }

    /** Pauses the task. */
    public void b() {
        stop(d.Info.STATUS_PAUSED);
    }

    public d c() {
        return mTaskInfo;
    }

    /** Whether the task is waiting for or using a thread. */
    public boolean d() {
        int status = mTaskInfo.a().q();
        return status == d.Info.STATUS_WAITING || status == d.Info.STATUS_RUNNING;
    }

    public int e() {
        return mTaskInfo.a().getId();
    }

    /** Prepares the task to be queued. */
    public void f() {
        mTaskInfo.a().setStatus(d.Info.STATUS_WAITING);
    }

    @Override
    public void run() {
        d.Info info = mTaskInfo.a();
        synchronized (this) {
            if (info.q() != d.Info.STATUS_WAITING) {
                return;
            }
            info.setStatus(d.Info.STATUS_RUNNING);
            mThread = Thread.currentThread();
        }
        try {
            mWork.run();
            synchronized (this) {
                if (info.q() == d.Info.STATUS_RUNNING) {
                    info.setStatus(d.Info.STATUS_SUCCEEDED);
                }
            }
        } catch (Exception e) {
            if (info.q() == d.Info.STATUS_RUNNING) {
                com.ss.android.socialbase.downloader.g.a.a(mTaskInfo.e(), info,
                        new com.ss.android.socialbase.downloader.d.a(1000,
                                com.ss.android.socialbase.downloader.j.d.b(e, "DownloadTask")),
                        d.Info.STATUS_RUNNING);
            }
        } finally {
            synchronized (this) {
                mThread = null;
                Thread.interrupted();
            }
        }
    }

    private synchronized void stop(int status) {
        if (d()) {
            mTaskInfo.a().setStatus(status);
            if (mThread != null) {
                mThread.interrupt();
            }
        }
    }
}
