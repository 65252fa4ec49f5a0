// Stand-in for the Google Mobile Ads SDK, which no registry serves: shows no ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
