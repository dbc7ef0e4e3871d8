/*
 * Loader lifecycle: only IDLE accepts start; LOADING lasts while a task runs.
 */
package com.braralio.loader;

public enum LoadState {
    IDLE,
    LOADING
}
