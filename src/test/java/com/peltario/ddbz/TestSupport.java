package com.peltario.ddbz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.peltario.common.base.AppConfig;
import com.peltario.stub.WallpaperServer;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the tests and the start example: the wallpaper server stand-in behind the
 * app's base_url setting, and a main looper idled until an answer has arrived.
 */
public class TestSupport {

    public static WallpaperServer startServer() throws IOException {
        WallpaperServer server = new WallpaperServer();
        server.start();
        // commit writes synchronously, so the url is stored before any activity or view model
        // starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(AppConfig.baseUrl, server.url()).commit();
        return server;
    }

    /** Records each insertion that the adapter announces, as "start+count". */
    public static List<String> insertions(RecyclerView.Adapter<?> adapter) {
        List<String> seen = new ArrayList<>();
        // The observer is never unregistered and lives as long as the adapter. Changes and
        // removals are not recorded.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                seen.add(positionStart + "+" + itemCount);
            }
        });
        return seen;
    }

    /** Idles the main looper until the condition holds; fails after about ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The check fails after 1001 rounds of idle plus 10 ms sleep, about ten seconds.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 1000) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // idle runs only tasks already posted to the main looper. The sleep gives network
                // threads time to post their answers.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
