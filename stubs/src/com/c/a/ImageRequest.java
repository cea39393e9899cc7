// Stand-in for the obfuscated image loader's request object (Picasso's RequestCreator); not the
// real library.
package com.c.a;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

/** One image load; a(view) loads the image into that view. */
public final class ImageRequest {

    private final RequestCreator request;

    ImageRequest(RequestCreator request) {
        this.request = request;
    }

    public void a(ImageView imageView) {
        request.into(imageView);
    }
}
