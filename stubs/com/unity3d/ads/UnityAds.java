// Stand-in for the Unity Ads SDK, which no registry serves: shows no ads.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { }

    private static boolean initialized;
    private static IUnityAdsListener listener;
    private static final Set<String> readyPlacements = new HashSet<>();

    public static void initialize(Context context, String gameId, boolean testMode) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    /** Makes the placement ready at once. */
    public static void load(String placementId) {
        readyPlacements.add(placementId);
        if (listener != null) {
            listener.onUnityAdsReady(placementId);
        }
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    /** Plays the placement's ad to the end; it must be loaded again before the next show. */
    public static void show(Activity activity, String placementId) {
        readyPlacements.remove(placementId);
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
