package org.geometerplus.zlibrary.core.view;

/**
 * The text engine's drawing context; the reader uses only its wallpaper fill modes.
 */
public abstract class ZLPaintContext {
    public enum FillMode {
        tile, tileMirror, fullscreen, stretch, tileVertically, tileHorizontally
    }
}
