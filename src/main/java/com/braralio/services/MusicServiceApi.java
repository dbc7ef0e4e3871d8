/*
 * Binder interface with the single call getVersion, implemented by MusicServiceStub and
 * MusicServiceProxy.
 */
package com.braralio.services;

import android.os.IInterface;
import android.os.RemoteException;

public interface MusicServiceApi extends IInterface {
    String getVersion() throws RemoteException;
}
