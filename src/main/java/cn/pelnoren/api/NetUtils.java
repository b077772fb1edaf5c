package cn.pelnoren.api;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http请求工具,共用一个OkHttpClient
 * 请求失败(无响应)时返回null
 */
public class NetUtils {
    private static final NetUtils instance = new NetUtils();

    public OkHttpClient client = new OkHttpClient();

    public static NetUtils getInstance() {
        return instance;
    }

    //同步GET请求,参数拼到url的查询串上
    public Response getDataSynFromNet(String url, HashMap<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (String key : params.keySet()) {
            builder.addQueryParameter(key, params.get(key));
        }
        return execute(new Request.Builder().url(builder.build()).get().build());
    }

    //同步POST请求,参数作为表单提交
    public Response postDataSynToNet(String url, HashMap<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }
        return execute(new Request.Builder().url(url).post(builder.build()).build());
    }

    private Response execute(Request request) {
        try {
            return client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
