// Stand-in for Google Play's licensing library (com.google.android.vending.licensing): the callback
// that LicenseChecker answers.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
