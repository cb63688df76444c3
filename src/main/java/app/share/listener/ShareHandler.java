/*
 * Contract for a share channel: whether it is enabled, whether it shows for a share type and
 * flags, and running the share in an activity.
 */
package app.share.listener;

import app.share.model.ShareRequestBase;

public interface ShareHandler {

  boolean isEnabled();

  boolean shouldShow(int shareType, boolean onlyClientShare,
      boolean throughSystemShare);

  void handleShare(androidx.fragment.app.FragmentActivity shareContext,
      ShareRequestBase requestBase, ShareCallback callback);
}
