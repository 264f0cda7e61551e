// Stand-in for the StarLink ad SDK's rewarded video (no registry serves the SDK; an ad service is
// not rebuilt): its ad is a plain blank full-screen placeholder. loadRewardAd answers on the main
// thread through the listener as loaded; showRewardAd shows the placeholder (shown), and after
// SHOW_MS closes it, reporting the reward and then the close. Before StarLinkSdk.initialize, or for
// a blank placement, the load fails.
package com.juyi.starlink;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.juyi.starlink.req.RewardStarLinkRequest;

public final class StarLinkReward {
    /** How long the placeholder "video" plays. */
    public static final long SHOW_MS = 3000;

    public interface Listener {
        void onAdLoaded();

        void onAdShow();

        void onReward();

        void onAdClose();

        void onAdFailed(int code, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final RewardStarLinkRequest request;
    private final Listener listener;
    private boolean loaded, destroyed;
    private Dialog placeholder;

    public StarLinkReward(Context context, Activity activity, RewardStarLinkRequest request, Listener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadRewardAd() {
        handler.post(() -> {
            if (destroyed) return;
            if (!StarLinkSdk.getInstance().isInitialized() || request.placementId == null || request.placementId.trim().isEmpty()) {
                listener.onAdFailed(-1, "no rewarded ad for this placement");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public void showRewardAd() {
        handler.post(() -> {
            if (destroyed) return;
            if (!loaded) {
                listener.onAdFailed(-2, "rewarded ad not loaded");
                return;
            }
            placeholder = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            placeholder.setContentView(new View(activity));
            placeholder.setCancelable(false);
            placeholder.show();
            listener.onAdShow();
            handler.postDelayed(this::close, SHOW_MS);
        });
    }

    private void close() {
        if (destroyed) return;
        dismissPlaceholder();
        listener.onReward();
        listener.onAdClose();
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        dismissPlaceholder();
    }

    private void dismissPlaceholder() {
        if (placeholder != null && placeholder.isShowing()) placeholder.dismiss();
        placeholder = null;
    }
}
