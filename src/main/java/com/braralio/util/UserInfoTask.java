/*
 * Fetches the current user's profile fields off the main thread, copies the first result into the
 * given Account, saves it to preferences and then notifies the callback.
 */
package com.braralio.util;

import android.content.Context;
import android.os.AsyncTask;

import com.app.model.ApiException;
import com.app.model.ArtistInfo;
import com.braralio.MuzApplication;
import com.braralio.account.Account;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

class UserInfoTask extends AsyncTask {
    private Context ctx;
    private UserCallback callback;

    UserInfoTask(Context context, UserCallback userCallback) {
        ctx = context;
        callback = userCallback;
    }

    /**
     * Only the first Account is used. The callback runs only when at least one user comes back,
     * after savePreferences returns; IO, JSON and API errors are printed and the callback is
     * skipped.
     */
    protected Void loadUser(Account... params) {
        Account account = params[0];
        try {
            ArrayList <ArtistInfo> info=MuzApplication.getInstance().getVkApi().getUsers("bdate,sex,photo_100");
            if (info.size()>0){
                ArtistInfo aInfo=info.get(0);
                account.fillFrom(aInfo);
                account.savePreferences(ctx);
                if (callback!=null){
                    callback.onUserLoaded(account);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadUser((Account[])params);
    }

}
