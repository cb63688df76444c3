/*
 * Collects TCP bytes as they arrive and cuts complete packets off the front. Each packet has a
 * 12-byte fixed part, which BufferUtils checks for a packet tag, with a header length at offset 4
 * and a payload length at offset 8. The header bytes and then the payload follow it. append()
 * copies data in, growing the array when needed, then hands every complete packet to the sink; bad
 * framing throws InvalidPacketExecption. The sink also hears when growth fails and gets the
 * sequence number of large packets still arriving.
 */
package com.kwai.chat.kwailink.session;

import app.proto.codec.BundleConverter;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.session.utils.BufferUtils;
import com.kwai.chat.kwailink.utils.ByteConvertUtils;

import java.io.UnsupportedEncodingException;

public class ReceiveBuffer
{
	public interface ReceiveBufferSink
	{
		public boolean onRecvDownStream(byte[] data);

		public void onBufferIncreasedFail();

		public void onAddTimeout(long sequence);
	}

	public static final int INTEGER_LENGTH = 4;

	public static final int SHORT_LENGTH = 2;

	public static final int PACKET_HEADER_LENGTH_POS = 4;

	public static final int PACKET_PAYLOAD_LENGTH_POS = 8;

	public static final int MIN_TCP_PACKAGE_HEADER_LENGTH = 12;

	public static final int VERSION_POS = 2;

	public static final int PACKET_HEADER_POS = 12;

	public static String TAG = "RecvBuf";

	/**
	 * Bytes 0 to mPosition-1 are buffered data; anything beyond is stale.
	 */
	public byte[] mBuffer;

	public int mPosition;

	public ReceiveBufferSink mSink;

	public ReceiveBuffer(ReceiveBufferSink sink, int bufferSize)
	{
		mBuffer = null;
		mPosition = 0;

		mSink = sink;

		try
		{
			mBuffer = new byte[bufferSize];
		}
		catch (OutOfMemoryError e)
		{
			KwaiLinkLog.e(TAG, "RecvBuf init failed", e);
			// Falls back to 2 KiB when the requested size cannot be allocated; append grows it
			// later.
			mBuffer = new byte[2048];
		}
	}

	public void append(byte[] data) throws InvalidPacketExecption
	{
		if (null == mBuffer)
		{
			return;
		}

		int dataLen = data.length;
		int availLen = mBuffer.length - mPosition;
		if (availLen < dataLen)
		{
			KwaiLinkLog.v(TAG, "buffer need to be increased");
			try
			{
				// New size is the held data plus twice the new data: 100 bytes held and 1000
				// arriving give 2100 bytes, 1100 of them used.
				byte[] tmpBuff = new byte[mPosition + dataLen * 2];
				System.arraycopy(mBuffer, 0, tmpBuff, 0, mPosition);
				System.arraycopy(data, 0, tmpBuff, mPosition, dataLen);
				mBuffer = tmpBuff;
				mPosition += dataLen;
			}
			catch (OutOfMemoryError e)
			{
				// On allocation failure the new data is dropped and nothing is parsed.
				KwaiLinkLog.w(TAG, "append new byte fail OOM");
				if (null != mSink)
				{
					mSink.onBufferIncreasedFail();
				}
				return;
			}
		}
		else
		{
			System.arraycopy(data, 0, mBuffer, mPosition, dataLen);
			mPosition += dataLen;
		}
		parsePacket();
	}

	/**
	 * Only the position moves; the array and its capacity stay.
	 */
	public void reset()
	{
		mPosition = 0;
	}

	private void parsePacket() throws InvalidPacketExecption
	{
		KwaiLinkLog.v(TAG, "parsePckt");
		// One append can deliver several packets, since extraction repeats while a whole packet is
		// found.
		while (parseNormalPacket())
		{
			continue;
		}
	}

