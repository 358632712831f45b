package app.navigation;

import android.content.Context;
import android.content.Intent;

import androidx.core.os.BundleKt;

import kotlin.Pair;

/**
 * Starts an activity of the given class with the given extras.
 */
public final class ActivityStarter {

    public static void startActivity(Context context, Class<?> activityClass, Pair<String, ?>[] extras) {
        Intent intent = new Intent(context, activityClass);
        // bundleOf throws IllegalArgumentException for a value type a Bundle cannot hold.
        intent.putExtras(BundleKt.bundleOf(extras));
        context.startActivity(intent);
    }
}
