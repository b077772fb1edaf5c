/*
 * Plain holder describing a registered endpoint: its identifier, display name, request method,
 * URL, and maps of input and output parameter descriptions keyed by parameter name. Api.fillParams
 * consults inputParams, and the Api subclasses read type and url to send the request.
 */
package cn.pelnoren.api;

import java.util.HashMap;

/**
 * 注册进来的api描述,仅含有Api的描述信息,是仅用于人机交互部分的，只含最表面参数（name,value）而不含附加信息（type.siminilarNames...）和方法
 * eg：[{"id":"id_api1","name":"查会议室","type":"post","url":"...",
 * "params":{"stime":{"name":"开始时间","type":"string"}, "etime":{"name":"结束时间","type":"string"},"people":{"name":"人数","type":"string"}}}]
 */
public class ApiAgent {
    public String id = "";
    public String name = "";
    /**
     * The call switches match this value case-sensitively, so any value other than exactly POST or
     * GET sends no request.
     */
    public String type = "POST";//接口请求类型,[POST,GET]
    public String url = "";
    public HashMap<String, ApiFeild> inputParams = new HashMap<>();
    public HashMap<String, ApiFeild> outPutParams = new HashMap<>();

    public ApiAgent(String id, String name, String type, String url, HashMap<String, ApiFeild> inputParams, HashMap<String, ApiFeild> outPutParams) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.url = url;
        this.inputParams = inputParams;
        this.outPutParams = outPutParams;
    }

    public ApiAgent() {
    }
}
