package com.braralio;

import android.app.Application;

import app.config.OptionsBuilder;
import app.loader.ImageLoader;

import com.app.model.VkApiClient;
import com.braralio.account.Account;
import com.braralio.account.AppConfig;
import com.braralio.activities.VKMuz;
import com.braralio.cover.CoverLoader;
import com.braralio.services.ServiceHelper;
import com.braralio.util.StorageUtils;
import com.welvotro.sdk.Insight;

/**
 * The application object: one instance per process, reached by every part through getInstance.
 */
public class MuzApplication extends Application {
    private static MuzApplication instance;

    private ServiceHelper serviceHelper;
    private ImageLoader imageLoader;
    private CoverLoader coverLoader;
    private VKMuz fragmentMediator;

    public static MuzApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set right after super so that getInstance is non-null for everything
        // created below and for every later caller; before onCreate it returns null.
        instance = this;
        Insight.withKey(AppConfig.insightKey).start(this);
        // The directories are made before the image loader is pointed at the cached images
        // directory.
        StorageUtils.createDirs(this);
        serviceHelper = new ServiceHelper(this);
        imageLoader = ImageLoader.create(this, new OptionsBuilder()
                .setDiskCacheDir(StorageUtils.getCachedImagesDir())
                .setPlaceholder(R.drawable.nocover)
                .build());
        // Covers go through the same image loader, so they share its disk cache and placeholder.
        coverLoader = new CoverLoader(imageLoader);
    }

    /**
     * The stored account, read anew each time so that a sign-in or profile update shows at once.
     */
    public Account getAccount() {
        return Account.load(this);
    }

    /**
     * A client with the stored account's access token.
     */
    public VkApiClient getVkApi() {
        // A new client is built on each call, so a changed token is used by the next call.
        return new VkApiClient(getAccount().accessToken, AppConfig.appId);
    }

    public ServiceHelper getServiceHelper() {
        return serviceHelper;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public CoverLoader getCoverLoader() {
        return coverLoader;
    }

    /**
     * The main screen while it is up, else null.
     */
    public VKMuz getFragmentMediator() {
        return fragmentMediator;
    }

    public void setFragmentMediator(VKMuz fragmentMediator) {
        this.fragmentMediator = fragmentMediator;
    }
}
