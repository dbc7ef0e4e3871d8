/*
 * Server side of the getVersion binder interface. The constructor registers the object as its own
 * local interface under DESCRIPTOR. asInterface returns that local object for in-process binders
 * and wraps any other binder in a MusicServiceProxy. onTransact decodes a FIRST_CALL_TRANSACTION,
 * calls the subclass's getVersion and writes the string back. Because the proxy sends DESCRIPTOR
 * as its interface token and the stub enforces it, both sides must use the same string.
 */
package com.braralio.services;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MusicServiceStub extends Binder implements MusicServiceApi {
    static final String DESCRIPTOR = "com.braralio.services.IVKMusicService";

    public MusicServiceStub() {
        // Registering here lets queryLocalInterface find this object within the same process, so
        // asInterface can skip the proxy.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static MusicServiceApi asInterface(IBinder binder) {
        MusicServiceApi api;
        // A null binder gives a null interface rather than a proxy.
        if(binder == null) {
            api = null;
        }
        else {
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process returns null from queryLocalInterface, so it is
            // wrapped in a proxy.
            if((local == null) || !(local instanceof MusicServiceApi)) {
                api = new MusicServiceProxy(binder);
            }
            else {
                api = (MusicServiceApi) local;
            }
        }

        return api;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        switch(code) {
            // The first call is getVersion; the caller's interface token is checked before
            // replying.
            case IBinder.FIRST_CALL_TRANSACTION: {
                // A caller whose token differs from DESCRIPTOR makes enforceInterface throw, so
                // getVersion is not called.
                data.enforceInterface(DESCRIPTOR);
                String version = this.getVersion();
                reply.writeNoException();
                reply.writeString(version);
                break;
            }
            case IBinder.INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                break;
            }
            default: {
                // Other codes go to Binder.onTransact, whose result becomes the return value.
                handled = super.onTransact(code, data, reply, flags);
                break;
            }
        }

        return handled;
    }
}
