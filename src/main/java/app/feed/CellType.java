/*
 * Lists the cell kinds a FeedItem can carry, including NO_VALUE.
 */
package app.feed;

public enum CellType {
    NO_VALUE, VIDEO_CELL, VIDEO_HEAD, LIVE_CELL, LIVE_CARD
}
