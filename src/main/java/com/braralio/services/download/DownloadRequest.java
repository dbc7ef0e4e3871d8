/*
 * Describes one download: destination path, track ids, and the track that DownloadWorker fills in.
 */
package com.braralio.services.download;

import com.app.model.AudioTrack;

public class DownloadRequest {

    public String path;
    public AudioTrack audio;
    public long audioId;
    public long ownerId;
}
