package com.kwai.chat.kwailink.client;

import com.kwai.chat.kwailink.data.PacketData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts back together the large packets the link service sends in pieces (FragmentPacketDivide):
 * pieces share the packet's seqNo, count up from fragmentSeq 0, and the last one has
 * nextFragmentSeq == fragmentSeq. Pieces are kept per listener, so two listeners that are handed
 * the same pieces each build their own copy.
 */
public class FragmentPacketAssembly {

    /** listener -> seqNo -> the pieces received so far. */
    private static final Map<Object, Map<Long, Pending>> PENDING = new IdentityHashMap<>();

    private static final class Pending {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int expectedSeq;
    }

    /** Whether the packet is a piece of a larger one. A whole packet has both seqs at 0. */
    public static boolean needAssembly(PacketData data) {
        return data != null && (data.getFragmentSeq() > 0 || data.getNextFragmentSeq() > 0);
    }

    /** Keeps the piece; when it is the last one, the whole packet goes to the listener's onResponse. */
    public static void assemblyData(PacketData data, SendPacketListener listener) {
        PacketData whole = add(listener, data);
        if (whole != null && listener != null) {
            listener.onResponse(whole);
        }
    }

    /**
     * Returns the whole packets of the list, in order: the ones that came whole and the ones whose
     * last piece is in the list. Pieces of packets not yet complete are kept back.
     */
    public static List<PacketData> filterAssemblyData(List<PacketData> list, PacketReceiveListener listener) {
        List<PacketData> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        for (PacketData data : list) {
            if (!needAssembly(data)) {
                out.add(data);
            } else {
                PacketData whole = add(listener, data);
                if (whole != null) {
                    out.add(whole);
                }
            }
        }
        return out;
    }

    /**
     * Adds one piece; returns the whole packet once its last piece arrived, else null. A piece out of
     * order drops what was kept for that packet (a new first piece starts it again).
     */
    private static synchronized PacketData add(Object owner, PacketData piece) {
        Object key = owner == null ? FragmentPacketAssembly.class : owner;
        Map<Long, Pending> bySeq = PENDING.get(key);
        if (bySeq == null) {
            bySeq = new HashMap<>();
            PENDING.put(key, bySeq);
        }
        Pending pending = bySeq.get(piece.getSeqNo());
        if (pending == null || piece.getFragmentSeq() != pending.expectedSeq) {
            if (piece.getFragmentSeq() != 0) {
                bySeq.remove(piece.getSeqNo());
                if (bySeq.isEmpty()) {
                    PENDING.remove(key);
                }
                return null;
            }
            pending = new Pending();
            bySeq.put(piece.getSeqNo(), pending);
        }
        byte[] bytes = piece.getData();
        if (bytes != null) {
            pending.bytes.write(bytes, 0, bytes.length);
        }
        if (piece.getNextFragmentSeq() != piece.getFragmentSeq()) {
            pending.expectedSeq = piece.getNextFragmentSeq();
            return null;
        }
        bySeq.remove(piece.getSeqNo());
        if (bySeq.isEmpty()) {
            PENDING.remove(key);
        }
        PacketData whole = new PacketData();
        whole.setCommand(piece.getCommand());
        whole.setSubBiz(piece.getSubBiz());
        whole.setSeqNo(piece.getSeqNo());
        whole.setErrorCode(piece.getErrorCode());
        whole.setErrorMsg(piece.getErrorMsg());
        whole.setData(pending.bytes.toByteArray());
        return whole;
    }
}
