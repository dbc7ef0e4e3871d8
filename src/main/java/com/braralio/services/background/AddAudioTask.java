/*
 * Adds one audio track to the user's list through the application's API client, then reports the
 * outcome as a toast. The request runs on whatever thread executes this Runnable. The toast is
 * posted as a ToastTask to the main looper and carries one of three messages: the success string,
 * a fixed notice for a zero audio id, or the exception message.
 */
package com.braralio.services.background;

import android.os.Handler;

import com.app.model.ApiException;
import com.braralio.MuzApplication;
import com.braralio.R;

import java.io.IOException;

import org.json.JSONException;

class AddAudioTask implements Runnable {

    final MusicPlayer service;
    final long audioId;
    final long ownerId;

    AddAudioTask(MusicPlayer service, long audioId, long ownerId) {
        this.service = service;
        this.audioId = audioId;
        this.ownerId = ownerId;
    }

    @Override
    public void run() {
        String msg = service.context.getString(R.string.added);
        try {
            if (audioId != 0)
                MuzApplication.getInstance().getVkApi().addAudio(ownerId, audioId, 0l);
            else
                msg = "you already have this audio";
        } catch (IOException e) {
            e.printStackTrace();
            msg = e.getMessage();
        } catch (JSONException e) {
            e.printStackTrace();
            msg = e.getMessage();
        } catch (ApiException e) {
            e.printStackTrace();
            msg = e.getMessage();
        }

        Handler h = new Handler(service.context.getMainLooper());
        h.post(new ToastTask(this, msg));

    }

}
