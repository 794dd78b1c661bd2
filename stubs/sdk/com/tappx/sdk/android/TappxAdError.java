// Stand-in for the Tappx SDK enum of this name: the load failure reason; the stand-in never fails, so it has no constants.
package com.tappx.sdk.android;

public enum TappxAdError {
}
