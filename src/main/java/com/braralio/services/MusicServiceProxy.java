package com.braralio.services;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy that turns getVersion into a binder transaction with code 1.
 */
class MusicServiceProxy implements MusicServiceApi {
    private IBinder remote;

    MusicServiceProxy(IBinder arg1) {
        super();
        this.remote = arg1;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    public String getVersion() throws RemoteException {
        Parcel v0 = Parcel.obtain();
        Parcel v1 = Parcel.obtain();
        try {
            v0.writeInterfaceToken(MusicServiceStub.DESCRIPTOR);
            this.remote.transact(1, v0, v1, 0);
            // Rethrows any exception the remote side wrote before the result is read.
            v1.readException();
            return v1.readString();
        } finally {
            v1.recycle();
            v0.recycle();
        }
    }
}
