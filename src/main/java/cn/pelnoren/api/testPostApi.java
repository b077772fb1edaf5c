/*
 * Command-line demo of a POST call: three slots map to stime, etime and people, so fillParams
 * sends all three values, and the parsed response is printed. A first argument, if given, replaces
 * the default URL.
 */
package cn.pelnoren.api;

import java.util.HashMap;

public class testPostApi {
    public static void main(String[] args) throws Exception {
        //api参数映射
        HashMap<String, ApiFeild> inputParams = new HashMap<>();
        String url = args.length > 0 ? args[0] : "http://192.168.10.151:8095/demo/chahuiyishi";
        inputParams.put("stime", new ApiFeild("stime", "开始时间", "String"));
        inputParams.put("etime", new ApiFeild("etime", "结束时间", "String"));
        inputParams.put("people", new ApiFeild("people", "人数", "String"));
        HashMap<String, ApiFeild> outParams = new HashMap<>();
        ApiAgent apiAgent = new ApiAgent("id_api", "测试接口", "POST", url, inputParams, outParams);

        //槽位和参数映射关系
        HashMap<String, String> transferMap = new HashMap<>();
        // Each slot name must match a key set in queryParams below, and each target must be a key
        // of inputParams; otherwise that value is dropped from the request.
        transferMap.put("slot1", "stime");
        transferMap.put("slot2", "etime");
        transferMap.put("slot3", "people");

        //API实例化
        EasyApi easyApi = new EasyApi(apiAgent, transferMap);

        //查询请求
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("slot1", "20120101 15:00:00");
        queryParams.put("slot2", "20120101 18:00:00");
        queryParams.put("slot3", "5");
        easyApi.call(queryParams);
        System.out.println(easyApi.getData().toString());
    }
}
