/*
 * Callback interface that hands a request's response body string to the caller.
 */
package uni.UNI152C405.request;

//网络请求回调
public interface VolleyCallBck {
    void getStringFromVolley(String volleyInput);
}
