/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif): the served AAR needs its ReLinker
 * dependency and a native GIF decoder that can't load here. Only the constructor the app calls;
 * the resource is decoded as a still bitmap (the first frame), with no animation.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        // An unreadable resource gives an empty drawable; the library throws instead.
        super(res, BitmapFactory.decodeResource(res, id));
    }
}
