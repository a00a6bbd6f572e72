// Stand-in for Daum Adam's error codes (the SDK is not served).
package net.daum.adam.publisher.impl;

public enum AdError {
	AD_DOWNLOAD_ERROR_NOAD
}
