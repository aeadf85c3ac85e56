/*
 * Binder interface with one remote call that sends three strings and gets a string back.
 * Stub.asInterface returns null for a null binder and the object itself when it is local.
 * Otherwise it returns a Proxy2, which packs the call into parcels and sends it through the
 * binder.
 */
package com.umeng.app.pro;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import lombok.SneakyThrows;

public interface IOpenID extends IInterface {
    java.lang.String requestOpenId(java.lang.String inPkg, java.lang.String outPkg, java.lang.String bid);

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IOpenID {
        /**
         * Cast an IBinder object into an IOpenID interface,
         * generating a proxy if needed.
         */
        public static IOpenID asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = (android.os.IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IOpenID))) {
                return ((IOpenID) iin);
            }
            // No local object matched the descriptor, so calls go through IPC.
            return new Stub.Proxy2(obj);
        }

        static class Proxy2 implements IOpenID {
            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the native binder object being wrapped by our proxy.
             *
             * @return the same value as passed to
             * {@link Stub#asInterface(IBinder)}.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * SneakyThrows lets the RemoteException from transact escape without a throws clause.
             */
            @SneakyThrows
            public java.lang.String requestOpenId(java.lang.String inPkg, java.lang.String outPkg, java.lang.String bid) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    // The token and the arguments must be written in the order the remote side
                    // reads them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(inPkg);
                    _data.writeString(outPkg);
                    _data.writeString(bid);
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    // If the remote side recorded an exception, it is thrown here before the
                    // result is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Parcels come from a pool, so both are returned even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        private static final java.lang.String DESCRIPTOR = "com.heytap.openid.IOpenID";
    }
}
