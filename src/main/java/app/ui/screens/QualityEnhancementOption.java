/*
 * Immutable description of one quality-enhancement choice: an int mode with a title, a subtitle
 * and an enabled flag, compared by value across all four fields.
 */
package app.ui.screens;

public final class QualityEnhancementOption {
    public final int mode;
    public final String title;
    public final String subtitle;
    public final boolean enabled;

    public QualityEnhancementOption(int mode, String title, String subtitle, boolean enabled) {
        this.mode = mode;
        this.title = title;
        this.subtitle = subtitle;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof QualityEnhancementOption) {
                QualityEnhancementOption qualityEnhancementOption = (QualityEnhancementOption) obj;
                // A null title or subtitle on this instance can make equals throw
                // NullPointerException, and always makes hashCode throw it.
                if (this.mode == qualityEnhancementOption.mode && this.title.equals(qualityEnhancementOption.title) && this.subtitle.equals(qualityEnhancementOption.subtitle) && this.enabled == qualityEnhancementOption.enabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields fold in declaration order with multiplier 31, covering the same four fields that
        // equals checks.
        return Boolean.hashCode(this.enabled) + ((Integer.hashCode(this.mode) * 31 + this.title.hashCode()) * 31 + this.subtitle.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "QualityEnhancementOption(mode=" + this.mode + ", title=" + this.title + ", subtitle=" + this.subtitle + ", enabled=" + this.enabled + ")";
    }
}
