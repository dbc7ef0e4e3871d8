/*
 * Loads images into ImageViews from local paths or http urls, using a memory cache, a disk cache
 * and background threads. On each call, display checks the view's current task and the memory
 * cache. On a miss it shows the placeholder, tags the view with a new ImageLoadTask and queues
 * that task on the per-loader load thread. Downloads run on two per-loader threads, while decoding
 * runs on one thread shared by every loader, and the memory cache is shared too. Work for a view
 * is synchronized on the view itself, so display, cancel and isBeingLoaded see tag changes
 * consistently.
 */
package app.loader;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import app.config.ImageOptions;
import app.disk.DiskCache;
import app.disk.DiskCallback;
import app.memory.DecodedImage;
import app.memory.MemoryCache;

import com.squareup.okhttp.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    static boolean debug = false;


    /**
     * Created by the first create call with that call's memoryCacheSize; later loaders reuse it,
     * and their size setting is ignored.
     */
    static MemoryCache memoryCache;
    /**
     * Static and single-threaded, so decodes from every loader run one at a time.
     */
    static ExecutorService decodeExecutor = Executors.newFixedThreadPool(1);

    ExecutorService downloadExecutor = Executors.newFixedThreadPool(2);

    private Context context;

    Handler mainHandler;
    ImageOptions options;
    Resources resources;
    Bitmap placeholder, errorBitmap;
    OkHttpClient httpClient;
    DiskCache diskCache;

    private ExecutorService loadExecutor = Executors.newFixedThreadPool(1);
    /**
     * Maps each url to its running Downloader, so concurrent requests for one url share a
     * download; Hashtable synchronizes each call across the load and download threads.
     */
    Hashtable downloads = new Hashtable();

    private ImageLoader() {
        httpClient = new OkHttpClient();
    }

    public static ImageLoader create(final Context context, final ImageOptions options) {

        ImageLoader loader = new ImageLoader();

        loader.context = context;
        loader.options = options;

        if (memoryCache == null) {
            memoryCache = new MemoryCache(options.memoryCacheSize);
        }

        loader.resources = context.getResources();
        loader.placeholder = BitmapFactory.decodeResource(loader.resources, options.placeholderRes);
        loader.errorBitmap = BitmapFactory.decodeResource(loader.resources, options.errorRes);
        loader.mainHandler = new Handler(context.getMainLooper());
        loader.diskCache = new DiskCache(options.diskCacheDir);

        return loader;
    }

    /**
     * The requested size is appended so one url decoded at different sizes gets separate entries;
     * for example, "a.jpg" at 200x100 gives "a.jpg200100", and with no size set it gives
     * "a.jpg-1-1".
     */
    final String cacheKey(final String url) {
        return url + options.reqWidth + options.reqHeight;
    }

    /**
     * Synchronized on the loader, so decodes and video thumbnail lookups of one loader never
     * overlap.
     */
    public synchronized DecodedImage decodeFile(final String path) {
        ExifInterface exif = null;
        Matrix rotationMatrix;

        try {
            exif = new ExifInterface(path);
            exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when the orientation needs no rotation; identity when EXIF could not be read.
        rotationMatrix = ImageUtils.getExifRotationMatrix(exif);

        // decode image size only
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);

        // A width of -1 means no size was requested, so the image decodes at full size; reqHeight
        // is read only when reqWidth is set.
        if (options.reqWidth != -1) {
            // Calculate inSampleSize
            final int rWidth = options.reqWidth, rHeight = options.reqHeight;
            // The larger of the two ratios sets the scale; for example, 4000x3000 against
            // 1000x1000 gives max(4, 3) = 4.
            final float size = Math.max(
                    (float) o.outWidth / (float) rWidth,
                    (float) o.outHeight / (float) rHeight
            );

            // Round the scale ratio to the nearest power of 2
            int inSampleSize = (int) Math.pow(2, Math.round(Math.log(size) / Math.log(2.0)));

            // Rounding goes to the nearest power of two, not down. A ratio of 3 gives log2 of
            // 1.58, which rounds to 2, so the sample size is 4. A ratio of 0.5 gives 2^-1, which
            // is cast to 0 and clamped here to 1.
            o.inSampleSize = inSampleSize > 1 ? inSampleSize : 1;
        }

        // decode with inSampleSize and appropriate size
        o.inJustDecodeBounds = false;
        o.inPreferredConfig = options.config;

        Bitmap decoded = BitmapFactory.decodeFile(path, o);

        // An undecodable file is deleted so the disk cache does not serve it again, and a
        // DecodedImage with a null bitmap is returned rather than null.
        if (decoded == null) {
            new File(path).delete();
            return new DecodedImage(null, null);
        }

        if (rotationMatrix != null) {
            Bitmap rotatedBitmap = Bitmap.createBitmap(decoded,
                    0,
                    0,
                    decoded.getWidth(),
                    decoded.getHeight(),
                    rotationMatrix,
                    false
            );
            // An identity matrix gives back the same bitmap, which must stay unrecycled.
            if (rotatedBitmap != decoded)
                decoded.recycle();
            decoded = rotatedBitmap;

            return new DecodedImage(decoded, exif);
        }

        return new DecodedImage(decoded, exif);
    }

    private Bitmap extractVideoThumbnail(final Context context, final String path) {
        // The id is 0 when MediaStore has no video at this path.
        final long id = lookupVideoId(context, path);

        final String[] columns = {MediaStore.Video.Thumbnails.DATA};
        final String where = MediaStore.Video.Thumbnails.VIDEO_ID + " = ? ";
        final String[] selectionArgs = {String.valueOf(id)};

        Bitmap bitmap = null;

        final Cursor cursor = context.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                columns,
                where,
                selectionArgs,
                null);
        // A stored MediaStore thumbnail is decoded with the same sampling as other images;
        // otherwise a micro thumbnail is made from the video itself.
        if (cursor != null && cursor.moveToFirst()) {
            final int dataIndex = cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA);
            final String pathPath = cursor.getString(dataIndex);
            // decodeFile locks the same loader monitor already held through getVideoThumbnail;
            // Java monitors are reentrant, so this does not block.
            bitmap = decodeFile(pathPath).bitmap;
        } else {
            bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND);
        }

        if (cursor != null) {
            cursor.close();
        }

        return bitmap;
    }



    public void cancelAll() {
    }

    public void cancel(ImageView imageView) {
        synchronized (imageView) {
            // Passing an empty url makes any attached task with a non-empty url look stale, so
            // that task is cancelled; the tag itself stays on the view.
            cancelPotentialWork("", imageView);
        }
    }

    static boolean isBeingLoaded(final ImageView imageView, final String url) {
        synchronized (imageView) {
            return getTaskFromView(imageView) != null && getTaskFromView(imageView).getUrl().equals(url);
        }
    }

    /**
     * Returns false only when the view's task is for the same url and still active, so display
     * adds no duplicate work. A task for another url is cancelled and true is returned, as it is
     * when there is no task or only a finished one.
     */
    private static boolean cancelPotentialWork(final String url, final ImageView imageView) {
        final ImageLoadTask bitmapLoaderTask = getTaskFromView(imageView);

        if (bitmapLoaderTask != null) {
            if (!bitmapLoaderTask.getUrl().equals(url)) {
                if (ImageLoader.debug) Log.v("ImageLoader", "cancelPotentialWork: cancel loader " + url);
                // Cancel previous task
                bitmapLoaderTask.cancel();
            }
            else if (bitmapLoaderTask.isActive()) {
                if (ImageLoader.debug) Log.v("ImageLoader", "cancelPotentialWork: return false");
                // The same work is already in progress.
                return false;
            }
        }
        if (ImageLoader.debug) Log.v("ImageLoader", "cancelPotentialWork: return true");

        return true;
    }

    private long lookupVideoId(final Context context, final String path) {
        final String[] videoPath = {MediaStore.Video.Media._ID};
        final String where = MediaStore.Video.Media.DATA + "=?";
        final String[] selectionArgs = {path};

        long id = 0;

        final Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                videoPath,
                where,
                selectionArgs,
                null);

        if (cursor != null && cursor.moveToFirst()) {
            final int videoIdIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
            id = cursor.getLong(videoIdIndex);
        }
        if (cursor != null) {
            cursor.close();
        }

        return id;
    }

    private static ImageLoadTask getTaskFromView(final ImageView imageView) {

        if (imageView != null) {
            final Object task = imageView.getTag(1235123512);
            if (task != null) {
                return (ImageLoadTask) task;
            }
        }

        return null;
    }

    public void display(final String url, final ImageView targetImage, final DiskCallback callback) {

        synchronized (targetImage) {

            if (ImageLoader.cancelPotentialWork(url, targetImage)) {
                DecodedImage image = memoryCache.get(cacheKey(url));

                if (image != null) {
                    // Cache hits skip the fade and call the callback on the caller's thread.
                    ImageUtils.showBitmap(targetImage, image, true, resources, null, 250);

                    if (callback != null) {
                        callback.onDone();
                    }

                    if (debug) {
                        Log.v("ImageLoader", "load: loaded from cache " + url);
                    }
                } else {
                    WeakReference<ImageView> targetRef = new WeakReference<ImageView>(targetImage);
                    ImageLoadTask task = new ImageLoadTask(this, new PostingListener(this, targetRef, url),
                            url, callback, false);
                    // The placeholder shows until DisplayTask replaces it; the tag is set before
                    // the task is queued, so isBeingLoaded finds it.
                    targetImage.setImageDrawable(new BitmapDrawable(resources, placeholder));
                    targetImage.setTag(1235123512, task);
                    loadExecutor.execute(task);
                }
            }

        }
    }

    public synchronized Bitmap getVideoThumbnail(final String path) {
        return extractVideoThumbnail(context, path);
    }
}
