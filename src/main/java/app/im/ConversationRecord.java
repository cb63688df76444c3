/*
 * Holds one conversation row: target, type, unread count, draft, last content, reminders and
 * flags. Constructors fill it, or applyContentValues patches it column by column. The patch parses
 * the last content and the reminder JSON. getLastMessage turns the stored content into a message
 * through the parser held in converter. refreshFlags rebuilds importance as a bit set from unread
 * count, draft and reminders.
 */
package app.im;

import app.cache.resource.MessageParser;
import app.cache.resource.UploadTag;
import app.im.db.RemindBodyJsonConverter;
import app.media.message.BaseMessage;

import android.content.ContentValues;

import app.util6.CommonUtils;

import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.imsdk.internal.dataobj.KwaiRemindBody;
import com.kwai.imsdk.internal.db.MsgContent;

import java.util.List;

/**
 * 会话数据类
 */
@SuppressWarnings("WeakerAccess")
public class ConversationRecord implements ConversationSummary {
  /** 会话 id **/
  public Long conversationId;

  /** 目标方 **/
  public String target;

  /** 目标类型 **/
  public int targetType;

  /** 未读数量 **/
  public int unreadCount;

  /** 更新时间 **/
  public long updatedTime;

  /** 优先级 **/
  public int priority;

  public int categoryId;

  /**
   * Raw stored content; it is null when the column was empty.
   */
  public MsgContent lastContent;

  public int accountType;

  public int jumpCategoryId;

  public String draft;

  public long targetReadSeqId;

  /**
   * Parsed from the reminder column's JSON and read by refreshFlags.
   */
  public List<KwaiRemindBody> reminders;

  /**
   * When built by refreshFlags this is a bit set: 1 means unread, 2 means draft, 4 means reminder.
   * The setter and applyContentValues can store any value.
   */
  public int importance;

  public int mute;

  /** 转换器 **/
  public UploadTag converter = new MessageParser();

  /** 默认构造函数 **/
  public ConversationRecord() {
  }

  public ConversationRecord(String target, int targetType, int categoryId) {
    this.target = target;
    this.targetType = targetType;
    this.categoryId = categoryId;
  }

  public ConversationRecord(int targetType, String target) {
    this.target = target;
    this.targetType = targetType;
  }

  public ConversationRecord(Long conversationId, String target, int targetType, int unreadCount, long updatedTime, int priority, int categoryId, MsgContent lastContent, int accountType, int jumpCategoryId, String draft, long targetReadSeqId, List<KwaiRemindBody> reminders, int importance, int mute) {
    this.conversationId = conversationId;
    this.target = target;
    this.targetType = targetType;
    this.unreadCount = unreadCount;
    this.updatedTime = updatedTime;
    this.priority = priority;
    this.categoryId = categoryId;
    this.lastContent = lastContent;
    this.accountType = accountType;
    this.jumpCategoryId = jumpCategoryId;
    this.draft = draft;
    this.targetReadSeqId = targetReadSeqId;
    this.reminders = reminders;
    this.importance = importance;
    this.mute = mute;
  }

  public void setConversationId(Long conversationId) {
    this.conversationId = conversationId;
  }

  public int getAccountType() {
    return accountType;
  }

  @Override
  public int getTargetType() {
    return targetType;
  }

  @Override
  public int getCategoryId() {
    return categoryId;
  }

  public String getDraft() {
    return draft;
  }

  public int refreshFlags() {
    // The old value is dropped, so the flags are rebuilt from scratch with no stale bit left.
    importance = 0;
    int newFlags = importance;
    newFlags |= unreadCount == 0 ? 0 : 1; // 是否有未读消息

    String localDraft = draft;
    newFlags |= CommonUtils.isEmptyText(localDraft) ? 0 : 2; // 是否有草稿

    List<KwaiRemindBody> rs = reminders;
    if (!CommonUtils.isCollectionEmpty(rs)) {
      for (KwaiRemindBody remindBody : rs) {
        // A reminder counts if its type is 1, or if its type is 2 and it targets the current user;
        // a null targetId is compared as an empty string. One match is enough, hence the break.
        if (remindBody != null && (1 == remindBody.type
              || (2 == remindBody.type
              && CommonUtils.nullToEmpty(remindBody.targetId).equals(KwaiSignalManager.getInstance().getClientUserInfo().getUserId())))) {
          newFlags |= 4; // 是否有提醒
          break;
        }
      }
    }

    // Example: 3 unread, draft "hi" and no matching reminder give 1|2 = 3, which is stored and
    // returned.
    return importance = newFlags;
  }

  public int getJumpCategoryId() {
    return jumpCategoryId;
  }

  public BaseMessage getLastMessage() {
    // The cast needs converter to still hold a MessageParser; any other UploadTag throws
    // ClassCastException.
    return ((MessageParser) converter).parse(lastContent);
  }

  public int getMute() {
    return mute;
  }

  public long getTargetReadSeqId() {
    return targetReadSeqId;
  }

  @Override
  public String getTarget() {
    return target;
  }

  public void setImportance(int importance) {
    this.importance = importance;
  }

  public void setJumpCategoryId(int jumpCategoryId) {
    this.jumpCategoryId = jumpCategoryId;
  }

  public void setMute(int mute) {
    this.mute = mute;
  }

  public void setAccountType(int accountType) {
    this.accountType = accountType;
  }

  /**
   * Only keys that are present change a field, so a partial update keeps all other fields. Numeric
   * keys must hold non-null values, since they are unboxed into primitives.
   */
  public void applyContentValues(ContentValues values) {
    if (values == null) {
      return;
    }
    if (values.containsKey("targetType")) {
      targetType = values.getAsInteger("targetType");
    }
    if (values.containsKey("target")) {
      // target stays non-null even when the column value is null.
      target = StringUtils.getStringNotNull(values.getAsString("target"));
    }
    if (values.containsKey("unreadCount")) {
      unreadCount = values.getAsInteger("unreadCount");
    }
    if (values.containsKey("updatedTime")) {
      updatedTime = values.getAsLong("updatedTime");
    }
    if (values.containsKey("priority")) {
      priority = values.getAsInteger("priority");
    }
    if (values.containsKey("categoryId")) {
      categoryId = values.getAsInteger("categoryId");
    }
    if (values.containsKey("lastContent")) {
      // MsgContent gets targetType and target as they stand after the earlier keys in this same
      // call.
      String rawLastContent = values.getAsString("lastContent");
      lastContent = CommonUtils.isEmptyText(rawLastContent) ? null : new MsgContent(rawLastContent, targetType, target);
    }
    if (values.containsKey("accountType")) {
      accountType = values.getAsInteger("accountType");
    }
    if (values.containsKey("jumpCategoryId")) {
      jumpCategoryId = values.getAsInteger("jumpCategoryId");
    }
    if (values.containsKey("draft")) {
      draft = values.getAsString("draft");
    }
    if (values.containsKey("targetReadSeqId")) {
      targetReadSeqId = values.getAsLong("targetReadSeqId");
    }
    if (values.containsKey("reminder")) {
      // The column key is "reminder", singular, while the field is reminders.
      reminders = new RemindBodyJsonConverter().convertToEntityProperty(values.getAsString("reminder"));
    }
    if (values.containsKey("mute")) {
      mute = values.getAsInteger("mute");
    }
    if (values.containsKey("importance")) {
      importance = values.getAsInteger("importance");
    }

  }
}
