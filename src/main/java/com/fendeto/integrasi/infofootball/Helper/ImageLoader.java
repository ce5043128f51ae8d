/*
 * Image loader that TeamAdapter makes for each row. Glide does the loading there, so this only
 * keeps the context it was made with.
 */
package com.fendeto.integrasi.infofootball.Helper;

import android.content.Context;

public class ImageLoader {
    Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
