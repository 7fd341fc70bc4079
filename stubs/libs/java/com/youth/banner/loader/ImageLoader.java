// Stand-in for Banner 1.4.x's com.youth.banner.loader.ImageLoader, written from its caller
// (view.GlideImageLoader overrides displayImage).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
