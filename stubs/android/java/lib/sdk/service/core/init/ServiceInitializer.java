// Stand-in for the vendor's service SDK start-up (lib.sdk.service, not served by a registry): it only
// keeps the application context it is started with.
package lib.sdk.service.core.init;

import android.content.Context;

public class ServiceInitializer {

    static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
