/*
 * Helper that reads the installed package's versionName through the PackageManager, using the
 * context's own package name.
 */
package uni.UNI152C405.unit;

import android.content.Context;

public class Common {
    /**
     * 当前版本名，取不到时返回 ""
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
