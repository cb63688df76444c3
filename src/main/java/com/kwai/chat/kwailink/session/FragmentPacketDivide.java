/*
 * Splits packets of 300 KB or more into 100 KB fragments and hands each fragment out on its own.
 * needDivide decides which packets qualify. The two divideData overloads walk the payload with a
 * cursor and stamp each fragment with its fragment sequence and the next one. Each fragment goes
 * either to the dispatcher's remote callbacks, with broadcast as fallback, or to a response
 * listener. getFragmentPacketData builds the header every fragment carries.
 */
package com.kwai.chat.kwailink.session;

import com.kwai.chat.kwailink.data.PacketData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 大包拆包
 */
public class FragmentPacketDivide {

    // 100K
    public static final int FRAMENT_LENGTH =  100 * 1024;

    /**
     * 达到300K认为是大包
     */
    public static final int LARGE_PACKAET_LENGTH = 300 * 1024;

    /**
     * 是否需要分包
     */
    public static boolean needDivide(PacketData data) {
        // The threshold is inclusive: 300 * 1024 = 307200 bytes or more triggers splitting, and a
        // null packet or null payload never does.
        if (data != null && data.getData() != null && data.getData().length >= LARGE_PACKAET_LENGTH) {
            return true;
        }
        return false;
    }

    public static void divideData(HashMap<Long, PacketData> needDividePacketCache, KwaiLinkPacketDispatcher packetDispatcher) {

        if (needDividePacketCache.isEmpty()) {
            return;
        }

        // Works on a copy of the cache values, so entries can be removed from the map inside the
        // loop without disturbing the iteration.
        LinkedList<PacketData> needDatasList = new LinkedList<>();
        needDatasList.addAll(needDividePacketCache.values());

        // Buffer for full-size fragments, allocated once per call; the shorter tail fragment gets
        // its own exact-size array instead.
        byte[] res = new byte[FRAMENT_LENGTH];

        // 交付给client端数据缓存
        ArrayList<PacketData> dataArray = new ArrayList<PacketData>();

        PacketData data = null;
        while(true) {
            // Each polled packet is removed from the cache once all its fragments are handed off,
            // whether or not any delivery succeeded.
            data  = needDatasList.pollFirst();
            if (data == null) {
                break;
            }

            // Every fragment of this packet carries the same copied header fields; only the data
            // and the fragment sequence numbers change from one fragment to the next.
            PacketData dividedData = getFragmentPacketData(data);

            int index = 0;
            int fragmentSeq = 0;  //初始值从0开始

            // Example: a 358400-byte payload yields fragments of 102400, 102400, 102400 and a
            // 51200-byte tail, with fragmentSeq 0 to 3; an exact 307200-byte payload yields three
            // full fragments and no tail.
            while(index < data.getData().length) {

                int readLength = 0;
                if (index + res.length <= data.getData().length) {
                    // 正常分包
                    readLength = res.length;
                    System.arraycopy(data.getData(), index, res, 0, readLength);
                    dividedData.setData(res);
                } else {
                    // 最后一包
                    readLength = data.getData().length - index;
                    byte[] tailRes = new byte[readLength];
                    System.arraycopy(data.getData(), index, tailRes, 0, readLength);
                    dividedData.setData(tailRes);
                }

                // 游标后移
                index += readLength;

                dividedData.setFragmentSeq(fragmentSeq);
                // 下一包序号
                if (index < data.getData().length) {
                    // The counter advances only while bytes remain, so nextFragmentSeq is one
                    // ahead on every fragment but the last, where it equals fragmentSeq (0→1, 1→2,
                    // 2→3, 3→3); that equality marks the final fragment.
                    fragmentSeq++;
                }
                dividedData.setNextFragmentSeq(fragmentSeq);

                // Each fragment is delivered alone, as a one-element list.
                dataArray.clear();
                dataArray.add(dividedData);

                if (!packetDispatcher.deliveryPacketByRemoteCallback(dataArray)) {
                    // 如果没有远程的callback，就尝试使用广播方式将数据传送到client端
                    packetDispatcher.deliveryPacketByBroadcast(dataArray);
                }
            }

            // 数据已经交付给client，把缓存中的数据删掉
            needDividePacketCache.remove(data.getSeqNo());
        }
    }

    /**
     * Same slicing as the cache overload but for a single packet, handing each fragment to the
     * listener; with a null listener the payload is still walked but nothing is delivered.
     */
    public static void divideData(PacketData data, ResponseListener responseListener) {

        byte[] res = new byte[FRAMENT_LENGTH];
        int index = 0;
        int fragmentSeq = 0;  //初始值从0开始

        PacketData dividedData = getFragmentPacketData(data);

        while(index < data.getData().length) {

            int readLength = 0;
            if (index + res.length <= data.getData().length) {
                // 正常分包
                readLength = res.length;
                System.arraycopy(data.getData(), index, res, 0, readLength);
                dividedData.setData(res);
            } else {
                // 最后一包
                readLength = data.getData().length - index;
                byte[] tailRes = new byte[readLength];
                System.arraycopy(data.getData(), index, tailRes, 0, readLength);
                dividedData.setData(tailRes);
            }

            // 游标后移
            index += readLength;

            dividedData.setFragmentSeq(fragmentSeq);
            // 下一包序号
            if (index < data.getData().length) {
                fragmentSeq++;
            }
            dividedData.setNextFragmentSeq(fragmentSeq);


            if (responseListener != null) {
                responseListener.onResponseReceived(dividedData);
            }

        }
    }


    /**
     * Copies only the header fields (seq, RTT, push flag, command and error info); the payload and
     * fragment sequence numbers are left for the caller to set.
     */
    public static PacketData getFragmentPacketData(PacketData data) {
        PacketData dividedData = new PacketData();

        dividedData.setSeqNo(data.getSeqNo());
        dividedData.setAverageRTT(data.getAverageRTT());
        dividedData.setIsPushPacket(data.isPushPacket());
        dividedData.setCommand(data.getCommand());
        dividedData.setErrorCode(data.getErrorCode());
        dividedData.setErrorData(data.getErrorData());
        dividedData.setErrorMsg(data.getErrorMsg());

        return dividedData;
    }
}
