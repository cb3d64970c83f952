// Stand-in for the Pushe push-notification service's SDK, which no registry serves: it lets the
// splash start and registers with no server.
package co.ronash.pushe;

import android.content.Context;

public class Pushe {
    public static void initialize(Context context, boolean showDialog) {
    }
}
