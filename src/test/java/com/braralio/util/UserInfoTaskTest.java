/*
 * Checks that a profile fetch run against StubServer writes the fetched first and last name, sex
 * and photo into the stored account, which then counts as complete.
 */
package com.braralio.util;

import static org.junit.Assert.assertEquals;

import com.braralio.MuzApplication;
import com.braralio.account.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTaskTest {

    @Test
    public void profileFillsAndSavesAccount() throws Exception {
        StubServer.start();
        MuzApplication app = MuzApplication.getInstance();
        // The token must match a user in stubs/data.json, since StubServer's API answers any other
        // token with error 5.
        Account account = new Account("token-anna-0002", 2);
        account.savePreferences(app);

        // As AppUtils.loadUserInfo starts it.
        new UserInfoTask(app, null).execute(new Account[]{account}).get();
        // get() returns once the task's background part is done; idling the main looper runs what
        // the task posted there before the account is read back.
        ShadowLooper.idleMainLooper();

        Account stored = Account.load(app);
        assertEquals("Anna", stored.firstName);
        assertEquals("Smirnova", stored.lastName);
        assertEquals(1, stored.sex);
        assertEquals("http://api.vk.com/photo/u2.png", stored.photo);
        assertEquals(true, stored.isProfileComplete());
    }
}
