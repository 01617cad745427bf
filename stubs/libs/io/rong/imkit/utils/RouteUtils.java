// Stand-in for RongCloud IMKit's RouteUtils (not served by the registry): there is no IM conversation
// screen in this build, so routing only logs the request.
package io.rong.imkit.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import io.rong.imlib.model.ConversationIdentifier;

public final class RouteUtils {

    private RouteUtils() {}

    public static void routeToConversationActivity(Context context, ConversationIdentifier identifier,
                                                   boolean disableSystemEmoji, Bundle bundle) {
        Log.i("RouteUtils", "no conversation screen in this build: " + identifier);
    }
}
