/*
 * Runs on its own thread. It posts the chosen track to the user's wall through the API client,
 * then calls addAudio for the same track, and finally shows a toast on the main thread. The toast
 * text starts as the shared-message resource and is replaced by the exception message if the wall
 * post fails.
 */
package com.braralio.core.actions;

import android.os.Handler;

import com.app.model.ApiException;
import com.app.model.VkApiClient;
import com.braralio.MuzApplication;
import com.braralio.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class ShareTask implements Runnable {
    final AddToWallCommand command;

    ShareTask(AddToWallCommand command) {
        this.command = command;
    }

    @Override
    public void run() {
        String string=command.context.getString(R.string.sharedtoast);
        VkApiClient vkClient=MuzApplication.getInstance().getVkApi();
        long id=MuzApplication.getInstance().getAccount().userId;
        String text=command.message+"\n"+command.context.getString(R.string.ilistenthis)+" #BraraLioPlayer" ;
        List<String> attachments=new ArrayList<String>();
        // The attachment is "audio" + owner id + "_" + audio id, followed by a store link; for
        // example, owner 5 and audio 7 give "audio5_7,...".
        attachments.add("audio"+command.ownerId+"_"+command.audioId+",https://play.google.com/store/apps/details?id=com.braralio");
        try{

            // IOException, JSONException and ApiException all produce the same outcome: a stack trace, and
            // the exception message is shown instead.
            vkClient.wallPost(id,text,attachments,null,false,false,false,"","");
        } catch(IOException  je){
            je.printStackTrace();
            string=je.getMessage();
        } catch(JSONException  je){
            je.printStackTrace();
            string=je.getMessage();
        } catch(ApiException  je){
            je.printStackTrace();
            string=je.getMessage();
        }

        try{
            // Any failure here is swallowed, so the toast reflects only the wall-post outcome.
            vkClient.addAudio(command.audioId,command.ownerId,47931932l);
        } catch(Exception je){
            // failures here are ignored

        }

         // Toasts must be shown from the main looper, so the result is posted there instead of
         // being shown from this worker thread.
         Handler handler=new Handler(command.context.getMainLooper());
         handler.post(new ToastRunnable(this,string));
    }

     }
