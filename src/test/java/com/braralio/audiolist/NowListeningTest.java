/*
 * Posts a wall entry with a track and the player's hashtag, opens drawer row 4 and checks that
 * each shared track is listed with its artist, title, age and poster, the fresh post first;
 * tapping a poster's name then opens that poster's audio.
 */
package com.braralio.audiolist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braralio.AppHost;
import com.braralio.R;

import org.junit.Test;

public class NowListeningTest extends MainScreenCase {

    @Test
    public void nowListeningShowsPostersAndOpensTheirAudio() throws Exception {
        // A track shared just now, as the player's share does.
        app.getVkApi().wallPost(2, "Evening #BraraLioPlayer", java.util.Arrays.asList("audio1_103"), null, false, false, false, "", "");
        AppHost.tapDrawerRow(activity, 4);
        expect("Blue Harbor\\|Slow Tide\\|\\d+ sec ago by \\|Ivan Petrov .*Iron Vale\\|Forge\\|.* by \\|Oleg Ivanov .*Blue Harbor\\|Lighthouse\\|.* by \\|Anna Smirnova");
        // The poster is the last touchable text view that starts with that name; if none matches,
        // the click below throws.
        TextView poster = null;
        for (View v : activity.findViewById(R.id.content_frame).getTouchables())
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith("Oleg Ivanov"))
                poster = (TextView) v;
        poster.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        expect("Forge.*Static");
    }
}
