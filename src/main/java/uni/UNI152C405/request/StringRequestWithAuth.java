/*
 * A StringRequest that adds a usertoken header carrying the userid stored in the MyUserInfo
 * preferences.
 */
package uni.UNI152C405.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.LinkedHashMap;
import java.util.Map;

import uni.UNI152C405.Application.MyApplication;

public class StringRequestWithAuth extends StringRequest {
    private String userid;
    private static MyApplication myApp = MyApplication.getInstance();
    public StringRequestWithAuth(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }


    public StringRequestWithAuth(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
    private static final String PREFS_NAME = "MyUserInfo";
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> maps =  new LinkedHashMap<>();
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE);
        userid = preferences.getString("userid", "");
        System.out.println("userid = "+userid);
        maps.put("usertoken",userid);
        return maps;
    }
}
