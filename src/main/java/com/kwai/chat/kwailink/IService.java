package com.kwai.chat.kwailink;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;

import java.util.List;

/**
 * What the link service offers its clients over the binder: log in and off, send packets, register
 * the client's callbacks, and report the link's state. Written as a plain interface; the service's
 * binder extends {@link Stub}.
 */
public interface IService extends IInterface {

    void init(String userId, String serviceToken, String sSecurity) throws RemoteException;

    int getKwaiLinkConnectState() throws RemoteException;

    String getMasterSessionServerAddress() throws RemoteException;

    void forceReconnet() throws RemoteException;

    void setCheckFakeConnection(boolean check, int checkInterval) throws RemoteException;

    void logoff() throws RemoteException;

    void resetKwaiLink() throws RemoteException;

    void send(PacketData packet, int timeoutMs, int maxLifeTimeMs, ISendPacketCallback callback, boolean isUrgent) throws RemoteException;

    void cancelSend(PacketData packet) throws RemoteException;

    void setPacketReceiveCallBack(IPacketReceiveCallback callback) throws RemoteException;

    void setLinkEventCallBack(ILinkEventCallback callback) throws RemoteException;

    void setPushNotifierCallBack(IPushNotifierCallback callback) throws RemoteException;

    void setClientAppInfo(ClientAppInfo info) throws RemoteException;

    void setBackground(boolean isBackground) throws RemoteException;

    void setPushTokenList(List<PushTokenInfo> tokenInfoList) throws RemoteException;

    int getAppId() throws RemoteException;

    void setCountryCode(String country, KwaiLinkDefaultServerInfo defaultServerInfo) throws RemoteException;

    long getInstanceId() throws RemoteException;

    void dumpLinkHeap(String reason) throws RemoteException;

    long getNtpSynchronizedTime() throws RemoteException;

    boolean hasServiceTokeAndSessionKey() throws RemoteException;

    int getPid() throws RemoteException;

    /**
     * Base of the service's binder. The service runs in the client's process here, so a binder is
     * turned back into the service through its local interface; a binder that has none gives null.
     */
    abstract class Stub extends Binder implements IService {
        public static final String DESCRIPTOR = "com.kwai.chat.kwailink.IService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IService ? (IService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
