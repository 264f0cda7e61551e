/*
 * Empty marker type; PagerContentComposable holds one as footer and forwards it.
 */
package app.ui.screens;

public interface UiMarker {
}
