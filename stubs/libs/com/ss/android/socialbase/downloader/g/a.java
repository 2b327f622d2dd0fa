// Replacement for the ByteDance downloader (com.ss.android.socialbase.downloader, obfuscated
// names kept for the vendored DownloadTaskManager): reports a failed task to its listener on the
// main thread.
package com.ss.android.socialbase.downloader.g;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.f.d;

public class a {

    /** status is the task's status when it failed; the stand-in does not need it. */
    public static void a(d.Listener listener, d.Info info, com.ss.android.socialbase.downloader.d.a error,
                         int status) {
        if (info != null) {
            info.setStatus(d.Info.STATUS_FAILED);
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailed(info, error));
        }
    }
}
