/*
 * Holds one named list of server profiles plus a timestamp as JSON. The array sits under the key
 * given by mServerType, each profile stored as a string, beside a "ts" number. parseJSONString
 * reads what toJSONObject writes, rebuilding each entry with ServerProfile's string constructor.
 */
package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.data.JSONable;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServerData implements JSONable
{
	public final String mServerType;
	public List<ServerProfile> mServers;
	public long mTimeStamp = 0;

	public ServerData(String serverType)
	{
		mServerType = serverType;
	}

	public long getTimeStamp()
	{
		return mTimeStamp;
	}

	@Override
	public boolean parseJSONString(String jsonStr)
	{
		if (TextUtils.isEmpty(jsonStr))
		{
			return false;
		}
		try
		{
			JSONObject json = new JSONObject(jsonStr);
			// A missing key makes getJSONArray throw, so parsing returns false and mServers and
			// mTimeStamp keep their values; an empty array sets mServers to null.
			JSONArray jsonArray = json.getJSONArray(mServerType);
			if ((jsonArray != null)
				&& (jsonArray.length() > 0))
			{
				mServers = new ArrayList<ServerProfile>();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					String serverProfileStr = jsonArray.getString(i);
					if (!TextUtils.isEmpty(serverProfileStr))
					{
						ServerProfile serverProfile = new ServerProfile(serverProfileStr);
						mServers.add(serverProfile);
					}
				}
			}
			else
			{
				mServers = null;
			}
			// optLong gives 0 when "ts" is absent.
			this.setTimeStamp(json.optLong("ts"));
			return true;
		}
		catch (Exception e)
		{
			KwaiLinkLog.e("", e);
			return false;
		}
	}

	public void setTimeStamp(long ts)
	{
		mTimeStamp = ts;
	}

	@Override
	public JSONObject toJSONObject()
	{
		JSONObject json = new JSONObject();
		try
		{
			// A null or empty list writes no key, so parsing this output back returns false.
			if ((mServers != null)
				&& (!mServers.isEmpty()))
			{
				JSONArray jsonArray = new JSONArray();
				for (ServerProfile item : mServers)
				{
					if (item != null)
					{
						String jsonItem = item.toJSONString();
						if (!TextUtils.isEmpty(jsonItem))
						{
							jsonArray.put(jsonItem);
						}
					}
				}
				json.put(mServerType, jsonArray);
			}
			json.put("ts", getTimeStamp());
		}
		catch (Exception e)
		{
			KwaiLinkLog.e("", e);
		}
		return json;
	}

	@Override
	public String toJSONString()
	{
		JSONObject json = toJSONObject();
		return json.toString();
	}

	@Override
	public String toString()
	{
		StringBuilder sbServers = new StringBuilder();
		sbServers.append("[").append(mServerType).append(" = ");
		sbServers.append(StringUtils.join(mServers, ";"));
		sbServers.append(",timeStamp = ").append(getTimeStamp());
		sbServers.append("]");
		return sbServers.toString();
	}
}
