package app.config;

import app.res.LauncherRes;

import android.graphics.Bitmap;

/**
 * Generates ImageOptions, all settings have a default value
 */
public class OptionsBuilder {


    /**
     * -1 disables inSampleSize calculation in ImageLoader.decodeFile.
     */
    int reqWidth = -1, reqHeight = -1;
    int timeoutMs = 10000;
    /**
     * Bytes of bitmap data; 2097152 is 2 MiB, about 512x1024 ARGB_8888 pixels at 4 bytes each.
     */
    int memoryCacheSize = 2097152;
    int placeholderRes = LauncherRes.ic_launcher;
    int errorRes = LauncherRes.ic_launcher;
    Bitmap.Config config = Bitmap.Config.ARGB_8888;
    boolean usePlaceholder = true;
    boolean fade = true;
    int fadeDuration = 350;
    /**
     * Empty dir makes DiskCache paths start at the root separator.
     */
    String diskCacheDir = "";


    public OptionsBuilder() {
    }

    /**
     * Later builder changes do not reach an ImageOptions already built.
     */
    public ImageOptions build() {
        return new ImageOptions(this);
    }

    public OptionsBuilder setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
        return this;
    }

    /**
     * Set a requested size for decoded bitmap
     */
    public OptionsBuilder setSize(int width, int height) {
        reqWidth = width;
        reqHeight = height;
        return this;
    }

    /**
     * Set disk cache dir containing cache of images downloaded
     * from http/https
     */
    public OptionsBuilder setDiskCacheDir(String diskCacheDir) {
        this.diskCacheDir = diskCacheDir;
        return this;
    }

    /**
     * Use the placeholder bitmap as the starting image of the fade (true by default)
     */
    public OptionsBuilder setUsePlaceholder(boolean usePlaceholder) {
        this.usePlaceholder = usePlaceholder;
        return this;
    }

    /**
     * Set max memory cache size shared between all instances.
     * Each ImageLoader shares the same bitmap cache instantiated at first creation of a ImageLoader.
     * Each image is counted as width*height*4 bytes.
     */
    public OptionsBuilder setMemoryCacheSize(int memoryCacheSize) {
        this.memoryCacheSize = memoryCacheSize;
        return this;
    }

    /**
     * Fade from placeholder to final image when true
     */
    public OptionsBuilder setFade(boolean fade) {
        this.fade = fade;
        return this;
    }

    /**
     * Set the drawable res as placeholder image
     * @param placeholderRes a valid res from R class
     */
    public OptionsBuilder setPlaceholder(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }
}
