/*
 * Runs the image loader under Robolectric, against a real file and a local HTTP server, and waits
 * on a callback after each load. One test writes a 40 by 30 PNG, displays it and checks that the
 * view ends up holding a bitmap of that size. The other checks the error code for a 404 and for an
 * empty 200 answer, the latter on two loads in a row.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import app.config.OptionsBuilder;
import app.disk.DiskCallback;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /** Records what the loader reports and lets the test wait for it. */
    static class Result implements DiskCallback {
        /**
         * Counted down by whichever of onError or onDone comes first, so each load releases one
         * waiter.
         */
        final CountDownLatch latch = new CountDownLatch(1);
        /**
         * Stays -1 until onError sets the loader's code, so a test can tell no error from code 0.
         */
        int code = -1;
        boolean done;

        public void onError(int code, String error) {
            this.code = code;
            latch.countDown();
        }

        public void onDone() {
            done = true;
            latch.countDown();
        }

        void await() throws InterruptedException {
            // Fails the test if no callback arrives within 10 seconds, then runs whatever was
            // posted to the main looper, so the view is updated before the test checks it.
            assertEquals(true, latch.await(10, TimeUnit.SECONDS));
            ShadowLooper.idleMainLooper();
        }
    }

    private ImageLoader loader(Application app) {
        // Each call builds a new loader with its disk cache in the app's cache dir.
        return ImageLoader.create(app, new OptionsBuilder().setDiskCacheDir(app.getCacheDir().getPath()).build());
    }

    @Test
    public void displaysLocalFileInView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "cover.png");
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 is ignored for PNG, which is lossless.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ImageView view = new ImageView(app);
        Result result = new Result();
        loader(app).display(file.getPath(), view, result);
        result.await();

        assertEquals(true, result.done);
        // The default options fade from the placeholder into the loaded bitmap.
        Bitmap shown = ((BitmapDrawable) ((TransitionDrawable) view.getDrawable()).getDrawable(1)).getBitmap();
        assertNotNull(shown);
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void missingFileReportsErrorCode() throws Exception {
        // Port 0 lets the system pick a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /empty.png answers 200 and any other path gets 404; a length of -1 sends no
            // body for either.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/empty.png") ? 200 : 404, -1);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Result result = new Result();
            loader(app).display("http://127.0.0.1:" + server.getAddress().getPort() + "/none.png",
                    new ImageView(app), result);
            result.await();
            assertEquals(false, result.done);
            // The 404 for none.png is reported as code 1.
            assertEquals(1, result.code);

            // An empty answer is an error each time the url is asked for.
            ImageLoader loader = loader(app);
            String empty = "http://127.0.0.1:" + server.getAddress().getPort() + "/empty.png";
            // Two rounds on the same loader, so the second load must reach onError with code 0
            // just as the first did.
            for (int i = 0; i < 2; i++) {
                Result again = new Result();
                loader.display(empty, new ImageView(app), again);
                again.await();
                assertEquals(0, again.code);
            }
        } finally {
            // Stops the server with no delay, even when an assertion failed.
            server.stop(0);
        }
    }
}
