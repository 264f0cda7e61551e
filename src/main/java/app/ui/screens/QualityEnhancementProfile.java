/*
 * Immutable set of tuning values tied to one QualityMode: three strength factors plus contrast and
 * saturation, with value equality over all six. No range is enforced, so it stores whatever floats
 * it is given.
 */
package app.ui.screens;

public final class QualityEnhancementProfile {
    public final QualityMode mode;
    public final float restoreStrength;
    public final float refineStrength;
    public final float polishStrength;
    public final float contrast;
    public final float saturation;

    public QualityEnhancementProfile(QualityMode mode, float restoreStrength, float refineStrength, float polishStrength, float contrast, float saturation) {
        this.mode = mode;
        this.restoreStrength = restoreStrength;
        this.refineStrength = refineStrength;
        this.polishStrength = polishStrength;
        this.contrast = contrast;
        this.saturation = saturation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QualityEnhancementProfile)) {
            return false;
        }
        QualityEnhancementProfile qualityEnhancementProfile = (QualityEnhancementProfile) obj;
        // mode is compared by identity. The floats go through Float.compare, so NaN matches NaN
        // while 0.0f and -0.0f differ, the same split Float.hashCode makes.
        return this.mode == qualityEnhancementProfile.mode && Float.compare(this.restoreStrength, qualityEnhancementProfile.restoreStrength) == 0 && Float.compare(this.refineStrength, qualityEnhancementProfile.refineStrength) == 0 && Float.compare(this.polishStrength, qualityEnhancementProfile.polishStrength) == 0 && Float.compare(this.contrast, qualityEnhancementProfile.contrast) == 0 && Float.compare(this.saturation, qualityEnhancementProfile.saturation) == 0;
    }

    @Override
    public final int hashCode() {
        // Multiplier 31 folds the fields in declaration order, with saturation added last. A null
        // mode makes hashCode throw NullPointerException, although equals and toString accept it.
        return Float.hashCode(this.saturation) + ((((this.mode.hashCode() * 31 + Float.hashCode(this.restoreStrength)) * 31 + Float.hashCode(this.refineStrength)) * 31 + Float.hashCode(this.polishStrength)) * 31 + Float.hashCode(this.contrast)) * 31;
    }

    @Override
    public final String toString() {
        return "QualityEnhancementProfile(mode=" + this.mode + ", restoreStrength=" + this.restoreStrength + ", refineStrength=" + this.refineStrength + ", polishStrength=" + this.polishStrength + ", contrast=" + this.contrast + ", saturation=" + this.saturation + ")";
    }
}
