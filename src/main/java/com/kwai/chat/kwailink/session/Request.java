/*
 * Wraps one outgoing PacketData with its response listener and the timing that decides when it has
 * waited too long, either after sending or while cached before sending. Times come from
 * SystemClock.elapsedRealtime. Both time-outs start from ConfigManager values read at
 * construction. toBytes encodes the packet with the chosen encodeType through StreamUtils.
 */
package com.kwai.chat.kwailink.session;

import android.os.SystemClock;

import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.utils.StreamUtils;

public class Request
{
	public PacketData data;

	public ResponseListener listener;

	public long sentTime = 0;

	// 添加到cached的起始时间
	public long cachedStartTime = 0;

	public int sentTimeOut = ConfigManager.getRequestTimeout();

	public int cachedTimeOut = ConfigManager.getRequestCachedTimeOut();

	public byte encodeType = 0;

	public boolean isInternal = false;

	// 是否需要放cached
	public boolean shouldCached = true;

	public int retryCount = 0;

	public Request(
		PacketData data,
		ResponseListener listener,
		boolean isInternal,
		byte encodeType,
		boolean shouldCached)
	{
		this.data = data;
		this.listener = listener;
		this.isInternal = isInternal;
		this.encodeType = encodeType;
		this.shouldCached = shouldCached;
	}

	public ResponseListener getResponseListener()
	{
		return listener;
	}

	/**
	 * getCommand and getSeqNo dereference data without a check, unlike isPingRequest and
	 * getPacketDataID.
	 */
	public String getCommand()
	{
		return data.getCommand();
	}

	public long getSeqNo()
	{
		return data.getSeqNo();
	}

	/**
	 * Gives milliseconds since setSentTimeInElapsedRealtime, cast to int, or -1 if that was never
	 * called.
	 */
	public int getTimeSpanAfterSent()
	{
		if (sentTime > 0)
		{
			return (int) (SystemClock.elapsedRealtime() - sentTime);
		}
		return -1;
	}

	public int getTimeSpanAfterCached()
	{
		if (cachedStartTime > 0)
		{
			return (int) (SystemClock.elapsedRealtime() - cachedStartTime);
		}
		return -1;
	}

	public void setSentTimeInElapsedRealtime()
	{
		sentTime = SystemClock.elapsedRealtime();
	}

	public void setCachedStartTimeInElapsedRealtime()
	{
		cachedStartTime = SystemClock.elapsedRealtime();
	}

	public PacketData getData()
	{
		return data;
	}

	public boolean isInternalRequest()
	{
		return isInternal;
	}

	public boolean isPingRequest()
	{
		return data != null && KwaiLinkCmd.isPingCmd((data.getCommand()));
	}

	/**
	 * Has no unsent check, so with sentTime still 0 the delta is the whole time since boot;
	 * isCachedTimeout works the same way with cachedStartTime.
	 */
	public boolean isSentTimeout()
	{
		long delta = SystemClock.elapsedRealtime() - sentTime;
		if (delta > sentTimeOut)
		{
			return true;
		}
		return false;
	}

	public boolean requestShouldCached()
	{
		return shouldCached;
	}

	public boolean isCachedTimeout()
	{
		long delta = SystemClock.elapsedRealtime() - cachedStartTime;
		if (delta > cachedTimeOut)
		{
			return true;
		}
		return false;
	}

	public byte[] toBytes()
	{
		return StreamUtils.toUpBytes(data, encodeType);
	}

	public void addRetryCount()
	{
		++retryCount;
	}

	/**
	 * Lengthens the current time-out; zero or negative values are ignored, as in the setters
	 * below.
	 */
	public void addSentTimeOut(int timeout)
	{
		if (timeout > 0)
		{
			sentTimeOut += timeout;
		}
	}

	public int getRetryCount()
	{
		return retryCount;
	}

	public int getSentTimeOut()
	{
		return sentTimeOut;
	}

	public void setSentTimeOut(int timeout)
	{
		if (timeout > 0)
		{
			sentTimeOut = timeout;
		}
	}

	public void setCachedTimeOut(int timeout)
	{
		if (timeout > 0)
		{
			cachedTimeOut = timeout;
		}
	}

	public int getPacketDataID()
	{
		return data != null ? data.getID() : -1;
	}
}
