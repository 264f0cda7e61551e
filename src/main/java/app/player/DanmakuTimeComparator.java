/*
 * Orders DanmakuDto items by timeMs, earliest first. Order values 0 to 3 all use this same rule.
 */
package app.player;

import com.brivivex.shop.jy.data.remote.DanmakuDto;

import java.util.Comparator;


public final class DanmakuTimeComparator implements Comparator {
    public final int order;

    public DanmakuTimeComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch(this.order) {
            case 0:
                // Long.compare gives the sign without subtracting, so far-apart times such as
                // Long.MIN_VALUE and 1 cannot overflow.
                return Long.compare(((DanmakuDto)first).getTimeMs(), ((DanmakuDto)second).getTimeMs());
            case 1:
                return Long.compare(((DanmakuDto)first).getTimeMs(), ((DanmakuDto)second).getTimeMs());
            case 2:
                return Long.compare(((DanmakuDto)first).getTimeMs(), ((DanmakuDto)second).getTimeMs());
            case 3:
                return Long.compare(((DanmakuDto)first).getTimeMs(), ((DanmakuDto)second).getTimeMs());
            // Any other order value falls back to natural ordering, which throws a
            // ClassCastException unless both items are Comparable.
            default:
                return ((Comparable)first).compareTo((Comparable)second);
        }
    }
}
