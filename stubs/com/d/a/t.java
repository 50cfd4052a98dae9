/*
 * Stand-in for the image loader the caller cards call under the short name com.d.a.t (no registry
 * serves it under that name). It hands on to the served Picasso 2.5.2.
 */
package com.d.a;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class t {

    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The loader of this context's application. */
    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    /** A request for the image at this uri. */
    public Request a(Uri uri) {
        return new Request(picasso.load(uri));
    }

    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** Resizes to width by height pixels. */
        public Request a(int width, int height) {
            creator.resize(width, height);
            return this;
        }

        /** Loads into the view. */
        public void a(ImageView view) {
            creator.into(view);
        }
    }
}
