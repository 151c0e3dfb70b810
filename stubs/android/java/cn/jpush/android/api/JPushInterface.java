// Stand-in for the JPush Android SDK's JPushInterface (not served by a registry). There is no push
// server here: init gives this installation a random registration id, and the alias and tags the app
// sets are kept in the app's private SharedPreferences file "jpush_stand_in" (keys rid, alias, tags).
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences sp = prefs(context);
        if (!sp.contains("rid")) {
            sp.edit().putString("rid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /**
     * @return the registration id, or "" before init
     */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("rid", "");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        prefs(context).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove("alias").apply();
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove("tags").apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE);
    }
}
