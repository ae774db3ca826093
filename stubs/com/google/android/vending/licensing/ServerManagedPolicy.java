// Stand-in for Google Play's licensing library: the policy that caches the licence server's answers.
// The refusing LicenseChecker stand-in never consults it.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {
	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
