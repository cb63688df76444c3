/*
 * Chooses which TCP servers a link session should try, and in what order. reset() builds one
 * candidate list from the optimum servers, the backup host and the backup server list supplied by
 * KwaiLinkIpInfoManager. It keeps a cursor into that list and returns the first batch to try.
 * After a failure, getNext() hands out further entries from the cursor. save() records a working
 * server as the only recent server with type 3, which reset() and getNext() both treat specially;
 * reset() must run before getNext(), since the list is null until then.
 */
package com.kwai.chat.kwailink.session;

import android.text.TextUtils;

import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.dns.DomainManager;
import com.kwai.chat.kwailink.os.network.NetworkDash;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class KwaiLinkServerManager implements IServerManager
{
	public static final String TAG = "LinkSerMgr";

	public static KwaiLinkServerManager sInstance = new KwaiLinkServerManager();

	public static KwaiLinkServerManager getInstance()
	{
		return sInstance;
	}

	public List<ServerProfile> mTcpServerList = null;

	/**
	 * Index of the next candidate to hand out; reset() sets it to 0 and every entry handed out
	 * advances it by one.
	 */
	public int mTcpServerListIndex = 0;

	/**
	 * On pass p, IP i is paired with ports[(p + i) % ports.length], but addTcpServerProfileList
	 * drops an IP already in tarList, so only the first pass adds anything: IPs A,B,C with ports
	 * [80,443] give A:80, B:443, C:80. An empty ports array adds nothing.
	 */
	private void addServerProfileInOptmiSpecifiedList(List<ServerProfile> ipList, List<ServerProfile> tarList, int[] ports)
	{
		int localPortsIndex = 0;
		for (int portIndex = 0; portIndex < ports.length; portIndex++)
		{
			localPortsIndex = portIndex;
			for (int i = 0; i < ipList.size(); i++)
			{
				addTcpServerProfileList(new ServerProfile(ipList.get(i).getServerIP(),
						ports[localPortsIndex++ % ports.length],
						1,
						1), tarList);
			}
		}
	}

	/**
	 * The first profile for an IP wins even when a later one has another port, since IPs are
	 * compared ignoring case and port is not checked; a null list, profile or IP is ignored.
	 */
	public static void addTcpServerProfileList(ServerProfile serverProfile, List<ServerProfile> list)
	{
		if (list == null || serverProfile == null || serverProfile.getServerIP() == null)
			return;

		boolean added = false;
		// 防止同一IP被添加多次
		for (int i = 0; i < list.size(); i++)
		{
			if (serverProfile.getServerIP().equalsIgnoreCase(list.get(i).getServerIP()))
			{
				added = true;
				break;
			}
		}

		if (!added)
		{
			list.add(serverProfile);
		}
	}

	/**
	 * Returns null once the cursor reaches the end instead of throwing.
	 */
	private ServerProfile getNextTcpProfile()
	{
		if (mTcpServerListIndex >= mTcpServerList.size())
		{
			return null;
		}
		return mTcpServerList.get(mTcpServerListIndex++);
	}

	private int getSessionCount()
	{
		return KwaiLinkIpInfoManager.getInstance().getAvailablePortAry().length;
	}

	/**
	 * Returns null for a null profile, no network, or any protocol other than 1.
	 */
	@Override
	public ServerProfile[] getNext(ServerProfile serverProfile, int failReason)
	{
		if (null == serverProfile)
		{
			KwaiLinkLog.e(TAG, "getNext, serverProfile == null!!!");
			return null;
		}

		if (!NetworkDash.isAvailable())
		{
			KwaiLinkLog.e(TAG, "getNext, Network is not available!!!");
			return null;
		}

		int sessionCount = getSessionCount();
		KwaiLinkLog.i(TAG, "getNext, failserver info:" + serverProfile + ",failReason = " + failReason);

		ServerProfile[] serverProfileArray = null;
		if (serverProfile.getProtocol() == 1)
		{
			// When the saved recent server (type 3) fails, a full batch of one entry per available
			// port is taken; slots past the end of the list stay null.
			if (serverProfile.getServerType() == 3)
			{
				// 最近成功的地址失败了，按会话数量依次取后续的tcp地址
				serverProfileArray = new ServerProfile[sessionCount];

				for (int i = 0; i < sessionCount; i++)
				{
					serverProfileArray[i] = getNextTcpProfile();
					KwaiLinkLog.i(TAG, "getNext, recently tcp failed, and has no rencently http server,so try " + sessionCount + ", server No." + i + ":" + serverProfileArray[i]);
				}
			}
			else
			{
				// A single retry with the list used up returns null rather than an array holding
				// null.
				if (mTcpServerListIndex == mTcpServerList.size())
				{
					KwaiLinkLog.i(TAG, "getNext no tcp server to try");
					return null;
				}
				serverProfileArray = new ServerProfile[1];
				ServerProfile tarServer = getNextTcpProfile();
				serverProfileArray[0] = tarServer;
				KwaiLinkLog.i(TAG, "getNext get tcp server," + tarServer);
			}
		}
		return serverProfileArray;
	}

	@Override
	public boolean isNeedReset()
	{
		return false;
	}

	/**
	 * Returns the whole recent list, with the cursor left at 0, if an optimum IP matched a recent
	 * server. Otherwise it returns the first sessionCount candidates, with null slots when fewer
	 * exist.
	 */
	@Override
	public ServerProfile[] reset(boolean isBackgroud)
	{
		mTcpServerList = new ArrayList<ServerProfile>();
		mTcpServerListIndex = 0;
		int[] portsTmp = KwaiLinkIpInfoManager.getInstance().getAvailablePortAry();
		int sessionCount = portsTmp.length;
		// 最近访问过的
		RecentlyServerData recentIpData = KwaiLinkIpInfoManager.getInstance().getRecentlyServerList();
		List<ServerProfile> recentList = null;
		if (recentIpData != null)
		{
			recentList = recentIpData.getRecentlyServers();
		}
		boolean hasRencentlyServer = false;
		//优选
		OptimumServerData optData = KwaiLinkIpInfoManager.getInstance().getOptimumServerList();
		if (optData != null)
		{
			List<ServerProfile> optIpList = optData.getOptimumServers();
			if (optIpList != null)
			{
				Collections.shuffle(optIpList);
				List<ServerProfile> optResList = new ArrayList<ServerProfile>();
				// An optimum profile is added once per recent entry whose IP differs, and the
				// later IP check drops the repeats, so with a one-entry recent list a matching IP
				// is left out. A non-null but empty recent list adds no optimum entry at all.
				for (ServerProfile serverProfileTmp : optIpList)
				{
					if (recentList != null)
					{
						for (ServerProfile recentIp : recentList)
						{
							if (serverProfileTmp != null)
							{
								// 优选的ip在最近列表中
								if (recentIp != null
									&& !TextUtils.isEmpty(serverProfileTmp.getServerIP())
									&& serverProfileTmp.getServerIP().equals(recentIp.getServerIP()))
								{
									hasRencentlyServer = true;
								}
								else
								{
									optResList.add(serverProfileTmp);
								}
							}
						}
					}
					else
					{
						optResList.add(serverProfileTmp);
					}
				}
				addServerProfileInOptmiSpecifiedList(optResList, mTcpServerList, portsTmp);
			}
		}

		// tcp 的IP host
		String backupHost = KwaiLinkIpInfoManager.getInstance().getBackupHost();
		if (!TextUtils.isEmpty(backupHost))
		{
			// Uses the first available port and server type 4; portsTmp[0] throws if no port is
			// available.
			ServerProfile profile = new ServerProfile(backupHost,
				portsTmp[0],
				1,
				4);
			addTcpServerProfileList(profile, mTcpServerList);
		}
		// 拿到server list之后，按端口循环连
		List<ServerProfile> tcpServerList = KwaiLinkIpInfoManager.getInstance()
				.getBackupServerList();
		if (tcpServerList != null)
		{
			Collections.shuffle(tcpServerList);
			addServerProfileInOptmiSpecifiedList(tcpServerList, mTcpServerList, portsTmp);
		}

		if (hasRencentlyServer)
		{
			ServerProfile[] serverProfileArray = recentList.toArray(new ServerProfile[0]);
			for (int i = 0; i < serverProfileArray.length; i++)
			{
				KwaiLinkLog.i(TAG, "reset isBackgroud = " + isBackgroud + ",has recently tcp server" + serverProfileArray[i]);
			}
			return serverProfileArray;
		}

		ServerProfile[] serverProfileArray = new ServerProfile[sessionCount];

		for (int i = 0; i < sessionCount; i++)
		{
			if (mTcpServerListIndex < mTcpServerList.size())
			{
				serverProfileArray[i] = mTcpServerList.get(mTcpServerListIndex++);
			}
		}
		for (int i = 0; i < serverProfileArray.length; i++)
		{
			KwaiLinkLog.i(TAG, "reset isBackgroud = " + isBackgroud + ",has no recently server, so try " + sessionCount + ",server No." + i + ":" + serverProfileArray[i]);
		}
		return serverProfileArray;
	}

	@Override
	public boolean save(ServerProfile serverProfile)
	{
		if (null == serverProfile)
		{
			return false;
		}

		// The caller's profile is changed in place to DomainManager's lookup result before it is
		// stored.
		serverProfile.setServerIP(DomainManager.getInstance().queryDomainIP(serverProfile.getServerIP()));

		if (serverProfile.getProtocol() == 1)
		{
			// Only protocol 1 is stored, and only then does save return true.
			KwaiLinkIpInfoManager.getInstance()
				.setRecentlyServers(Arrays.asList(new ServerProfile(serverProfile.getServerIP(),
					serverProfile.getServerPort(),
					serverProfile.getProtocol(),
					3)));
			return true;
		}

		return false;
	}
}
