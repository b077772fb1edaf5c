/*
 * Follows the same request flow as EasyApi. call delegates to directCall, which maps slots to
 * parameters with fillParams, issues a POST or GET through NetUtils according to apiAgent.type,
 * and stores the status code and parsed JSON body in retCode and data.
 */
package cn.pelnoren.api;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

/**
 * 引导式节点使用的http请求api
 */
public class QuerySuggestNodeApi extends Api {

    public QuerySuggestNodeApi(ApiAgent apiAgent, HashMap<String, String> transferMap) {
        this.apiAgent = apiAgent;
        this.isCalled = false;
        this.transferMap = new HashMap<>();
        this.transferMap.putAll(transferMap);
    }

    //请求数据,并赋值给data变量
    @Override
    public void call(HashMap<String, String> queryMap) {
        directCall(queryMap);
    }

    //http请求,并赋值给data变量
    private void directCall(HashMap<String, String> queryMap) {
        isCalled = true;
        // 根据api的参数构建参数表
        HashMap<String, String> apiQueryParams = fillParams(queryMap);
        // 发起请求
        Response response = null;
        // Only exactly POST or GET sends a request; any other value leaves response null, and the
        // else branch below then sets 404.
        switch (apiAgent.type) {
            case "POST":
                response = NetUtils.getInstance().postDataSynToNet(apiAgent.url, apiQueryParams);
                break;
            case "GET":
                response = NetUtils.getInstance().getDataSynFromNet(apiAgent.url, apiQueryParams);
                break;
            default:
                break;
        }
        // 返回响应
        if (response != null) {
            this.retCode = response.code();
            try {
                // On a read or parse failure, data becomes an empty JSONObject, but retCode
                // already holds the response status.
                this.data = JSONObject.parseObject(response.body().string());
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                this.data = new JSONObject();
            }
        } else {
            //状态码,json
            this.retCode = 404;
            this.data = new JSONObject();
        }
    }

    @Override
    public Object getData() {
        return this.data;
    }

    @Override
    public int getRetCode() {
        return this.retCode;
    }

    @Override
    public QuerySuggestNodeApi clone() {
        // The copy starts uncalled, with the default data and a retCode of 200. Only the agent and
        // a copy of the slot mapping carry over.
        return new QuerySuggestNodeApi(this.apiAgent, this.transferMap);
    }
}
