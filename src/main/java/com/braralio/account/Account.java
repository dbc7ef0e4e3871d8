/*
 * Keeps the signed-in user's access token, user id and profile fields, and stores them in the
 * default SharedPreferences under fixed keys. load makes an empty account and reads every field
 * back. savePreferences writes the same keys back. fillFrom copies only the profile fields from an
 * ArtistInfo, so token and id are untouched and nothing is saved until savePreferences is called.
 */
package com.braralio.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.app.model.ArtistInfo;

public class Account {
    public String accessToken;
    public long userId;

    //profile data
    public int sex = -1;
    public String bdate = "";
    public String photo = "";
    public String firstName = "";
    public String lastName = "";

    public Account() {
    }

    public Account(String accessToken, long userId) {
        this();
        this.accessToken = accessToken;
        this.userId = userId;
    }

    /**
     * Returns defaults when nothing is stored: a null token, userId 0, sex -1 and empty strings.
     * These are the same values a new Account() holds.
     */
    public static Account load(Context context) {
        Account account = new Account();
        account.readPreferences(context);
        return account;
    }

    private void readPreferences(Context context) {
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        accessToken = myPrefs.getString("access_token", null);
        userId = myPrefs.getLong("user_id", 0);
        bdate = myPrefs.getString("bdate", "");
        // A sex of -1 means the value is unset, and isProfileComplete treats it that way.
        sex = myPrefs.getInt("sex", -1);
        photo = myPrefs.getString("photo", "");
        firstName = myPrefs.getString("fname", "");
        lastName = myPrefs.getString("lname", "");

    }

    public void fillFrom(ArtistInfo info) {
        this.sex = info.sex;
        this.bdate = info.bdate;
        this.photo = info.photo;
        this.firstName = info.firstName;
        this.lastName = info.lastName;
    }

    /**
     * Only sex, photo and firstName are checked; bdate and lastName can be empty. Example: sex 1,
     * photo "p", firstName "" gives false.
     */
    public boolean isProfileComplete() {
        boolean result = true;
        result &= sex != -1;
        result &= !TextUtils.isEmpty(photo);
        result &= !TextUtils.isEmpty(firstName);

        return result;
    }

    public void savePreferences(Context context) {
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor myPrefsEditor = myPrefs.edit();
        myPrefsEditor.putString("access_token", accessToken);
        myPrefsEditor.putLong("user_id", userId);
        myPrefsEditor.putInt("sex", sex);
        myPrefsEditor.putString("bdate", bdate);
        myPrefsEditor.putString("photo", photo);
        myPrefsEditor.putString("fname", firstName);
        myPrefsEditor.putString("lname", lastName);
        // commit writes synchronously on the calling thread.
        myPrefsEditor.commit();
    }

    public boolean hasAccessToken() {
        // Tokens shorter than five characters count as absent. Example: "abcd" gives false, and so
        // does a null token.
        return accessToken != null && accessToken.length() >= 5;
    }
}
