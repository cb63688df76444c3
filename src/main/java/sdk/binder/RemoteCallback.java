/*
 * Declares an interface extending IInterface that adds no members.
 */
package sdk.binder;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {

}
