/*
 * Builds one DAO per table for a single session and maps each entity class to its DAO. The
 * constructor clones the master's shared DaoConfig for each DAO, gives the clone the requested
 * identity scope, then creates the DAO on that clone, so entity caches belong to this session
 * only. Callers reach tables through the public DAO fields or through greenDAO's generic session
 * methods, which find the DAO by entity class.
 */
package app.im.db;

import app.im.ConversationRecord;
import app.media.message.BaseMessage;
import app.msg.model.MessageEntry;
import app.msg.model.MessageRecord;

import com.kwai.imsdk.internal.db.KeyValueDao;
import com.kwai.imsdk.internal.db.KwaiConversationDao;
import com.kwai.imsdk.internal.db.KwaiGroupInfoDao;
import com.kwai.imsdk.internal.db.KwaiGroupMemberDao;
import com.kwai.imsdk.internal.db.KwaiMsgDao;
import com.kwai.imsdk.internal.db.KwaiReceiptDao;
import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class KwaiDaoSession extends AbstractDaoSession {
    public final DaoConfig conversationConfig;
    public final KwaiConversationDao conversationDao;
    public final KwaiGroupInfoDao groupInfoDao;
    public final DaoConfig groupInfoConfig;
    public final KwaiGroupMemberDao groupMemberDao;
    public final DaoConfig groupMemberConfig;
    public final KeyValueDao keyValueDao;
    public final DaoConfig keyValueConfig;
    public final KwaiMsgDao msgDao;
    public final DaoConfig msgConfig;
    public final KwaiReceiptDao receiptDao;
    public final DaoConfig receiptConfig;

    public KwaiDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's identity scope from touching the master's config or other
        // sessions; get returns null, and the clone call then throws, if the master never
        // registered this DAO class.
        this.conversationConfig = daoConfigMap.get(KwaiConversationDao.class).clone();
        // Each config gets its scope before any DAO is constructed below, because a greenDAO DAO
        // takes its identity scope from its config when it is built.
        this.conversationConfig.initIdentityScope(type);
        this.msgConfig = daoConfigMap.get(KwaiMsgDao.class).clone();
        this.msgConfig.initIdentityScope(type);
        this.receiptConfig = daoConfigMap.get(KwaiReceiptDao.class).clone();
        this.receiptConfig.initIdentityScope(type);
        this.groupInfoConfig = daoConfigMap.get(KwaiGroupInfoDao.class).clone();
        this.groupInfoConfig.initIdentityScope(type);
        this.keyValueConfig = daoConfigMap.get(KeyValueDao.class).clone();
        this.keyValueConfig.initIdentityScope(type);
        this.groupMemberConfig = daoConfigMap.get(KwaiGroupMemberDao.class).clone();
        this.groupMemberConfig.initIdentityScope(type);
        this.conversationDao = new KwaiConversationDao(this.conversationConfig, this);
        this.msgDao = new KwaiMsgDao(this.msgConfig, this);
        this.receiptDao = new KwaiReceiptDao(this.receiptConfig, this);
        this.groupInfoDao = new KwaiGroupInfoDao(this.groupInfoConfig, this);
        this.keyValueDao = new KeyValueDao(this.keyValueConfig, this);
        this.groupMemberDao = new KwaiGroupMemberDao(this.groupMemberConfig, this);
        // This mapping is what session-level insert, load and delete use: BaseMessage goes to the
        // message DAO, MessageRecord to the receipt DAO and MessageEntry to the key/value DAO, so
        // session calls with a MessageRecord act on the receipt table.
        registerDao(ConversationRecord.class, this.conversationDao);
        registerDao(BaseMessage.class, this.msgDao);
        registerDao(MessageRecord.class, this.receiptDao);
        registerDao(KwaiGroupInfo.class, this.groupInfoDao);
        registerDao(MessageEntry.class, this.keyValueDao);
        registerDao(KwaiGroupMember.class, this.groupMemberDao);
    }
}
