/*
 * Loads a page of wall posts and groups their audio attachments by post. loadGroups fetches count
 * posts from the current offset, using the negated owner id when the flag is set. It then collects
 * a key for each audio attachment and looks the tracks up in batches of 50, pausing after each
 * batch. Finally it pairs the fetched tracks back with their posts, leaving out posts with no
 * match. Offset grows by the posts received, so repeated runs page forward.
 */
package com.braralio.loader;

import com.app.model.Attachment;
import com.app.model.AudioTrack;
import com.app.model.VkApiClient;
import com.app.model.WallPost;
import com.braralio.MuzApplication;
import com.braralio.adapter.WallGroupItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AudioGroupLoader extends ApiLoader {
    private long ownerId;
    private boolean negated;
    private int count;
    private int offset;

    public AudioGroupLoader(VkApiClient api, long ownerId, boolean negated, int count) {
        super(api);

        this.ownerId = ownerId;
        this.negated = negated;
        this.count = count;

        this.offset = 0;
    }

    protected List loadGroups() throws IOException, InterruptedException, JSONException {
        // получение постов стены
        ArrayList<WallPost> posts = MuzApplication.getInstance().getVkApi().getWallPosts(negated ? -ownerId : ownerId, count, offset);

        // Offset moves by the posts actually returned, not by count; e.g. offset 0 and 20 posts
        // returned make the next call start at 20.
        offset += posts.size();

        // получение идентификаторов песен вкупе со всеми владельцами
        List<String> audio_ids = new ArrayList<String>();

        for (WallPost post : posts) {

            if (post.attachments.size() >= 1) {

                for (Attachment a : post.attachments) {
                    if (a.audio != null) {
                        // The key joins the owner id and the track id with an underscore; these
                        // keys are what getAudioByIds receives.
                        audio_ids.add(a.audio.ownerId + "_" + a.audio.id);
                    }
                }
            }
        }

        // получение данных о присоединённых к постам аудиозаписям
        ArrayList<AudioTrack> audios = new ArrayList<AudioTrack>();

        List audio_groups = new ArrayList<List<String>>();

        int start_pos = 0;
        int chunk_size = 50;

        // Splits ids into chunks of 50 for batched lookup; e.g. 120 ids give 0–49, 50–99, 100–119.
        // No ids means no chunks.
        for (int i = 0; i < audio_ids.size(); i++) {

            if (i == start_pos + chunk_size - 1) {
                audio_groups.add(audio_ids.subList(start_pos, start_pos + chunk_size));

                start_pos += chunk_size;

            }

            // Adds the tail chunk on the last index unless a full chunk has just closed there;
            // with exactly 100 ids, start_pos reaches 100 and nothing more is added.
            if (i == audio_ids.size() - 1 && start_pos < audio_ids.size()) {
                audio_groups.add(audio_ids.subList(start_pos, audio_ids.size()));
            }

        }

        for (List<String> ag : (List<List<String>>) audio_groups) {
            audios.addAll(MuzApplication.getInstance().getVkApi().getAudioByIds(ag));

            // The 505 ms wait follows every batch, including the last, so three batches add about
            // 1.5 s.
            Thread.sleep(505);
        }

        // создание групп и добавление их в выходной список

        List groups = new ArrayList<WallGroupItem>();

        // Matches fetched tracks back to posts by track id and owner.
        for (WallPost post : posts) {

            List postTracks = new ArrayList<AudioTrack>();

            if (post.attachments.size() >= 1) {

                for (Attachment a : post.attachments) {
                    if (a.audio != null) {

                        for (AudioTrack at : audios) {

                            // A track is added when both id and owner id match, so a track that
                            // appears twice in audios is added twice here.
                            if (at.id == a.audio.id && at.ownerId == a.audio.ownerId) {

                                postTracks.add(at);

                            }

                        }

                    }
                }

                if (postTracks.size() > 0) {

                    WallGroupItem groupItem = new WallGroupItem();
                    groupItem.items = postTracks;
                    groupItem.group = post;

                    groups.add(groupItem);

                }

            }

        }

        return groups;
    }

    @Override
    protected Object doInBackground() throws IOException, InterruptedException, JSONException {
        return loadGroups();
    }
}
