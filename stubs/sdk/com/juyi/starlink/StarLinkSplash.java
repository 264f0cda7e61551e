// Stand-in for the StarLink ad SDK's splash ad (no registry serves the SDK; an ad service is not
// rebuilt): its ad is a plain blank placeholder view. loadAndShow answers on the main thread through
// the listener: loaded, then the placeholder fills the container (shown), and after SHOW_MS it is
// taken away (closed). Before StarLinkSdk.initialize, or for a blank placement, the load fails.
package com.juyi.starlink;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.juyi.starlink.req.SplashStarLinkRequest;

public final class StarLinkSplash {
    /** How long the placeholder stays on screen. */
    public static final long SHOW_MS = 2000;

    public interface Listener {
        void onAdLoaded();

        void onAdShow();

        void onAdClose();

        void onAdFailed(int code, String message);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final SplashStarLinkRequest request;
    private final Listener listener;
    private View placeholder;
    private boolean destroyed;

    public StarLinkSplash(Activity activity, SplashStarLinkRequest request, Listener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        handler.post(() -> {
            if (destroyed) return;
            if (!StarLinkSdk.getInstance().isInitialized() || request.placementId == null || request.placementId.trim().isEmpty()) {
                listener.onAdFailed(-1, "no splash ad for this placement");
                return;
            }
            listener.onAdLoaded();
            placeholder = new View(activity);
            placeholder.setBackgroundColor(0xFFE9EBF0);
            container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            handler.postDelayed(this::close, SHOW_MS);
        });
    }

    private void close() {
        if (destroyed) return;
        removePlaceholder();
        listener.onAdClose();
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removePlaceholder();
    }

    private void removePlaceholder() {
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        placeholder = null;
    }
}
