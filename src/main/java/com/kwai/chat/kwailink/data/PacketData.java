package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One packet on the IM link: a command with its payload bytes, the sub-business it belongs to, its
 * sequence number, and for a down packet the server's error code and message (0 means success).
 * Parcelable, so packet lists can cross from the link service to the app in an intent.
 */
public class PacketData implements Parcelable {
    public String command;
    public byte[] data;
    public String subBiz;
    public long seqNo;
    public int errorCode;
    public String errorMsg;
    /** Place of this piece in a large packet the service sent in pieces; see FragmentPacketAssembly. */
    public int fragmentSeq;
    /** Seq of the piece after this one; equal to fragmentSeq on the last piece. */
    public int nextFragmentSeq;

    public PacketData() {
    }

    protected PacketData(Parcel in) {
        command = in.readString();
        data = in.createByteArray();
        subBiz = in.readString();
        seqNo = in.readLong();
        errorCode = in.readInt();
        errorMsg = in.readString();
        fragmentSeq = in.readInt();
        nextFragmentSeq = in.readInt();
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getSubBiz() {
        return subBiz;
    }

    public void setSubBiz(String subBiz) {
        this.subBiz = subBiz;
    }

    public long getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(long seqNo) {
        this.seqNo = seqNo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(command);
        dest.writeByteArray(data);
        dest.writeString(subBiz);
        dest.writeLong(seqNo);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeInt(fragmentSeq);
        dest.writeInt(nextFragmentSeq);
    }

    public int getFragmentSeq() {
        return fragmentSeq;
    }

    public void setFragmentSeq(int fragmentSeq) {
        this.fragmentSeq = fragmentSeq;
    }

    public int getNextFragmentSeq() {
        return nextFragmentSeq;
    }

    public void setNextFragmentSeq(int nextFragmentSeq) {
        this.nextFragmentSeq = nextFragmentSeq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PacketData> CREATOR = new Creator<PacketData>() {
        @Override
        public PacketData createFromParcel(Parcel in) {
            return new PacketData(in);
        }

        @Override
        public PacketData[] newArray(int size) {
            return new PacketData[size];
        }
    };
}
