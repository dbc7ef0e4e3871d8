/*
 * FriendsLoader calls this on its own thread with the complete list of loaded items.
 */
package com.braralio.audiolist;

import java.util.List;

public interface ResultListener {
    void onResult(List result);
}
