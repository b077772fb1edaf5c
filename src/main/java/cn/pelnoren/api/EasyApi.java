/*
 * Sends an HTTP request for an endpoint description. call fills parameters from slot values,
 * dispatches on apiAgent.type through NetUtils, and parses the response body as JSON into data,
 * with the status code in retCode. getData and getRetCode expose those results after call has run,
 * and clone copies that state into a new instance.
 */
package cn.pelnoren.api;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

/**
 * 普通的http请求api
 * 用槽位对应api参数，用参数和url，发起http请求，返回值
 */
@JSONType(typeName = "EasyApi")
public class EasyApi extends Api {

    public EasyApi(ApiAgent apiAgent, HashMap<String, String> transferMap) {
        this.apiAgent = apiAgent;
        this.isCalled = false;
        // Copies the given map, so later changes to the caller's map do not alter this instance's
        // mapping.
        this.transferMap = new HashMap<>();
        this.transferMap.putAll(transferMap);
    }

    //http请求,并赋值给data变量
    @Override
    public void call(HashMap<String, String> queryMap) {
        isCalled = true;
        // 根据api的参数构建参数表
        HashMap<String, String> apiQueryParams = fillParams(queryMap);
        // 发起请求
        Response response = null;
        switch (apiAgent.type) {
            case "POST":
                response = NetUtils.getInstance().postDataSynToNet(apiAgent.url, apiQueryParams);
                break;
            case "GET":
                response = NetUtils.getInstance().getDataSynFromNet(apiAgent.url, apiQueryParams);
                break;
            // An unrecognised method, such as "post" in lower case, leaves response null, so the
            // result becomes 404 with an empty JSONObject.
            default:
                break;
        }
        // 返回响应
        if(response !=null){
            this.retCode = response.code();
            // If the body cannot be read or is not JSON, data is replaced by an empty JSONObject
            // while retCode keeps the real status code.
            try {
                this.data = JSONObject.parseObject(response.body().string());
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                this.data = new JSONObject();
            }
        }else {
            this.retCode = 404;
            this.data = new JSONObject();
        }

    }

    //用于外部获取值
    @Override
    public Object getData() {
        return this.data;
    }

    @Override
    public int getRetCode() {
        return this.retCode;
    }

    @Override
    public EasyApi clone() {
        EasyApi api = new EasyApi(this.apiAgent, this.transferMap);
        // data is assigned by reference, so the clone and the original share the same parsed
        // object.
        api.data = this.data;
        api.retCode = this.retCode;
        api.isCalled = this.isCalled;
        return api;
    }
}
