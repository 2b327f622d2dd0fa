/*
 * Tracks download tasks in a SparseArray keyed by the value each task's e() returns, and submits
 * them to the executor obtained from b.j(). Every read or write of the map happens under a lock on
 * the class object, so all instances share one lock. cleanupInactiveTasks prunes entries whose d()
 * returns false; it runs periodically from enqueue and before c, d and a read the map. When no
 * executor is available or submission throws, the task info is passed to g.a.a with a d.a built
 * from code 1003.
 */
package com.ss.android.socialbase.downloader.i;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadTaskManager {
    /**
     * Counts enqueues since the last prune and is only touched under the class lock.
     */
    private int mCount = 0;
    private volatile SparseArray<DownloadTask> mTasks = new SparseArray<>();

    public void enqueue(DownloadTask downLoadTask) {
        downLoadTask.f();
        synchronized (DownloadTaskManager.class) {
            // every 500 enqueues, drop the tasks that are no longer running
            if (this.mCount >= 500) {
                cleanupInactiveTasks();
                // The counter reaches 500 only after 500 increments, so the prune runs on the
                // 501st enqueue, and resetting to 0 starts the next cycle of the same length.
                this.mCount = 0;
            } else {
                this.mCount++;
            }
            // A task whose e() equals an existing key replaces that entry.
            this.mTasks.put(downLoadTask.e(), downLoadTask);
        }
        // Submission happens outside the lock, after the task is already registered in the map.
        com.ss.android.socialbase.downloader.f.d taskInfo = downLoadTask.c();
        try {
            ExecutorService executor = com.ss.android.socialbase.downloader.downloader.b.j();
            if (executor != null) {
                executor.execute(downLoadTask);
            } else {
                com.ss.android.socialbase.downloader.g.a.a(taskInfo.e(), taskInfo.a(),
                        new com.ss.android.socialbase.downloader.d.a(1003, ""),
                        taskInfo.a() != null ? taskInfo.a().q() : 0);
            }
        } catch (OutOfMemoryError oom) {
            if (taskInfo != null) {
                com.ss.android.socialbase.downloader.g.a.a(taskInfo.e(), taskInfo.a(),
                        new com.ss.android.socialbase.downloader.d.a(1003, ""),
                        taskInfo.a() != null ? taskInfo.a().q() : 0);
            }
            oom.printStackTrace();
        } catch (Exception ex) {
            if (taskInfo != null) {
                // In this path the report text comes from j.d.b applied to the caught exception
                // and a fixed tag.
                com.ss.android.socialbase.downloader.g.a.a(taskInfo.e(), taskInfo.a(),
                        new com.ss.android.socialbase.downloader.d.a(1003,
                                com.ss.android.socialbase.downloader.j.d.b(ex, "DownloadThreadPoolExecute")),
                        taskInfo.a() != null ? taskInfo.a().q() : 0);
            }
            ex.printStackTrace();
        }
    }

    /**
     * Collects keys of entries whose d() is false first, then removes them in a second pass, so
     * removals do not shift the keyAt index walk. Each shown caller holds the class lock.
     * Throwables are printed and swallowed.
     */
    private void cleanupInactiveTasks() {
        try {
            List<Integer> inactiveIds = new ArrayList<>();
            for (int i = 0; i < this.mTasks.size(); i++) {
                Integer taskId = Integer.valueOf(this.mTasks.keyAt(i));
                if (!this.mTasks.get(taskId.intValue()).d()) {
                    inactiveIds.add(taskId);
                }
            }
            for (int i = 0; i < inactiveIds.size(); i++) {
                try {
                    Integer taskId = inactiveIds.get(i);
                    if (taskId != null) {
                        this.mTasks.remove(taskId.intValue());
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Throwable outer) {
            outer.printStackTrace();
        }
    }

    public void a(int i) {
        synchronized (DownloadTaskManager.class) {
            try {
                this.mTasks.remove(i);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * True only when an entry exists for the key and its d() returns true; an empty map returns
     * false at once.
     */
    public boolean b(int i) {
        boolean running = false;
        synchronized (DownloadTaskManager.class) {
            if (this.mTasks == null || this.mTasks.size() <= 0) {
                return false;
            }
            DownloadTask downloadTask = this.mTasks.get(i);
            if (downloadTask != null && downloadTask.d()) {
                running = true;
            }
        }
        return running;
    }

    /**
     * Prunes, then for a present entry calls its b(), removes it from the executor queue and drops
     * it from the map. An absent key does nothing.
     */
    public void c(int i) {
        synchronized (DownloadTaskManager.class) {
            cleanupInactiveTasks();
            DownloadTask downloadTask = this.mTasks.get(i);
            if (downloadTask != null) {
                downloadTask.b();
                b(downloadTask);
                this.mTasks.remove(i);
            }
        }
    }

    /**
     * Same sequence as c, but calls the task's a() instead of b().
     */
    public void d(int i) {
        synchronized (DownloadTaskManager.class) {
            cleanupInactiveTasks();
            DownloadTask downloadTask = this.mTasks.get(i);
            if (downloadTask != null) {
                downloadTask.a();
                b(downloadTask);
                this.mTasks.remove(i);
            }
        }
    }

    /**
     * Only a ThreadPoolExecutor exposes remove, which takes the task out of its queue if it has
     * not started yet; a task already running is unaffected.
     */
    private void b(DownloadTask downLoadTask) {
        try {
            ExecutorService executor = com.ss.android.socialbase.downloader.downloader.b.j();
            if (executor != null && (executor instanceof ThreadPoolExecutor)) {
                ((ThreadPoolExecutor) executor).remove(downLoadTask);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prunes, then returns a new list holding each remaining task's e() value, read from the task
     * rather than from the map key.
     */
    public List<Integer> a() {
        List<Integer> taskIds;
        synchronized (DownloadTaskManager.class) {
            cleanupInactiveTasks();
            taskIds = new ArrayList<>();
            for (int i = 0; i < this.mTasks.size(); i++) {
                int key = this.mTasks.keyAt(i);
                DownloadTask downloadTask = this.mTasks.get(key);
                if (downloadTask != null) {
                    taskIds.add(Integer.valueOf(downloadTask.e()));
                }
            }
        }
        return taskIds;
    }
}
