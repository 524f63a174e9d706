/*
 * Performs blocking HTTP GET and POST calls with the Apache client and reads response bodies as
 * UTF-8 text. Because the calls are synchronous, Android requires them to run off the main thread.
 * GetRequest propagates any failure wrapped in an Exception, while PostRequest swallows every
 * failure and returns null. Both return a body only for status 200 and read it through
 * retrieveInputStream. The one-argument GetRequest and PostRequest each create their own client.
 */
package britenex.Server;

import android.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONObject;

/**
 * 网站访问父类
 */
public class WebDataGetApi {

    private final static String USER_AGENT = "Mozilla/4.5";
    private static long SendTime = 0;

    protected String GetRequest(String url) throws Exception {
        BasicHttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
        // Timeouts are in milliseconds: 30000 allows 30 s to connect, and 15000 allows 15 s of
        // silence while reading before the call fails.
        HttpConnectionParams.setSoTimeout(httpParameters, 15000);
        return GetRequest(url, new DefaultHttpClient(httpParameters));
    }

    /**
     * Lets a caller supply a configured client. A non-200 status returns null rather than
     * throwing, so callers must check for null.
     */
    protected String GetRequest(String url, DefaultHttpClient client) throws Exception {
        String result = null;

        HttpGet getMethod = new HttpGet(url);

        try {

            getMethod.setHeader("User-Agent", USER_AGENT);
            HttpResponse httpResponse = client.execute(getMethod);

            if (httpResponse.getStatusLine().getStatusCode() == 200)
                result = retrieveInputStream(httpResponse.getEntity());

        } catch (Exception e) {
            // Any failure, including timeouts and read errors, is rethrown wrapped once, with the
            // original as its cause.
            throw new Exception(e);
        } finally {
            // abort() in finally releases the connection whether the request succeeded or failed.
            getMethod.abort();
        }

        return result;
    }

    /**
     * Returns null on any exception, on a non-200 status, or when the body's declared length is 0.
     * An unknown length (-1) still goes on to be read.
     */
    public String PostRequest(String url, JSONObject json) {
        String result = null;
        //到底连接到那里
        HttpPost request = new HttpPost(url);
        try {
            //设置超时
            BasicHttpParams httpParameters = new BasicHttpParams();
            //连接超时时间 ms
            HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
            //返回超时时间
            HttpConnectionParams.setSoTimeout(httpParameters, 15000);
            //请求http请求
            //返回到达目标网址
            HttpClient client = new DefaultHttpClient(httpParameters);

            //请求头
            request.setHeader("Accept", "application/json");
            request.setHeader("Content-type", "application/json");
            //请求参数体
            if (json != null) {
                // The body is sent as UTF-8. With a null json the POST goes out with no body but
                // still carries the JSON headers.
                StringEntity entity = new StringEntity(json.toString(), "UTF-8");
                request.setEntity(entity);
                Log.i("url", url + json.toString());
            }
            //获取回应
            HttpResponse httpResponse = client.execute(request);
            //判断是否返回成功
            if (httpResponse.getStatusLine().getStatusCode() == 200) {

                if (httpResponse.getEntity().getContentLength() != 0) {
                    result = retrieveInputStream(httpResponse.getEntity()) + "";
                }
                // Logs the whole response. result is still null here when the declared length was
                // 0.
                Log.i("result", result + "");
            }
        } catch (Exception t) {
        } catch (Throwable t) {
        }
        // Reached on every path because all throwables are caught above, so the request is aborted
        // after success and failure alike.
        request.abort();
        return result;
    }

    protected String retrieveInputStream(HttpEntity httpEntity) {
        // Content length is -1 when the server sends none. That case and 0 fall back to a
        // 1024-char buffer, so an unsized body is read in 1024-char chunks until read returns -1.
        int length = (int) httpEntity.getContentLength();
        if (length <= 0)
            length = 1024;
        StringBuffer stringBuffer = new StringBuffer(length);
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(
                    httpEntity.getContent(), "UTF-8");
            char buffer[] = new char[length];
            int count;
            while ((count = inputStreamReader.read(buffer, 0, length)) > 0) {
                stringBuffer.append(buffer, 0, count);
            }
        } catch (IllegalStateException e) {
            // IllegalStateException from getContent passes through unchanged. IOException is
            // turned into an unchecked RuntimeException, so the method needs no throws clause.
            throw e;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return stringBuffer.toString();
    }

}
