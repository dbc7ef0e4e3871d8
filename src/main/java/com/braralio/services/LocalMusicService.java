/*
 * The binder that BraraLioService.onBind returns; it answers getVersion with a fixed string.
 */
package com.braralio.services;

class LocalMusicService extends MusicServiceStub {

    final BraraLioService service;

    LocalMusicService(BraraLioService service) {
        this.service = service;
    }

    @Override
    public String getVersion() {
        return "Value";
    }
}
