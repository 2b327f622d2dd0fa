package com.pritania.plugs.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service that receives the push SDK's messages (PushManager.registerPushIntentService);
 * registered in the manifest. The app does not act on push messages, so it handles none.
 */
public class IntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
