package com.braralio.audiolist;

/**
 * A light record of a cached row used by selection actions.
 */
public class AudioItem {
    public long audioId;
    public String path;
    public String title;
    public int rowId;
    final CachedListFragment fragment;

    /**
     * Instantiates a new audio item.
     *
     * @param owner the owner fragment
     */
    public AudioItem(CachedListFragment owner) {
        this.fragment = owner;
    }
}
