/*
 * Builds one center-cropped banner ImageView and starts loading its image through the ImageLoader
 * singleton, which must be set up beforehand.
 */
package uni.UNI152C405.cycleviewpager;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 生成轮播页的 ImageView（ImageLoader 需已初始化）
 */
public class ViewFactory {

    public static ImageView getImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(url, imageView);
        return imageView;
    }
}
