package app.cache.resource;

import app.im.LegacyMarker;
import app.im.IMConfig;
import app.im.Tag;
import app.im.api2.MessageInfo;
import app.media.message.BaseMessage;
import app.media.message.CopiedFileMessage;
import app.media.message.EmptyProtoMessage;
import app.media.message.EmptyTextMessage;
import app.media.message.ExtraMessage;
import app.media.message.FileMessage;
import app.media.message.LegacyMessage;
import app.media.message.LinkMessage;
import app.media.message.NamedFileMessage;
import app.media.message.ReferenceMessage;
import app.media.message.TextFallbackMessage;
import app.media.message.TextMessage;
import app.media.message.UnknownMessage;
import app.media.message.VideoMessage;

import androidx.annotation.NonNull;

/**
 * Builds the message subclass that matches a protocol message's type. listener and
 * creator are replaceable static hooks, set to defaults in the static block.
 */
public class MessageFactory {
    public static final LegacyMarker NO_OP_LISTENER = new LegacyMarker() {
        public boolean mark(LegacyMessage legacy) {
            return false;
        }
    };

    public static final Tag DEFAULT_CREATOR = new Tag() {
        @NonNull
        public BaseMessage create(MessageInfo protocol, int statusCode) {
            return new EmptyTextMessage(protocol);
        }
    };

    public static LegacyMarker listener;
    public static Tag creator;

    public MessageFactory() {
    }

    /**
     * Returns null for null input. Type 2 is first built as a LegacyMessage and passed to
     * listener; that result is discarded and the switch below still runs.
     */
    public static BaseMessage create(MessageInfo msg) {
        if (msg == null) {
            return null;
        } else {
            if (msg.getDisplayType() == 2) {
                LegacyMessage legacy = new LegacyMessage(msg);
                if (legacy.contentBytes != null) {
                    legacy.parseContent(legacy.contentBytes);
                }

                listener.mark(legacy);
            }
            int type = msg.getDisplayType();
            KwaiIMManagerInternal internal = KwaiIMManagerInternal.getDefault();
            int kind = msg.getDisplayType();
            IMConfig typeConfig = internal.config;
            // types up to 999 are only built when registered as supported
            int resolvedType;
            // The content type is the display type (a message's own type field is its send
            // state). Types above 999 pass through even when unregistered. An unregistered type of
            // 999 or less resolves to -1 and goes to creator.
            if (!(typeConfig != null && typeConfig.allowedTypes.contains(Integer.valueOf(kind))) && type <= 999) {
                resolvedType = -1;
            } else {
                resolvedType = msg.getDisplayType();
            }

            BaseMessage ret;
            switch (resolvedType) {
                case 0:
                    ret = new TextMessage(msg);
                    break;
                case 1:
                    ret = new CopiedFileMessage(msg);
                    break;
                case 2:
                case 7:
                case 8:
                case 9:
                default:
                    // creator receives every status without its own case, -1 included; the default
                    // creator returns an EmptyTextMessage.
                    ret = creator.create(msg, resolvedType);
                    break;
                case 3:
                    ret = new FileMessage(msg);
                    break;
                case 4:
                    ret = new VideoMessage(msg);
                    break;
                case 5:
                    ret = new ExtraMessage(msg);
                    break;
                case 6:
                    ret = new NamedFileMessage(msg);
                    break;
                case 10:
                    ret = new TextFallbackMessage(msg);
                    break;
                case 11:
                    ret = new EmptyProtoMessage(msg);
                    break;
                case 12:
                    ret = new ReferenceMessage(msg);
                    break;
                case 13:
                    ret = new UnknownMessage(msg);
                    break;
                case 200:
                    ret = new LinkMessage(msg);
            }

            // Content is parsed here once for every built message.
            if (ret.contentBytes != null) {
                ret.parseContent(ret.contentBytes);
            }

            return ret;
        }
    }

    static {
        listener = NO_OP_LISTENER;
        creator = DEFAULT_CREATOR;
    }
}
