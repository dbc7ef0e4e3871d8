/*
 * On the loader's thread, fetches the friends list for tab 0, or for any other tab the groups list
 * sorted by name, and passes it to a ResultListener. Progress is shown and hidden by tasks posted
 * to the fragment's handler. The loader registers itself in fragment.friendsLoader while it runs.
 */
package com.braralio.audiolist;

import com.braralio.MuzApplication;
import com.braralio.core.ListItem;
import com.braralio.core.NameComparator;
import com.braralio.loading.LoadListener;
import com.braralio.loading.Loader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FriendsLoader extends Loader {
    final FriendsFragment fragment;
    private ResultListener resultListener;

    public FriendsLoader(FriendsFragment fragment, LoadListener loadListener,
                         int timeout, ResultListener resultListener) {
        super(loadListener, timeout);
        this.fragment = fragment;
        this.resultListener = resultListener;
    }

    @Override
    public void load() {
        fragment.friendsLoader = this;
        // An interruption here reports to the LoadListener and returns without posting a progress
        // task, because this check is outside the try.
        if (interrupted) {
            listener.onStop("interrupted ");
            fragment.friendsLoader = null;
            return;
        }
        try {
            fragment.handler.post(new ShowProgressTask(this));
            List list = new ArrayList();
            if (FriendsFragment.tabIndex == 0) {
                list.addAll(ListItem.fromUsers(MuzApplication.getInstance().getVkApi().
                        getFriends(0l, "uid, first_name, last_name, photo, photo_100", 0)));
            } else {
                ArrayList items = MuzApplication.getInstance().getVkApi().getGroups(0l);
                Collections.sort(items, new NameComparator());
                list.addAll(ListItem.fromGroups(items));
            }
            // This return is inside the try, so the finally block still clears friendsLoader and
            // posts HideProgressTask.
            if (interrupted) {
                listener.onStop("interrupted ");
                fragment.friendsLoader = null;
                return;
            }
            // onResult runs on this loader's thread; the listeners in this package post from there
            // to the UI handler.
            if (resultListener != null)
                resultListener.onResult(list);

        } catch (Exception e) {
            // Any failure skips onResult, but progress is still hidden in finally.
            e.printStackTrace();
        } finally {
            fragment.friendsLoader = null;
            fragment.handler.post(new HideProgressTask(this));
        }
    }
}
