// Stand-in for the Pushbots push-notification service's SDK, which no registry serves: it lets
// the store list start and registers with no server.
package com.pushbots.push;

import android.app.Activity;

public class Pushbots {
    private static final Pushbots INSTANCE = new Pushbots();

    public static Pushbots sharedInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
    }
}
