/*
 * Parallel lists from MediaLoader; entries at one index describe the same track.
 */
package com.braralio.loader;

import java.util.List;

public class MediaResult {
    public List audios;
    public List containers;
    public List profiles;
}
