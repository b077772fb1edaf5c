/*
 * Command-line demo that builds a GET endpoint description with one input parameter, id, and maps
 * slot1 to it. It then calls EasyApi with slot1 set and prints the parsed response; a first
 * argument, if given, replaces the default URL.
 */
package cn.pelnoren.api;

import java.util.HashMap;

public class testGetApi {
    public static void main(String[] args) throws Exception {
        //api参数映射
        HashMap<String, ApiFeild> inputParams = new HashMap<>();
        String url = args.length > 0 ? args[0] : "http://203.0.113.10/api/nr/test7";
        inputParams.put("id", new ApiFeild("id", "终端号", "String"));
        HashMap<String, ApiFeild> outParams = new HashMap<>();
        ApiAgent apiAgent = new ApiAgent("id_api", "测试接口", "GET", url, inputParams, outParams);

        //槽位和参数映射关系
        HashMap<String, String> transferMap = new HashMap<>();
        transferMap.put("slot1", "id");

        //API实例化
        EasyApi easyApi = new EasyApi(apiAgent, transferMap);

        //查询请求
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("slot1", "123456");
        easyApi.call(queryParams);
        // Prints an empty JSON object when no response came back or the body was not JSON.
        System.out.println(easyApi.getData().toString());
    }
}
