/*
 * Drives each loader against the API with StubServer started and an account saved, and checks what
 * the listeners receive. The static load helper turns a loader's asynchronous callback into a
 * return value and waits for the loader to go idle, so the same loader can be started again for
 * its next page. Tests cover paging, albums and wall posts with their tracks, recommendations,
 * genre and search lists, a hashtag feed with profiles and dates, and the error path without a
 * token.
 */
package com.braralio.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.model.Album;
import com.app.model.ArtistInfo;
import com.app.model.AudioTrack;
import com.app.model.ResultGroup;
import com.braralio.MuzApplication;
import com.braralio.account.Account;
import com.braralio.adapter.AlbumsGroupItem;
import com.braralio.adapter.WallGroupItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {

    /** Runs one load of a loader and hands back what its listener got. */
    static Object load(BaseLoader loader) throws Exception {
        // A one-element array, since the anonymous listener can only capture effectively final
        // locals; an error is stored as an Exception so callers tell it apart by type.
        final Object[] result = new Object[1];
        final CountDownLatch latch = new CountDownLatch(1);
        loader.setListener(new LoadListener() {
            public void onLoaded(Object posts) {
                result[0] = posts;
                latch.countDown();
            }

            public void onError(String message) {
                result[0] = new Exception(message);
                latch.countDown();
            }
        });
        loader.start();
        // Waits up to twenty seconds; a loader that never calls back fails the test here instead
        // of hanging.
        assertTrue(latch.await(20, TimeUnit.SECONDS));
        // The loader goes back to idle just after its listener returns.
        while (loader.getState() != LoadState.IDLE)
            Thread.sleep(10);
        return result[0];
    }

    /**
     * Joins the tracks' titles with bars, for example Cold River and Paper Moon give "Cold
     * River|Paper Moon"; any element that is not an AudioTrack throws.
     */
    private static String names(List tracks) {
        StringBuilder names = new StringBuilder();
        for (Object track : tracks)
            names.append(names.length() > 0 ? "|" : "").append(((AudioTrack) track).title);
        return names.toString();
    }

    @Before
    public void signIn() throws Exception {
        StubServer.start();
        // Saves the account whose token the API calls send; each test starts with StubServer
        // running.
        new Account("token-ivan-0001", 1).savePreferences(MuzApplication.getInstance());
    }

    @Test
    public void feedPagesThroughOwnersAudio() throws Exception {
        // Three a page: the first load gives three tracks, the second the remaining two, and the
        // third an empty list, which is how the end shows.
        FeedLoader loader = new FeedLoader(MuzApplication.getInstance().getVkApi(), 1, false, 3);
        assertEquals("Cold River|Paper Moon|Slow Tide", names((List) load(loader)));
        List next = (List) load(loader);
        assertEquals("Open Road|Night & Day", names(next));
        assertEquals(1, ((AudioTrack) next.get(0)).ownerId);
        assertEquals(199, ((AudioTrack) next.get(0)).duration);
        assertEquals(0, ((List) load(loader)).size());
    }

    @Test
    public void albumsCarryTheirTracks() throws Exception {
        // A page size of ten holds both albums, each carrying its own tracks.
        List groups = (List) load(new AudioListLoader(MuzApplication.getInstance().getVkApi(), 1, false, 10));
        assertEquals(2, groups.size());
        AlbumsGroupItem first = (AlbumsGroupItem) groups.get(0);
        assertEquals("Road trip", ((Album) first.group).title);
        assertEquals("Cold River|Paper Moon", names(first.items));
        assertEquals("Slow Tide", names(((AlbumsGroupItem) groups.get(1)).items));
    }

    @Test
    public void wallTracksGroupedByPost() throws Exception {
        List groups = (List) load(new AudioGroupLoader(MuzApplication.getInstance().getVkApi(), 1, false, 10));
        // The newer post has no audio and is left out.
        assertEquals(1, groups.size());
        WallGroupItem post = (WallGroupItem) groups.get(0);
        assertEquals("Morning set", post.group.text);
        assertEquals("Cold River|Paper Moon", names(post.items));
    }

    @Test
    public void recommendationsGenresAndSearch() throws Exception {
        assertEquals("Lighthouse|Glass Garden|Forge|Static",
                names((List) load(new PlaylistLoader(MuzApplication.getInstance().getVkApi(), 1, false, 50))));
        // As GenreListFragment builds it: 50 a page, genre 9.
        assertEquals("Slow Tide|Lighthouse|Harbor Lights",
                names((List) load(new PagingLoader(MuzApplication.getInstance().getVkApi(), 50, 9))));
        // Without strict, a query by artist name finds that artist's two tracks.
        assertEquals("Paper Moon|Glass Garden",
                names((List) load(new SearchLoader(MuzApplication.getInstance().getVkApi(), "marta bell", 50, false))));
        // Strict searches the artist only.
        assertEquals(0, ((List) load(new SearchLoader(MuzApplication.getInstance().getVkApi(), "moon", 50, true))).size());
    }

    @Test
    public void hashtagFeedHasNamesDatesAndCursor() throws Exception {
        MediaLoader loader = new MediaLoader(MuzApplication.getInstance().getVkApi(), 1);
        // Each load of the same loader returns the next page of the hashtag feed, one track a page
        // here, with the posting profile and the post's date.
        MediaResult first = (MediaResult) load(loader);
        assertEquals("Forge", names(first.audios));
        assertEquals("Oleg", ((ArtistInfo) first.profiles.get(0)).firstName);
        assertEquals(1765300000L, ((ResultGroup) first.containers.get(0)).date);
        MediaResult second = (MediaResult) load(loader);
        assertEquals("Lighthouse", names(second.audios));
        assertEquals("Anna", ((ArtistInfo) second.profiles.get(0)).firstName);
    }

    @Test
    public void missingTokenEndsInApiErrorMessage() throws Exception {
        // Saving an account with a null token replaces the one from signIn, so the load reports
        // the API's error text through onError, which load returns as an Exception.
        new Account(null, 0).savePreferences(MuzApplication.getInstance());
        Object result = load(new FeedLoader(MuzApplication.getInstance().getVkApi(), 1, false, 3));
        assertEquals("User authorization failed: invalid access_token.", ((Exception) result).getMessage());
    }
}
