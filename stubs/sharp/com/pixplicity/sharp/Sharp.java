/*
 * Stand-in for Sharp (com.pixplicity.sharp), which no registry serves: own SVG loader with the
 * members the app calls. Parsing and drawing are done by the served androidsvg library; the result
 * is a PictureDrawable.
 */
package com.pixplicity.sharp;

import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public class Sharp {

    private static final String TAG = "Sharp";

    private final String svgText;

    private Sharp(String svgText) {
        this.svgText = svgText;
    }

    public static Sharp loadString(String svg) {
        return new Sharp(svg);
    }

    /**
     * @return the drawn SVG, or null when the text is not a valid SVG document
     */
    public PictureDrawable getDrawable() {
        if (svgText == null) {
            return null;
        }
        try {
            SVG svg = SVG.getFromString(svgText);
            Picture picture = svg.renderToPicture();
            return new PictureDrawable(picture);
        } catch (SVGParseException e) {
            Log.w(TAG, "Invalid SVG", e);
            return null;
        }
    }

    /**
     * Shows the SVG in the view: as the image of an ImageView, as the background of other views.
     * Pictures are drawn in software, so the view's layer type is set to software.
     */
    public void into(View view) {
        if (view == null) {
            return;
        }
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
