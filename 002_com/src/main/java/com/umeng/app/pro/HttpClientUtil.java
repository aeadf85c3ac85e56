/*
 * Offers two blocking HTTP helpers that return the response body as a String, or an empty string
 * on failure. requestHttps opens an HttpsURLConnection with a TLS context, sends an optional UTF-8
 * form-encoded body, and joins the response lines. httpGet issues a GET through a new
 * OkHttpClient. Both block the calling thread until the whole body is read.
 */
package com.umeng.app.pro;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public  final class HttpClientUtil {
    // https请求
    public static String requestHttps(String requestUrl,String requestMethod,String outputStr){
        StringBuffer buffer=new StringBuffer();
        HttpsURLConnection httpUrlConn=null;
        BufferedReader bufferedReader=null;
        try{
            //创建SSLContext对象，并使用系统默认的信任管理器初始化
            SSLContext sslContext=SSLContext.getInstance("TLS");
            // Null key and trust managers make init use the default ones from the installed
            // security providers.
            sslContext.init(null, null, new SecureRandom());
            //从上述SSLContext对象中得到SSLSocketFactory对象
            SSLSocketFactory ssf=sslContext.getSocketFactory();

            URL url=new URL(requestUrl);
            httpUrlConn=(HttpsURLConnection) url.openConnection();
            httpUrlConn.setSSLSocketFactory(ssf);

            httpUrlConn.setDoOutput(true);
            //设置http标头中Content-Type参数：application/x-www-form-urlencoded
            httpUrlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpUrlConn.setDoInput(true);
            httpUrlConn.setUseCaches(false);
            //设置传输方式
            httpUrlConn.setRequestMethod(requestMethod);
            //开始连接
            httpUrlConn.connect();

            // The body is written only when outputStr is non-null, and that stream is closed
            // before the response is read.
            if(null!=outputStr){
                OutputStream outputStream=httpUrlConn.getOutputStream();
                //注意编码格式
                outputStream.write(outputStr.getBytes("UTF-8"));
                outputStream.close();
            }

            //获取输入流的内容
            InputStream inputStream=httpUrlConn.getInputStream();
            InputStreamReader inputStreamReader=new InputStreamReader(inputStream,"utf-8");
            bufferedReader=new BufferedReader(inputStreamReader);
            String line=null;
            // readLine strips line terminators, so a multi-line body comes back with its lines
            // joined and no separator between them.
            while((line=bufferedReader.readLine())!=null){
                buffer.append(line);
            }
            bufferedReader.close();
            //关闭输入流，断开连接，将inputstream 关闭，
            inputStreamReader.close();
            inputStream.close();
            httpUrlConn.disconnect();
            // The finally block still runs after this return, closing bufferedReader and
            // disconnecting a second time.
            return buffer.toString();
        }catch(ConnectException ce){
            Log.e("https","Weixin server connection timed out.");
        }catch(Exception e){
            Log.e("https","https request error:{}", e);
        }finally{
            if(bufferedReader!=null){
                try{
                    bufferedReader.close();
                }catch(IOException ignored){
                }
            }
            if(httpUrlConn!=null){
                httpUrlConn.disconnect();
            }
        }
        // Reached only after an exception, such as the IOException that getInputStream raises for
        // an HTTP error status. Callers therefore cannot tell a failed request from an empty body.
        return "";
    }


    /**
     * A fresh OkHttpClient is built on every call, so calls share no connection pool; execute runs
     * the request synchronously.
     */
    public static String httpGet(String urlStr) {

        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        okhttp3.Request request =
                new okhttp3.Request.Builder()
                        .url(urlStr)
                        .build();

        okhttp3.Call call = client.newCall(request);
        try {
            okhttp3.Response response = call.execute();
            // The status code is not checked, so an error response body is returned as text. Only
            // IOException leads to the empty string.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }
}
