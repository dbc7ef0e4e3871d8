package com.braralio.DB.contracts;

/**
 * The tables of this package under one name, so that DbContract.X is the contract class X.
 */
public class DbContract {
    /**
     * Each nested class only extends the top-level class of the same name and adds nothing, so
     * both names reach the same members.
     */
    public static class CachedTable extends com.braralio.DB.contracts.CachedTable {}
    public static class CachedViewTable extends com.braralio.DB.contracts.CachedViewTable {}
    public static class CoversTable extends com.braralio.DB.contracts.CoversTable {}
    public static class DownloadsTable extends com.braralio.DB.contracts.DownloadsTable {}
    public static class PlayerTable extends com.braralio.DB.contracts.PlayerTable {}
    public static class PlaylistTable extends com.braralio.DB.contracts.PlaylistTable {}
    public static class PlistTable extends com.braralio.DB.contracts.PlistTable {}
    public static class PlistToAudioTable extends com.braralio.DB.contracts.PlistToAudioTable {}
}
