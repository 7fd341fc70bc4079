/*
 * Wraps the app-wide Volley queue to POST to a single url and hand the response body string to a
 * VolleyCallBck. The listener reads the callback field only when the response arrives, so
 * whichever callback is set at that moment receives it, and with none set the response is dropped.
 * StringFromAndPutNet sends form parameters, turns JSON nulls into empty strings and disables
 * retries. StringFromNet sends no body and passes the response through unchanged.
 */
package uni.UNI152C405.request;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

import uni.UNI152C405.Application.MyApplication;

//提供完善的返回接口
public class DataOfString {
    private VolleyCallBck volleyCallBck;
    private RequestQueue mQueue;
    private Context context;
    private String url;

    public DataOfString(Context context, String url) {
        this.context = context;
        this.url = url;
        // Every instance sends through the one RequestQueue that MyApplication builds in onCreate.
        mQueue = MyApplication.getmQueue();
    }

    public void setVolleyCallBck(VolleyCallBck volleyCallBck) {
        this.volleyCallBck = volleyCallBck;
    }

    /**
     * Takes its Context from the View, so this instance holds that View's context for as long as
     * it lives.
     */
    public DataOfString(View v, String url) {
        this(v.getContext(), url);

    }

    //发送POST请求并获取返回数据
    public void StringFromNet() {
        StringRequestWithAuth stringRequest = new StringRequestWithAuth(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (volleyCallBck != null)
                            volleyCallBck.getStringFromVolley(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged and the callback is never called, so a caller gets no
                // signal on failure or timeout.
                Log.e("TAG", error.getMessage(), error);
            }
        });
        mQueue.add(stringRequest);
    }

    public void StringFromAndPutNet(final Map<String, String> param) {
        StringRequestWithAuth stringRequest = new StringRequestWithAuth(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("codes = " + response);
                        // Every null value becomes "" before parsing and before the callback, so
                        // {"a":null} arrives as {"a":""}; "null" inside a string stays.
                        if (response.contains("null")) {
                            response = response.replaceAll("([:,\\[]\\s*)null(?=\\s*[,}\\]])", "$1\"\"");
                        }
                        try {
                            // A body that is not JSON, or has no code field, only prints a stack
                            // trace here; the callback below still receives the string.
                            new JSONObject(response).getString("code");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (volleyCallBck != null) {
                            volleyCallBck.getStringFromVolley(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                // 超时或无网络时没有响应
                if (error.networkResponse == null) {
                    return;
                }
                // Only a 405 shows a toast, and 301 or 302 only log; every other status is
                // ignored.
                switch (error.networkResponse.statusCode) {
                    case 405:
                        Toast.makeText(context, "很抱歉，由于您访问的URL有可能对网站造成安全威胁，您的访问被阻断。", Toast.LENGTH_SHORT).show();
                        break;
                    case 301:
                    case 302:
                        Log.e("-------->", "301  302--");
                        break;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes the map returned here as the POST body when the request is
                // sent, so the caller's map goes out as given.
                return param;
            }
        };

        // A 15 s timeout and no retry: a resent POST could place an order or a payment twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
        mQueue.add(stringRequest);
    }
}
