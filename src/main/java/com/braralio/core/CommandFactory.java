/*
 * Maps an intent's "command_name" extra to one Command object, passing along the context, intent
 * and service so each command can read its own extras and act on the player. Nothing is executed
 * here; the caller must call execute() on the result. Every branch returns an object, so an
 * unknown or absent name yields EmptyCommand rather than null.
 */
package com.braralio.core;

import android.content.Context;
import android.content.Intent;

import com.braralio.core.actions.AddToMyCommand;
import com.braralio.core.actions.AddToWallCommand;
import com.braralio.core.actions.DownloadAudioCommand;
import com.braralio.core.actions.PauseAudioCommand;
import com.braralio.core.actions.PlayAudioCommand;
import com.braralio.core.actions.PlayNextCommand;
import com.braralio.core.actions.PlayPrevCommand;
import com.braralio.core.actions.ResumeAudioCommand;
import com.braralio.core.actions.SeekAudioCommand;
import com.braralio.core.actions.ShuffleCommand;
import com.braralio.core.actions.StartHandleCommand;
import com.braralio.core.actions.StopHandleCommand;
import com.braralio.core.actions.UpdateWidgetCommand;
import com.braralio.services.BraraLioService;

public class CommandFactory {

    /**
     * EmptyCommand reads this flag to decide whether to log; it is package-visible so classes in
     * this package share it.
     */
    static boolean verbose=true;

    /**
     * Each name is compared with the literal first, so a missing extra (null) matches no branch
     * and falls through to EmptyCommand instead of throwing. Matching is exact and case-sensitive:
     * "seek_audio" gives SeekAudioCommand, "SEEK_AUDIO" gives EmptyCommand, and "add_to_my" never
     * matches "add_to_my_wall".
     */
    public static Command create(Context context, Intent intent, BraraLioService service){
                        String commandName=intent.getStringExtra("command_name");
                        if ("download_audio".equals(commandName)) {
                           // This is the only command built without the service; it writes to a
                           // content provider instead of driving the player.
                           return new DownloadAudioCommand(context,intent);
                         } else
                        if ("play_audio".equals(commandName)) {
                            return new PlayAudioCommand(context,intent,service);
                        }  else
                        if ("pause_audio".equals(commandName)) {
                            return new PauseAudioCommand(context,intent,service);
                        } else
                        if ("resume_audio".equals(commandName)) {
                            return new ResumeAudioCommand(context,intent,service);
                        } else
                        if ("seek_audio".equals(commandName)) {
                            return new SeekAudioCommand(context,intent,service);
                        } else
                        if ("start_handle".equals(commandName)) {
                            return new StartHandleCommand(context,intent,service);
                        }  else
                            if ("add_to_my".equals(commandName)) {
                                return new AddToMyCommand(context,intent,service);
                        }  else
                            if ("add_to_my_wall".equals(commandName)) {
                                return new AddToWallCommand(context,intent,service);
                            }   else

                        if ("stop_handle".equals(commandName)) {
                            return new StopHandleCommand(context,intent,service);
                        } else
                        if ("play_next".equals(commandName)) {
                            return new PlayNextCommand(context,intent,service);
                        } else
                        if ("shuffle".equals(commandName)) {
                            return new ShuffleCommand(context,intent,service);
                        }   else
                        if ("updateWidget".equals(commandName)) {
                            return new UpdateWidgetCommand(context,intent,service);
                        }  else
                        if ("play_prev".equals(commandName)) {
                            return new PlayPrevCommand(context,intent,service);
                        } else{
                            // Reached for any unmatched name, including null; executing it only
                            // logs.
                            return new EmptyCommand();
                         }
    }
}
