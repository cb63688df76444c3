package app.push.config.response

import com.kwai.xyz.push.core.config.service.bean.GalroRenConfigBean
import com.kwai.xyz.push.core.network.response.XPushResponse

/**
 * 推送配置响应体
 */
class PushConfigResponse : XPushResponse<GalroRenConfigBean>()
