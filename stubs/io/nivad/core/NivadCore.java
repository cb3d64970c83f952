// Stand-in for the Nivad backend service's SDK, which no registry serves: it lets the app start
// and talks to no server. It holds no key and grants nothing.
package io.nivad.core;

import android.content.Context;

public class NivadCore {
    public static void initialize(Context context, String appId, String secretKey) {
    }
}
