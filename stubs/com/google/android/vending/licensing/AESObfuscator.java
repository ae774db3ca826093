// Stand-in for Google Play's licensing library: the obfuscator of the policy's licence cache.
// The refusing LicenseChecker stand-in caches nothing, so it obfuscates nothing.
package com.google.android.vending.licensing;

public class AESObfuscator {
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
