package com.peltario.ddbz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltario.ddbz.ui.activity.MainActivity;
import com.peltario.stub.WallpaperServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the app as its host would, against the wallpaper server stand-in, prints what
 * the main screen shows and writes a screenshot to target/main-screen.png.
 * Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        WallpaperServer server = TestSupport.startServer();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The adapter may have items before the list lays out any cells, so both are awaited.
        TestSupport.idleUntil(() -> list.getChildCount() > 0);
        // The wallpapers' images arrive a moment later through Glide.
        long shown = System.nanoTime();
        // Nothing signals that Glide has finished, so the looper is idled for a fixed two seconds;
        // a shorter wait may capture blank cells.
        TestSupport.idleUntil(() -> System.nanoTime() - shown > 2_000_000_000L);
        TextView hot = activity.findViewById(R.id.tvHot);
        System.out.println("Main screen: tab " + hot.getText() + " shows " + list.getAdapter().getItemCount()
                + " wallpapers from " + server.url());
        View root = activity.getWindow().getDecorView();
        // At xhdpi, 360x640 dp is 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the write fails if target does not
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
        server.shutdown();
    }
}
