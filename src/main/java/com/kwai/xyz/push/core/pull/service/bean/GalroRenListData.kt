package com.kwai.xyz.push.core.pull.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.kwai.xyz.push.core.model.bean.GalroRenMessage

/**
 * Description: 小推送主动拉取消息的返回数据
 */
@Keep
class GalroRenListData(
        @SerializedName("messages")
        val messages: List<GalroRenMessage> = ArrayList<GalroRenMessage>())
