package com.peltario.ad;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * The ad slots of one list: loaded ads waiting for a slot, the ad bound to each position, and the
 * positions whose ad the user closed.
 */
public class NativeListHelper {
    /**
     * Must not be zero, because isAd divides by it. Position 0 is always an ad slot.
     */
    private final int mInterval;
    private final LinkedList<NativeAd> mCache = new LinkedList<>();    //加载好未展示的广告
    private final Map<Integer, NativeAd> mBound = new HashMap<>();    //位置 -> 已绑定广告
    private final Set<Integer> mClosed = new HashSet<>();             //用户关闭过广告的位置

    public NativeListHelper(int interval) {
        mInterval = interval;
    }

    /** Queues a loaded ad; an ad already queued is not queued again. */
    public void addLoadedCache(NativeAd nativeAd) {
        // Compares with equals in a linear scan, so an ad reported loaded twice is queued once.
        if (!mCache.contains(nativeAd)) {
            mCache.add(nativeAd);
        }
    }

    public boolean hasCache() {
        return !mCache.isEmpty();
    }

    /** Takes the oldest queued ad, or null when none is queued. */
    public NativeAd popNativeAdCache() {
        return mCache.poll();
    }

    public void putNativeAd(int position, NativeAd nativeAd) {
        mBound.put(position, nativeAd);
    }

    public NativeAd getNativeAd(int position) {
        return mBound.get(position);
    }

    public boolean hasBindAdCacheBy(int position) {
        return mBound.containsKey(position);
    }

    /** Every interval-th position is an ad slot. */
    public boolean isAd(int position) {
        // With interval 5, positions 0, 5, 10 and so on are ad slots.
        return position % mInterval == 0;
    }

    /** False once the user closed the ad at this position. */
    public boolean canShowAd(int position) {
        return !mClosed.contains(position);
    }

    /** The user closed the ad here: release it and keep the slot a wallpaper from now on. */
    public void removeAdView(int position) {
        // Unbound first, so onResume, onPause and onDestroy never reach the destroyed ad.
        NativeAd nativeAd = mBound.remove(position);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        // Recorded even when no ad was bound, so canShowAd stays false for this position.
        mClosed.add(position);
    }

    /**
     * Resumes only the ads bound at positions from first to last, both ends included.
     */
    public void onResume(int first, int last) {
        for (Map.Entry<Integer, NativeAd> entry : mBound.entrySet()) {
            if (entry.getKey() >= first && entry.getKey() <= last) {
                entry.getValue().onResume();
            }
        }
    }

    /**
     * Same range rule as onResume: first to last, both included.
     */
    public void onPause(int first, int last) {
        for (Map.Entry<Integer, NativeAd> entry : mBound.entrySet()) {
            if (entry.getKey() >= first && entry.getKey() <= last) {
                entry.getValue().onPause();
            }
        }
    }

    /**
     * A recycled ad view lets go of the ad bound at this position. The binding stays, so the slot
     * shows the same ad when it is bound again.
     */
    public void clearView(int position, ATNativeAdView view) {
        NativeAd nativeAd = mBound.get(position);
        if (nativeAd != null) {
            nativeAd.clear(view);
        }
    }

    /** Releases every bound and queued ad. */
    public void onDestroy() {
        // Bound ads are destroyed first, then queued ones.
        for (NativeAd nativeAd : mBound.values()) {
            nativeAd.destroy();
        }
        for (NativeAd nativeAd : mCache) {
            nativeAd.destroy();
        }
        mBound.clear();
        mCache.clear();
        // Closed positions are forgotten too, so a reused helper starts with every slot open.
        mClosed.clear();
    }
}
