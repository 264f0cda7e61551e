/*
 * Immutable holder of six app-wide defaults, from the danmaku toggle and playback speed to a
 * quality-enhancement int, with a masked copy helper and value equality. copy builds a fresh
 * instance field by field from either the caller's argument or the source, so a caller can change
 * some settings and carry the rest over.
 */
package app.ui.screens;

public final class AppSettingsState {
    public final boolean defaultDanmakuEnabled;
    public final float defaultPlaybackSpeed;
    public final boolean autoNextEpisode;
    public final boolean communityNotifications;
    public final boolean sensitiveContentTips;
    /**
     * No range is checked here; copy, equals and hashCode treat it as a plain int.
     */
    public final int defaultQualityEnhancement;

    public AppSettingsState(boolean defaultDanmakuEnabled, float defaultPlaybackSpeed, boolean autoNextEpisode, boolean communityNotifications, boolean sensitiveContentTips, int defaultQualityEnhancement) {
        this.defaultDanmakuEnabled = defaultDanmakuEnabled;
        this.defaultPlaybackSpeed = defaultPlaybackSpeed;
        this.autoNextEpisode = autoNextEpisode;
        this.communityNotifications = communityNotifications;
        this.sensitiveContentTips = sensitiveContentTips;
        this.defaultQualityEnhancement = defaultQualityEnhancement;
    }

    // Bits set in mask keep the source's value for that field.
    public static AppSettingsState copy(AppSettingsState source, boolean defaultDanmakuEnabled, float defaultPlaybackSpeed, boolean autoNextEpisode, boolean communityNotifications, boolean sensitiveContentTips, int defaultQualityEnhancement, int mask) {
        // Bit values follow field order: 1 danmaku, 2 speed, 4 autoNext, 8 notifications, 16
        // sensitive tips, 32 quality. Example: mask 34 (2|32) keeps the source's speed and quality
        // and takes the other four from the arguments; mask 63 copies the source outright and mask
        // 0 ignores it.
        boolean danmaku = (mask & 1) != 0 ? source.defaultDanmakuEnabled : defaultDanmakuEnabled;
        float speed = (mask & 2) != 0 ? source.defaultPlaybackSpeed : defaultPlaybackSpeed;
        boolean autoNext = (mask & 4) != 0 ? source.autoNextEpisode : autoNextEpisode;
        boolean notifications = (mask & 8) != 0 ? source.communityNotifications : communityNotifications;
        boolean sensitiveTips = (mask & 16) != 0 ? source.sensitiveContentTips : sensitiveContentTips;
        int qualityEnhancement = (mask & 32) != 0 ? source.defaultQualityEnhancement : defaultQualityEnhancement;
        // With mask 0 none of the lines above read source, so this call is what makes a null
        // source throw NullPointerException.
        source.getClass();
        return new AppSettingsState(danmaku, speed, autoNext, notifications, sensitiveTips, qualityEnhancement);
    }

    public final boolean getAutoNextEpisode() {
        return this.autoNextEpisode;
    }

    public final boolean getDefaultDanmakuEnabled() {
        return this.defaultDanmakuEnabled;
    }

    public final float getDefaultPlaybackSpeed() {
        return this.defaultPlaybackSpeed;
    }

    public final int getDefaultQualityEnhancement() {
        return this.defaultQualityEnhancement;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppSettingsState)) {
            return false;
        }
        AppSettingsState appSettingsState = (AppSettingsState) obj;
        // Float.compare rather than == keeps equals consistent with hashCode: NaN speeds count as
        // equal, and 0.0f differs from -0.0f.
        return this.defaultDanmakuEnabled == appSettingsState.defaultDanmakuEnabled && Float.compare(this.defaultPlaybackSpeed, appSettingsState.defaultPlaybackSpeed) == 0 && this.autoNextEpisode == appSettingsState.autoNextEpisode && this.communityNotifications == appSettingsState.communityNotifications && this.sensitiveContentTips == appSettingsState.sensitiveContentTips && this.defaultQualityEnhancement == appSettingsState.defaultQualityEnhancement;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, and the last one is added
        // unmultiplied.
        return Integer.hashCode(this.defaultQualityEnhancement) + (((((Boolean.hashCode(this.defaultDanmakuEnabled) * 31 + Float.hashCode(this.defaultPlaybackSpeed)) * 31 + Boolean.hashCode(this.autoNextEpisode)) * 31 + Boolean.hashCode(this.communityNotifications)) * 31 + Boolean.hashCode(this.sensitiveContentTips)) * 31);
    }

    @Override
    public final String toString() {
        // The printed label is LocalAppSettings, not the class name, so logs show that string.
        return "LocalAppSettings(defaultDanmakuEnabled=" + this.defaultDanmakuEnabled + ", defaultPlaybackSpeed=" + this.defaultPlaybackSpeed + ", autoNextEpisode=" + this.autoNextEpisode + ", communityNotifications=" + this.communityNotifications + ", sensitiveContentTips=" + this.sensitiveContentTips + ", defaultQualityEnhancement=" + this.defaultQualityEnhancement + ")";
    }
}
