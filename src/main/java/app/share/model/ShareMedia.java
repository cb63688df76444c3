/*
 * Serializable marker interface for share media, with no members.
 */
package app.share.model;

import java.io.Serializable;

public interface ShareMedia extends Serializable {

}
