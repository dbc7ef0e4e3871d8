package com.braralio.loader;

/**
 * Lifecycle of an AdapterLoader, apart from the loader's own LoadState.
 */
public enum LoaderState {
    /**
     * загрузчик не используется
     */
    IDLE,

    /**
     * идет загрузка
     */
    WORKING,

    /**
     * загрузчик освобождён
     */
    DISPOSED
}
