/*
 * Binder callback that receives incoming packet lists from the remote service and hands them to
 * one PacketReceiveListener, after passing them through the fragment assembler. The listener can
 * be replaced at any time with setListener.
 */
package com.kwai.chat.kwailink.client.internal;

import android.os.RemoteException;

import com.kwai.chat.kwailink.IPacketReceiveCallback;
import com.kwai.chat.kwailink.client.FragmentPacketAssembly;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.data.PacketData;

import java.util.List;

public class ClientPacketCallback extends IPacketReceiveCallback.Stub {

    public PacketReceiveListener mListener;

    public ClientPacketCallback(PacketReceiveListener listener) {
        super();
        mListener = listener;
    }

    public void setListener(PacketReceiveListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(List<PacketData> list) throws RemoteException {
        // Null or empty lists are dropped, and nothing happens while no listener is set.
        if (mListener != null && list != null && !list.isEmpty()) {
            //回调给listener
            PacketReceiveListener listener = mListener;
            // The listener is copied to a local first, so a concurrent setListener cannot switch
            // targets between filtering and delivery.
            List<PacketData> newList = FragmentPacketAssembly.filterAssemblyData(list, listener);
            listener.onReceive(newList);
        }
    }
}
