// Replacement for the ByteDance downloader (com.ss.android.socialbase.downloader, obfuscated
// names kept for the vendored DownloadTaskManager): what a download task carries, its listener
// (e()) and its info (a()) with the task id and status (q()).
package com.ss.android.socialbase.downloader.f;

public class d {

    private final Listener mListener;
    private final Info mInfo;

    public d(int id, Listener listener) {
        mInfo = new Info(id);
        mListener = listener;
    }

    public Listener e() {
        return mListener;
    }

    public Info a() {
        return mInfo;
    }

    public interface Listener {
        void onFailed(Info info, com.ss.android.socialbase.downloader.d.a error);
    }

    public static class Info {
        public static final int STATUS_IDLE = 0;
        public static final int STATUS_WAITING = 1;
        public static final int STATUS_RUNNING = 2;
        public static final int STATUS_SUCCEEDED = 3;
        public static final int STATUS_FAILED = 4;
        public static final int STATUS_PAUSED = 5;
        public static final int STATUS_CANCELED = 6;

        private final int mId;
        private volatile int mStatus = STATUS_IDLE;

        Info(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }

        /** The status, one of the STATUS_ constants. */
        public int q() {
            return mStatus;
        }

        public void setStatus(int status) {
            mStatus = status;
        }
    }
}
