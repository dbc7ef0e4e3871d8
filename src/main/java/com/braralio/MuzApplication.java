package com.braralio;

import android.app.Application;

import com.app.model.VkApiClient;
import com.braralio.account.Account;
import com.braralio.account.AppConfig;

/**
 * The application object: one instance per process, reached by every part through getInstance.
 */
public class MuzApplication extends Application {
    private static MuzApplication instance;

    public static MuzApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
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
        return new VkApiClient(getAccount().accessToken, AppConfig.appId);
    }
}