	private boolean parseNormalPacket() throws InvalidPacketExecption
	{
		int maxPacketSize = ConfigManager.getMaxPacketSize();

		int pLen = -1;
		int headLen = 0;
		int payloadLen = 0;
		if (mPosition < MIN_TCP_PACKAGE_HEADER_LENGTH)
		{
			if (mPosition != 0)
			{
				KwaiLinkLog.i(TAG, "getPacketLen [position=" + mPosition + "] < TCP_PACKAGE_HEADER_LENGTH(" + MIN_TCP_PACKAGE_HEADER_LENGTH + ")");
			}
			pLen = -1;
		}
		else
		{
			if (!BufferUtils.isKwaiLinkPacketTag(mBuffer))
			{
				if (mPosition < 10240)
				{
					StringBuilder sb = new StringBuilder();
					sb.append("no kwailink packet tag: length=").append(mPosition).append("; ").append(ByteConvertUtils.bytesToHexStr(mBuffer, mPosition));
					KwaiLinkLog.i(TAG, sb.toString());
					try
					{
						String str = new String(mBuffer, "UTF-8");
						KwaiLinkLog.w(TAG, "no packet tag, try to get string : " + str);
					}
					catch (UnsupportedEncodingException e)
					{
					}
				}
				else
				{
					KwaiLinkLog.i(TAG, "no kwailink packet tag: length=" + mBuffer.length);
				}
				throw new InvalidPacketExecption("wrong packet，no packet tag", 1);
			}
			headLen = ByteConvertUtils.bytesToInt(mBuffer, PACKET_HEADER_LENGTH_POS);
			payloadLen = ByteConvertUtils.bytesToInt(mBuffer, PACKET_PAYLOAD_LENGTH_POS);
			if (headLen < 0 || payloadLen < 0)
			{
				throw new InvalidPacketExecption("[wrong headLen = " + headLen + ", payloadLen = " + payloadLen + "]", 2);
			}
			// Both lengths are non-negative here, so any int overflow of this sum wraps to a value
			// below 12 and is rejected just below with code 2.
			pLen = MIN_TCP_PACKAGE_HEADER_LENGTH + headLen + payloadLen;
		}

		KwaiLinkLog.i(TAG, "parseNPckt, pLen = " + pLen + ", mPos=" + mPosition + ", headLen=" + headLen + ", payloadLen=" + payloadLen);
		if (-1 == pLen)
		{
			return false;
		}

		if (pLen < MIN_TCP_PACKAGE_HEADER_LENGTH)
		{
			throw new InvalidPacketExecption("[wrong packetlen = " + pLen + "]", 2);
		}
		if (pLen > maxPacketSize)
		{
			throw new InvalidPacketExecption("[wrong packetlen = " + pLen + "]", 3);
		}

		// 包未收全
		if (pLen > mPosition)
		{
			// 包长度大于100k且包头已收全时，从包头解析seq
			if (mPosition >= PACKET_HEADER_LENGTH_POS)
			{
				// For a packet over 100 KiB whose header is fully held, seqNo is decoded and
				// reported, or -1 if decoding fails, on every append until it completes. For
				// example, headLen 20 and payloadLen 200000 give pLen 200032, which is reported
				// once 32 bytes are held.
				if (pLen > 100 * 1024 && mPosition >= (MIN_TCP_PACKAGE_HEADER_LENGTH + headLen))
				{
					long seq = -1;
					byte[] headBytes = new byte[headLen];
					System.arraycopy(mBuffer, PACKET_HEADER_POS, headBytes, 0, headLen);
					try
					{
						BundleConverter header = MessageNano.mergeFrom(new BundleConverter(),
							headBytes);
						if (header != null)
						{
							seq = header.seqNo;
						}
					}
					catch (InvalidProtocolBufferNanoException e)
					{
						KwaiLinkLog.w(TAG, "get seq but parser packet header error");
					}
					if (null != mSink)
					{
						mSink.onAddTimeout(seq);
					}
				}
			}
			return false;
		}

		// The packet is copied out and the rest moved to the front before the sink is called.
		byte[] packetData = new byte[pLen];
		System.arraycopy(mBuffer, 0, packetData, 0, pLen);
		removeToBegin(pLen);
		if (null != mSink)
		{
			mSink.onRecvDownStream(packetData);
		}
		return true;
	}

	/**
	 * The array never shrinks; mPosition becomes the count of bytes kept.
	 */
	private void removeToBegin(int pos)
	{
		if (null == mBuffer)
		{
			return;
		}

		int leftSize = mPosition - pos;
		int j = 0;
		mPosition = 0;
		for (int i = 0; i < leftSize; i++)
		{
			mBuffer[mPosition++] = mBuffer[pos + j++];
		}
	}
}
