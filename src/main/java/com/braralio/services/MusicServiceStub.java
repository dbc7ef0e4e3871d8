package com.braralio.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side binder base that dispatches incoming transactions to getVersion.
 */
public abstract class MusicServiceStub extends Binder implements MusicServiceApi {
    static final String DESCRIPTOR = "com.braralio.services.IVKMusicService";

    public MusicServiceStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns the local object when caller and service share a process, otherwise a proxy that
     * sends transactions.
     */
    public static MusicServiceApi asInterface(IBinder arg2) {
        MusicServiceApi v0_2;
        if(arg2 == null) {
            v0_2 = null;
        }
        else {
            IInterface v0 = arg2.queryLocalInterface(DESCRIPTOR);
            if((v0 == null) || !(v0 instanceof MusicServiceApi)) {
                v0_2 = new MusicServiceProxy(arg2);
            }
            else {
                v0_2 = MusicServiceApi.class.cast(v0);
            }
        }

        return v0_2;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel arg6, Parcel arg7, int arg8) throws RemoteException {
        boolean v0 = true;
        switch(code) {
            // Code 1 is getVersion; the caller's interface token is checked before replying.
            case 1: {
                arg6.enforceInterface(DESCRIPTOR);
                String v2 = this.getVersion();
                arg7.writeNoException();
                arg7.writeString(v2);
                break;
            }
            // This is Binder's interface transaction code, answered with the descriptor.
            case 1598968902: {
                arg7.writeString(DESCRIPTOR);
                break;
            }
            default: {
                v0 = super.onTransact(code, arg6, arg7, arg8);
                break;
            }
        }

        return v0;
    }
}
