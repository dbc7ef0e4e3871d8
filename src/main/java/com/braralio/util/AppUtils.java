/*
 * Static helpers used around the app: a share intent for audio, ad request targeting built from an
 * Account, relative time labels, a playlist shuffle written through the content provider, and
 * reflective hooks into the framework's internal action bar classes. The hook path runs
 * hookActionModeClose, which finds the mode's context view and posts hookContextView to the main
 * looper. That method installs a HierarchyListener and calls hookCloseButton, which wraps the
 * close button's click listener so the supplied listener runs before the original one. Reflection
 * failures are printed and otherwise ignored.
 */
package com.braralio.util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.provider.BaseColumns;
import android.view.ActionMode;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.braralio.DB.contracts.PlaylistTable;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.account.Account;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class AppUtils {

    /**
     * The whole list goes into EXTRA_STREAM as one extra, and the MIME type is fixed to MPEG audio
     * for every item.
     */
    public static Intent createShareIntent(ArrayList uris) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("audio/mpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uris);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "I shared this files with BraraLio");
        return shareIntent;

    }

    /**
     * A sex value of 2 maps to gender code 1, and a value of 1 maps to code 2; any other value
     * leaves the gender unset.
     */
    public static AdRequest.Builder createAdRequest(Account account) {
        AdRequest.Builder req = new AdRequest.Builder();
        if (account.sex == 2)
            req.setGender(1);
        else if (account.sex == 1)
            req.setGender(2);
        // bdate is read as day.month.year, so "5.3.1990" gives day 5, month 3 and year 1990, which
        // is calendar month 2. A missing, short or non-numeric date throws inside the try, and the
        // request is returned without a birthday.
        try {
            String[] dateParts = account.bdate.split("\\.");
            int day = Integer.parseInt(dateParts[0]);
            int month = Integer.parseInt(dateParts[1]);
            int year = Integer.parseInt(dateParts[2]);
            // GregorianCalendar months are zero-based
            GregorianCalendar cal = new GregorianCalendar(year, month - 1, day);
            req.setBirthday(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return req;
    }

    /**
     * unixTime is in seconds. Under a minute the raw seconds are shown, and under an hour the
     * whole minutes, so 150 seconds ago gives "2 " plus the minutes label. Older times are
     * formatted as day, month and clock time in the default locale.
     */
    public static String formatRelativeTime(long unixTime) {
        Date dateNow = new Date();
        Date songDate = new Date(unixTime * 1000L);
        // Milliseconds are divided down to seconds before subtracting, so both operands share a
        // unit.
        long secondsPassed = (dateNow.getTime() / 1000) - unixTime;
        if (secondsPassed < 60 * 60) {
            if (secondsPassed < 60) {
                return secondsPassed
                        + " "
                        + MuzApplication.getInstance().getString(
                                R.string.secsago);
            } else {
                return secondsPassed
                        / 60
                        + " "
                        + MuzApplication.getInstance().getString(
                                R.string.minutesago);
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM  HH:mm");
            return sdf.format(songDate);
        }
    }

    /**
     * Reads the internal action bar's private mActionMode field and finishes that mode if one is
     * set. The bar is read through that class's field, so it must be an instance of that class; a
     * missing class or field is printed and ignored.
     */
    public static void finishActionMode(Activity act) {
        ActionBar bar = act.getActionBar();
        if (bar != null) {
            Class <?> barimpl;
            try {
                barimpl = Class.forName("com.android.internal.app.WindowDecorActionBar");
                Field actMode = barimpl.getDeclaredField("mActionMode");
                actMode.setAccessible(true);
                ActionMode mode = (ActionMode) actMode.get(bar);
                if (mode != null) {
                    mode.finish();
                }
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }

        }
    }
    
    /**
     * Gives every playlist row a new playorder drawn from a shuffled 1..n sequence, so three rows
     * might get 2, 3 and 1 in row order. A null or empty query result only closes the cursor.
     */
    public static void reorderPlaylist(Context context) {
		ContentResolver resolver = context.getContentResolver();
		// load current playlist
		Cursor curPlaylist = resolver.query(PlaylistTable.playlistUri, null, null, null,
				null);

		if (CursorUtils.isEmpty(curPlaylist)) {
			CursorUtils.closeCursor(curPlaylist);
		} else {
			
			ArrayList <Integer> shuffledIndices=BatchUtils.createShuffledIndices(curPlaylist.getCount());
			ArrayList<ContentProviderOperation> updateOps = new ArrayList<ContentProviderOperation>();
			ArrayList<Integer> itemIds = new ArrayList<Integer>();
			//to fetch all item ids and save them
			while (!curPlaylist.isAfterLast()) {
				itemIds.add(curPlaylist.getInt(curPlaylist
                        .getColumnIndex(BaseColumns._ID)));
	            curPlaylist.moveToNext();
	        }
			// The ids are copied out first so the cursor can be closed before any update is built.
			CursorUtils.closeCursor(curPlaylist);
			//prepare ops
			for (Integer itemid:itemIds){
				ContentValues cv = new ContentValues();
                // Each row takes the head of the shuffled list, which is then removed, so every
                // index is used once. The list length equals the cursor count, which matches the
                // number of ids read.
                cv.put("playorder",
                		shuffledIndices.get(0));
                shuffledIndices.remove(0);
                ContentProviderOperation op = ContentProviderOperation
                        .newUpdate(PlaylistTable.playlistUri)
                		.withSelection(BaseColumns._ID+" = ?", new String[]{String.valueOf(itemid)})
                		.withValues(cv).build();
				updateOps.add(op);
			}

    		try {
				// Updates go out in chunks of 100. Observers are notified only after all chunks
				// succeed; a failure leaves the earlier chunks applied with no notification.
				BatchUtils.applyInBatches(updateOps,100,context);
				resolver.notifyChange(PlaylistTable.playlistUri, null);
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}

		}
		
	}

    /**
     * ActionModeImpl is an inner class, so its synthetic this$0 field holds the action bar that
     * owns the mode. That bar's mContextView is the view that holds the close button.
     */
    public static void hookActionModeClose(ActionMode contextMode,
            OnClickListener closeListener) {
        try {
            Class<?> contextModeImpl = Class
                    .forName("com.android.internal.app.WindowDecorActionBar$ActionModeImpl");
            Field outerBarField = contextModeImpl.getDeclaredField("this$0");
            outerBarField.setAccessible(true);
            Object actionBarImpl = outerBarField.get(contextMode);

            Class<?> actionBarClass = Class
                    .forName("com.android.internal.app.WindowDecorActionBar");
            // com.android.internal.widget.ActionBarContextView
            Field contextViewField = actionBarClass
                    .getDeclaredField("mContextView");
            contextViewField.setAccessible(true);
            final Object actContext = contextViewField.get(actionBarImpl);
            // The bar sets up its close button after the mode is created, so the hook waits
            // until then.
            new Handler(Looper.getMainLooper()).post(() -> hookContextView(actContext, closeListener));
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        }

    }

    /**
     * The listener is set before loadAd so its callbacks cover this load.
     */
    public static void loadAdInto(AdView mAdView, Account account) {
        AdRequest.Builder requestBuilder = AppUtils.createAdRequest(account);
        mAdView.setAdListener(new AdLoadListener());
        mAdView.loadAd(requestBuilder.build());

    }

    /**
     * The lookup runs on an AsyncTask, and the callback is invoked from that task's background
     * work, not on the caller's thread.
     */
    public static void loadUserInfo(Account account, Context ctx,
            UserCallback callback) {
        UserInfoTask userTask = new UserInfoTask(ctx, callback);
        userTask.execute(new Account[]{account});
    }
    
    /**
     * Package-private so that HierarchyListener can run it again whenever the bar's children
     * change. A failure at any reflective step leaves the button as it was.
     */
    static void hookCloseButton(Object actContext,
            OnClickListener closeListener){
        //hook mClose button click event
        try {
            Class<?> contextViewClass = Class
                    .forName("com.android.internal.widget.ActionBarContextView");
            Field closeButton = contextViewClass.getDeclaredField("mClose");
            closeButton.setAccessible(true);
            LinearLayout contextClose = (LinearLayout) closeButton
                    .get(actContext);
            if (contextClose != null) {
                Class<?> viewClass = Class.forName("android.view.View");
                Class<?> listenerInfoClass = Class
                        .forName("android.view.View$ListenerInfo");
                Method getInfo = viewClass.getDeclaredMethod("getListenerInfo",
                        (Class<?>[]) null);
                getInfo.setAccessible(true);
                // getListenerInfo is a hidden View method; it is invoked reflectively to reach the
                // object that holds the click listener.
                Object listenerInfo = getInfo.invoke(contextClose, (Object[]) null);
                if (listenerInfo != null) {
                    Field onClick = listenerInfoClass
                            .getDeclaredField("mOnClickListener");
                    OnClickListener clickListener = (OnClickListener) onClick
                            .get(listenerInfo);
                    // A hook left by an earlier action mode is replaced, so the close button
                    // runs the current mode's job once.
                    if (clickListener instanceof DelegatingClickListener) {
                        // The cast holds because the DelegatingClickListener built below always
                        // wraps a ChainedClickListener, whose prevListener is the listener the
                        // button had before any hook.
                        clickListener = ((ChainedClickListener) ((DelegatingClickListener) clickListener).delegate).prevListener;
                    }
                    // The installed listener runs closeListener first and then the previous
                    // listener.
                    onClick.set(listenerInfo,
                            new DelegatingClickListener(
                                    new ChainedClickListener(
                                            closeListener, clickListener)));
                }
            }
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Does nothing when the context view is null. It runs on the main looper through the post in
     * hookActionModeClose, after the bar has set up its close button.
     */
    private static void hookContextView(Object actContext,
            final OnClickListener closeListener) {
        if (actContext != null) {
            try {
                Class<?> contextViewClass = Class
                        .forName("com.android.internal.widget.ActionBarContextView");
                Field titleLayout = contextViewClass
                        .getDeclaredField("mTitleLayout");
                titleLayout.setAccessible(true);
                ViewGroup titleParent = (ViewGroup) ((View) titleLayout
                        .get(actContext)).getParent();
                // re-hook the close button whenever the bar's children change
                titleParent
                        .setOnHierarchyChangeListener(new HierarchyListener(actContext,
                                closeListener));

                // This immediate hook covers the button that is already present; later changes are
                // caught by the listener installed above.
                hookCloseButton(actContext,closeListener);
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            }

        }
    }

}
