package a.a.a.stat

import app.channel.ChannelHelper
import app.inject.core.provider.api.ItemFactory
import app.util2.MvPrefs
import lib.app.common.service.info.AppInfoProvider

/** The signed-in user's id (-1 when signed out) and the install channel, for the Kanas logs. */
class KanasAppInfo : AppInfoProvider {
  override fun getUserId(): String = MvPrefs.getUserId().toString()

  override fun getChannel(): String = ChannelHelper.channel

  /** Makes the one KanasAppInfo that SingletonConfig registers for AppInfoProvider. */
  class Factory : ItemFactory<AppInfoProvider> {
    override fun create(): AppInfoProvider = KanasAppInfo()
  }
}
