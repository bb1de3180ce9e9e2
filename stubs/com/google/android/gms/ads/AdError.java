/* Stand-in for Google Mobile Ads (an ad service, not rebuilt here): every load answers "no fill". */
package com.google.android.gms.ads;

public class AdError {
}
