/*
 * Each constant's ordinal is the index of its fragment in TabFragmentSwitcher's list, so their
 * order matters.
 */
package com.braralio.activities;

public enum Tab {
    FRIENDS,AUDIO,RECOMENDATIONS,NOWLISTEN,BILLBOARD,CACHED,CACHING,SEARCH
}
