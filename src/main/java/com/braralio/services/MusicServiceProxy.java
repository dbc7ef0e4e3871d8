/*
 * Sends getVersion to a remote binder and reads back the string that the stub writes.
 */
package com.braralio.services;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that turns getVersion into the first call transaction.
 */
class MusicServiceProxy implements MusicServiceApi {
    private IBinder remote;

    MusicServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    public String getVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(MusicServiceStub.DESCRIPTOR);
            this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // This rethrows any exception written by the remote stub; the stub's writeNoException
            // lets the call proceed to the string.
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
