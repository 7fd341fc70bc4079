/*
 * Static helpers for screens and requests: a translucent status bar switch, key normalising and
 * k=v joining of request parameters, access to the signing key, and lenient number parsing.
 */
package uni.UNI152C405.unit;

import android.app.Activity;
import android.text.TextUtils;
import android.view.WindowManager;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * 公共工具：沉浸式状态栏、请求签名、数字转换
 */
public class Utils {
    /**
     * 签名密钥，拼在排序后的参数串末尾再取 MD5
     */
    private static final String SIGN_KEY = "UNI152C405";

    /**
     * 透明状态栏，内容延伸到状态栏下
     */
    public static void fullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 键转大写，按键排序
     */
    public static TreeMap<String, String> toUpperKey(Map<String, String> map) {
        TreeMap<String, String> result = new TreeMap<String, String>();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // Keys that differ only in case collapse into one entry, and the one met last in map's
            // iteration wins. A null key throws.
            result.put(e.getKey().toUpperCase(), e.getValue());
        }
        return result;
    }

    /**
     * 按键排序拼成 k=v&k=v
     * @param urlEncode 值是否 UTF-8 编码
     * @param keyToLower 键是否转小写
     */
    public static String formatUrlMap(Map<String, String> params, boolean urlEncode, boolean keyToLower) {
        StringBuilder sb = new StringBuilder();
        try {
            // Sorting uses a TreeMap copy in case-sensitive natural order, applied before any
            // lowercasing, so keyToLower does not change the order. Example: {b="x y", a="1"} with
            // urlEncode gives "a=1&b=x+y".
            for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
                String value = e.getValue();
                if (urlEncode) {
                    value = URLEncoder.encode(value, "UTF-8");
                }
                if (sb.length() > 0) {
                    sb.append("&");
                }
                sb.append(keyToLower ? e.getKey().toLowerCase() : e.getKey()).append("=").append(value);
            }
        } catch (Exception e) {
            // If something fails mid-loop, such as encoding a null value, the pairs joined so far
            // are returned.
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static String encryption() {
        // Returns SIGN_KEY itself, for callers that build the signed string.
        return SIGN_KEY;
    }

    /**
     * 空、null 或无法解析时返回默认值
     */
    public static double convertToDouble(String number, double defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(number.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 空、null 或无法解析时返回默认值；"3.0" 按小数解析后取整
     */
    public static int convertToInt(String number, int defaultValue) {
        if (TextUtils.isEmpty(number)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(number.trim());
        } catch (Exception e) {
            try {
                // The fallback truncates toward zero, so "3.9" gives 3 and "-2.5" gives -2. Values
                // beyond int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
                return (int) Double.parseDouble(number.trim());
            } catch (Exception e1) {
                return defaultValue;
            }
        }
    }
}
