/*
 * Notified with the filled and saved Account, from UserInfoTask's background thread.
 */
package com.braralio.util;

import com.braralio.account.Account;

public interface UserCallback {
    void onUserLoaded(Account usr);
}
