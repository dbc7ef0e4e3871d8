/*
 * The main activity. onCreate builds the drawer, the eight tab screens behind a
 * TabFragmentSwitcher, two content observers that count the cached and download tables, a binding
 * to the music service and the player panel. onDestroy tears the observers, the panel and the
 * binding down again. Drawer taps arrive in onDrawerItemSelected, which maps a row either to a Tab
 * (row minus one) or to the folder picker; tab changes arrive in onTabSelected, which sets the
 * action bar title. The activity registers itself with MuzApplication so that other parts can call
 * openProfile, refresh, onTextItemClick or collapseSlidingView.
 */
package com.braralio.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.braralio.DB.contracts.CachedTable;
import com.braralio.DB.contracts.DownloadsTable;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.account.Account;
import com.braralio.audiolist.AudioListFragment;
import com.braralio.audiolist.AudioListFragment2;
import com.braralio.audiolist.AudioLoadingFragment;
import com.braralio.audiolist.CachedListFragment;
import com.braralio.audiolist.ChartFragment;
import com.braralio.audiolist.FriendsGridFragment;
import com.braralio.audiolist.GenreListFragment;
import com.braralio.audiolist.SearchListFragment;
import com.braralio.player.ui.PlayerPanelController;
import com.braralio.services.BraraLioService;
import com.braralio.util.AppUtils;
import com.braralio.util.StorageUtils;
import com.braralio.util.UserCallback;
import com.braralio.view.SlidingView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

/**
 * The launcher screen: the side drawer with its counts, the screens of each Tab in the content
 * frame, the sliding player panel and the ad banner. While it is up it is the application's
 * fragment mediator.
 */
public class VKMuz extends Activity implements TabListener, UserCallback {
    /**
     * onActivityResult saves a returned path only for this request code and RESULT_OK.
     */
    static final int FOLDER_REQUEST = 1;

    /**
     * True until the first main screen is destroyed; the service connection logs only then.
     */
    static boolean sFirstRun = true;

    DrawerLayout drawerLayout;
    View slideMenuLayout;
    ListView drawerList;
    MainDrawerToggle drawerToggle;
    /**
     * Number of cached tracks, shown on drawer row 6.
     */
    int cachedCount;
    /**
     * Number of tracks in the download queue, shown on drawer row 7.
     */
    int downloadCount;
    /**
     * Recomputed in onTabSelected from the tab's ordinal plus one.
     */
    String currentTitle;

