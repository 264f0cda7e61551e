/*
 * Lists ad union kinds. wireName lowercases the constant name under Locale.ROOT, so AD_UNION_FEED
 * gives ad_union_feed whatever the device locale.
 */
package app.feed;

import java.util.Locale;

public enum AdUnionType {
    NO_VALUE, AD_UNION_EXCITATION, AD_UNION_INSERT, AD_UNION_FEED, AD_UNION_DRAW;

    public final String wireName() {
        String name = this.name();
        return (String)name.toLowerCase(Locale.ROOT);
    }
}
