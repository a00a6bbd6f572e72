// Stand-in for Tnk's service callback (the SDK is not served).
package com.tnkfactory.ad;

import android.content.Context;

public abstract class ServiceCallback {
	public abstract void onReturn(Context context, Object result);
}
