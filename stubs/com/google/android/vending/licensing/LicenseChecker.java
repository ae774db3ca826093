// Stand-in for Google Play's licensing library: the client of the licence server. It stands for a
// licence server that always refuses: checkAccess answers dontAllow. It makes no key and lets
// nothing pass.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
	/** The library's reason code for "not licensed". */
	private static final int NOT_LICENSED = 0x0231;

	public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
	}

	public void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(NOT_LICENSED);
	}

	public void onDestroy() {
	}
}
