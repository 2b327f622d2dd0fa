package com.pritania.plugs.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the push SDK runs in (PushManager.initialize); registered in the manifest. The push SDK
 * here is a stand-in, so the service has nothing to bind.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