    /**
     * Created with the activity on the main thread, so it posts to the main looper; the observers
     * use it, and so does the delayed panel expand.
     */
    private final Handler handler = new Handler();
    /**
     * Read once in onCreate and replaced when onUserLoaded delivers fresh data; row 0's name and
     * the user's own uid come from it.
     */
    private Account account;
    private SlidingView slidingView;
    private TabFragmentSwitcher switcher;
    private PlayerPanelController playerPanel;
    private AudioCountObserver audioCountObserver;
    private DownloadCountObserver downloadCountObserver;
    private MusicServiceConnection serviceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be read before the ad and user-info requests below, which use it.
        account = MuzApplication.getInstance().getAccount();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        slideMenuLayout = findViewById(R.id.slide_menu);
        drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new SlideMenuAdapter(this));
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        drawerToggle = new MainDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // The order must match Tab's ordinals: the drawer maps row n to Tab n-1, and
        // onDrawerItemSelected casts the fragment at Tab.AUDIO's ordinal to AudioListFragment.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new FriendsGridFragment());
        fragments.add(new AudioListFragment());
        fragments.add(new GenreListFragment());
        fragments.add(new AudioListFragment2());
        fragments.add(new ChartFragment());
        fragments.add(new CachedListFragment());
        fragments.add(new AudioLoadingFragment());
        fragments.add(new SearchListFragment());
        switcher = new TabFragmentSwitcher(fragments, this, R.id.content_frame, this);

        // Each observer is registered and then triggered once by hand, so the drawer counts are
        // filled before any table change arrives.
        audioCountObserver = new AudioCountObserver(this, handler);
        audioCountObserver.register(this, CachedTable.cachedUri, false);
        audioCountObserver.onContentChanged();
        downloadCountObserver = new DownloadCountObserver(this, handler);
        downloadCountObserver.register(this, DownloadsTable.downloadsUri, false);
        downloadCountObserver.onContentChanged();

        serviceConnection = new MusicServiceConnection(this);
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy releases this
        // binding.
        bindService(new Intent(this, BraraLioService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        slidingView = (SlidingView) findViewById(R.id.sliding_view);
        slidingView.setSlidingListener(new ActionBarVisibilityListener(this));
        playerPanel = new PlayerPanelController(this, findViewById(R.id.player_panel));

        AppUtils.loadAdInto((AdView) findViewById(R.id.ad_view), account);
        // This activity is passed as the UserCallback, so the loaded user comes back through
        // onUserLoaded.
        AppUtils.loadUserInfo(account, this, this);
        MuzApplication.getInstance().setFragmentMediator(this);

        // An intent from a notification or the widget picks its own screen; otherwise AUDIO opens
        // as the default.
        if (!handleIntent(getIntent()))
            switcher.showTab(Tab.AUDIO);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the drawer indicator in line with the drawer's restored open or closed state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the toggle handles the item, the default handling is skipped.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is already running here, so the result is ignored and the current screen
        // stays unless an extra asks for another one.
        handleIntent(intent);
    }

    /**
     * The extras other parts open this screen with: "playervisible" from the playing
     * notification, "activefragment" = "loadqueue" from the download notification, "widget" from
     * the widget's cover. Returns whether a screen was chosen.
     */
    private boolean handleIntent(Intent intent) {
        if (intent == null)
            return false;
        if (intent.hasExtra("playervisible") || intent.hasExtra("widget")) {
            // On a cold start there is no screen yet, so AUDIO is shown first under the expanded
            // panel.
            if (switcher.getCurrentIndex() < 0)
                switcher.showTab(Tab.AUDIO);
            // Posting runs expand later on the main thread, after onCreate or onNewIntent has
            // returned.
            handler.post(slidingView::expand);
            return true;
        }
        // Calling equals on the literal keeps a missing extra (null) from throwing.
        if ("loadqueue".equals(intent.getStringExtra("activefragment"))) {
            switcher.showTab(Tab.CACHING);
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startHandle here and stopHandle in onPause bracket the time this screen is in front.
        MuzApplication.getInstance().getServiceHelper().startHandle();
    }

    @Override
    protected void onPause() {
        MuzApplication.getInstance().getServiceHelper().stopHandle();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A newer main screen may already have registered itself; clearing only our own
        // registration keeps that one set.
        if (MuzApplication.getInstance().getFragmentMediator() == this)
            MuzApplication.getInstance().setFragmentMediator(null);
        audioCountObserver.unregister(this);
        downloadCountObserver.unregister(this);
        playerPanel.release();
        unbindService(serviceConnection);
        sFirstRun = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, leaves the saved path unchanged.
        if (requestCode == FOLDER_REQUEST && resultCode == RESULT_OK && data != null)
            StorageUtils.saveAudioPath(data.getStringExtra("file_path"));
    }

    /**
     * Row 0 is the signed-in user's name, rows 1 to 8 the screens of Tab ordinal row-1, row 9 the
     * download folder.
     */
    String getTitleForPosition(int position) {
        switch (position) {
            case 0:
                // trim drops the joining space when a name is empty, e.g. "Ann" and "" give "Ann".
                return (account.firstName + " " + account.lastName).trim();
            case 1:
                return getString(R.string.title_activity_friends);
            case 2:
                return getString(R.string.title_activity_audios);
            case 3:
                return getString(R.string.title_popular);
            case 4:
                return getString(R.string.title_nowlisten);
            case 5:
                return getString(R.string.title_charts);
            case 6:
                return getString(R.string.title_cached);
            case 7:
                return getString(R.string.title_caching);
            case 8:
                return getString(R.string.title_search);
            default:
                // Every position outside 0 to 8 falls through to the folder title.
                return getString(R.string.title_folder);
        }
    }

    void onDrawerItemSelected(int position) {
        // Row 0 (the user's name) and the AUDIO row both mean the user's own audio.
        if (position == 0 || position == Tab.AUDIO.ordinal() + 1) {
            // The user's own audio: the shown list goes back to them, or the screen opens on them.
            if (switcher.getCurrentIndex() == Tab.AUDIO.ordinal()) {
                ((AudioListFragment) switcher.getCurrentFragment()).reload();
                return;
            }
            // The same args shape openProfile expects: the signed-in user's uid with group false.
            Bundle args = new Bundle();
            args.putLong("uid", account.userId);
            args.putBoolean("group", false);
            openProfile(args);
        } else if (position <= Tab.values().length) {
            // Rows up to Tab.values().length map to the Tab at position-1, e.g. row 7 to ordinal
            // 6; rows past that open the folder picker.
            switcher.showTab(Tab.values()[position - 1]);
        } else {
            startActivityForResult(new Intent(this, FolderPickerActivity.class), FOLDER_REQUEST);
        }
    }

    @Override
    public void onTabSelected(Tab tab) {
        // Reuses the drawer's row numbering, hence ordinal + 1.
        currentTitle = getTitleForPosition(tab.ordinal() + 1);
        getActionBar().setTitle(currentTitle);
    }

    /**
     * Runs on the task's thread: the drawer's row 0 is refreshed on the main thread.
     */
    @Override
    public void onUserLoaded(Account usr) {
        account = usr;
        // refresh touches the drawer's adapter, so it has to run on the main thread.
        runOnUiThread(this::refresh);
    }

    /**
     * Opens the AUDIO screen for the owner in args ("uid", "group").
     */
    public void openProfile(Bundle args) {
        switcher.showTab(Tab.AUDIO, args);
    }

    /**
     * Tracks were queued for download or saved: the drawer's counts follow.
     */
    public void refresh() {
        // Recounts both tables now instead of waiting for a change notification, then redraws the
        // drawer rows that show the counts.
        audioCountObserver.onContentChanged();
        downloadCountObserver.onContentChanged();
        ((BaseAdapter) drawerList.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Searches for the text tapped in the player panel.
     */
    public void onTextItemClick(String text) {
        Bundle args = new Bundle();
        args.putString("search", text);
        // The tapped text reaches the SEARCH screen under the "search" key.
        switcher.showTab(Tab.SEARCH, args);
    }

    public void collapseSlidingView() {
        slidingView.collapse();
    }
}
