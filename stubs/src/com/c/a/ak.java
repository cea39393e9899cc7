// Stand-in for the image loader shipped obfuscated as com.c.a.ak (Picasso); not the real library.
// It hands each call on to Picasso 2.5.2.
package com.c.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

/** a(context) is Picasso.with(context); a(url) starts a load of that image URL. */
public final class ak {

    private final Picasso picasso;

    private ak(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ak a(Context context) {
        return new ak(Picasso.with(context));
    }

    public ImageRequest a(String url) {
        return new ImageRequest(picasso.load(url));
    }
}
