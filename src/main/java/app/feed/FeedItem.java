/*
 * Mutable record of one feed entry: cover, title, timing, position, ad kind and cell kind.
 */
package app.feed;

public final class FeedItem {
   public String coverUrl;
   public String title;
   public long startTime;
   public long duration;
   public int position;
   public AdUnionType unionType;
   public CellType cellType;

}
