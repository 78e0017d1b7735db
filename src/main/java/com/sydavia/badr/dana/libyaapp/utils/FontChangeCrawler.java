/*
 * Loads one typeface from the assets at construction, then walks a view tree depth-first,
 * recursing into each child group and setting the typeface on each TextView it meets.
 */
package com.sydavia.badr.dana.libyaapp.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one font from the assets on every TextView under a view group, at any depth.
 */
public class FontChangeCrawler {
    private Typeface typeface;

    public FontChangeCrawler(AssetManager assets, String path) {
        // createFromAsset fails here when the path is not in the assets, before any view is
        // touched.
        typeface = Typeface.createFromAsset(assets, path);
    }

    public void replaceFonts(ViewGroup viewTree) {
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
