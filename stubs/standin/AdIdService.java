/*
 * Stand-in for Google Play services' advertising-id service (a device service): a Binder that
 * answers the two calls AdIdServiceProxy makes, 1 the id (a random one per device) and 2 whether
 * ad tracking is limited (it is not). A run registers it with Robolectric's ShadowApplication.
 */
package standin;

import android.os.Binder;
import android.os.Parcel;

import java.util.UUID;

public class AdIdService extends Binder {
	public final String id = UUID.randomUUID().toString();

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
		data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
		reply.writeNoException();
		if (code == 1) {
			reply.writeString(id);
		} else {
			reply.writeInt(0);
		}
		return true;
	}
}
