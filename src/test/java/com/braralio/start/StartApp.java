package com.braralio.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.braralio.AppHost;
import com.braralio.activities.VKMuz;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.StubServer;

/**
 * The README's start: runs the app under Robolectric against the stand-in server, prints the
 * main screen's visible texts and the drawer's rows, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class StartApp {

    /**
     * The stand-in hosts are up before the app, whose analytics library fetches its configs at
     * start.
     */
    @BeforeClass
    public static void hosts() throws Exception {
        StubServer.start();
    }

    @Test
    public void start() throws Exception {
        AppHost.signIn();
        AppHost.startService();
        // The service runs before the activity so the screen can read the player state.
        VKMuz activity = Robolectric.buildActivity(VKMuz.class).setup().get();
        final ListView drawer = (ListView) activity.findViewById(com.braralio.R.id.drawer_list);
        // The returned flag is ignored, so a timeout still goes on and prints whatever the drawer
        // holds.
        AppHost.settle(() -> ((TextView) drawer.getAdapter().getView(0, null, drawer)
                .findViewById(com.braralio.R.id.slidetext)).getText().length() > 0, 10000);
        // This wait always runs its full three seconds so late loads can land.
        AppHost.settle(() -> false, 3000);

        View decor = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a width or
        // height of zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // The covers fade in from their first frame: draw one, let the fade run, then draw again.
        decor.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // texts uses "|" between views, printed here one per line.
        StringBuilder texts = new StringBuilder(AppHost.texts(decor).replace("|", "\n"));
        texts.append("Drawer:\n");
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            TextView count = (TextView) row.findViewById(com.braralio.R.id.count);
            // A row's count is printed only when it is visible.
            texts.append("  ").append(i).append(": ")
                    .append(((TextView) row.findViewById(com.braralio.R.id.slidetext)).getText())
                    .append(count.getVisibility() == View.VISIBLE ? " (" + count.getText() + ")" : "").append('\n');
        }
        System.out.println("Main screen (" + activity.getActionBar().getTitle() + "):\n" + texts);

        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start.png");
        // PNG is lossless, so the quality argument has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/start.png");

        // The analytics library posts its first chunk of events once its send interval is over.
        AppHost.settle(() -> !StubServer.chunks().isEmpty(), 15000);
        // The wait above may time out; this prints whatever chunks have arrived, possibly none.
        for (JSONObject chunk : StubServer.chunks())
            System.out.println("Analytics chunk at the collector: " + chunk.getJSONArray("events").length()
                    + " events of app " + chunk.getJSONObject("appInfo").getString("productKey") + ": " + chunk.getJSONArray("events"));
    }
}
