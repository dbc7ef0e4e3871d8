/*
 * Listener that AdapterLoader registers: either outcome sets its state back to IDLE, and only
 * success passes the result to bindData.
 */
package com.braralio.loader;

class AdapterLoaderCallback implements LoadListener {
    final AdapterLoader adapter;

    AdapterLoaderCallback(AdapterLoader adapter) { this.adapter = adapter; }

    @Override
    public void onLoaded(Object result) {
        adapter.state = LoaderState.IDLE;
        adapter.api.bindData(result);
    }

    @Override
    public void onError(String message) {
        adapter.state = LoaderState.IDLE;
    }
}
