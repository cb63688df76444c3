package app.push.pull.api.response

import com.kwai.xyz.push.core.network.response.XPushResponse
import com.kwai.xyz.push.core.pull.service.bean.GalroRenListData

/**
 * Fixes the payload type to GalroRenListData so PullCallback can read data.messages.
 */
class PullResponse : XPushResponse<GalroRenListData>()
