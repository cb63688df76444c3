/*
 * Binder callback for one outgoing packet, which forwards the remote service's failure or response
 * to a SendPacketListener. Responses flagged as fragments go to the fragment assembler along with
 * the listener instead of directly to the listener.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;

import com.kwai.chat.kwailink.ISendPacketCallback;
import com.kwai.chat.kwailink.client.FragmentPacketAssembly;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.data.PacketData;

public class ClientSendPacketCallback extends ISendPacketCallback.Stub {

    public SendPacketListener mListener;

    public ClientSendPacketCallback(SendPacketListener listener) {
        super();
        mListener = listener;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) throws RemoteException {
        // Read once into a local, so the null check and the call use the same listener.
        SendPacketListener listener = mListener;
        if (listener != null) {
            listener.onFailed(errorCode, errorMsg);
        }
    }

    @Override
    public void onResponse(PacketData data) throws RemoteException {
        if (mListener != null) {
            // A fragmented response goes to the assembler, which is given the listener to deliver
            // to. An unfragmented one reaches onResponse at once.
            if (FragmentPacketAssembly.needAssembly(data)) {
                FragmentPacketAssembly.assemblyData(data, mListener);
            } else  { //未分段
                mListener.onResponse(data);
            }
        }
    }
}
