/*
 * Abstract base for callable endpoints: each subclass implements call, which turns slot values
 * into endpoint parameters with fillParams and stores the outcome in data and retCode, read back
 * through getData and getRetCode. The JSONType seeAlso lets fastjson resolve the EasyApi and
 * QuerySuggestNodeApi subtypes.
 */
package cn.pelnoren.api;

import com.alibaba.fastjson.annotation.JSONType;

import java.util.HashMap;

/**
 * 真正的Api接口,Api调用入口
 * 其中有槽位和api的参数映射关系,并使用该映射关系产生参数,
 * 实际使用中应调用call(HashMap<String, String> queryMap) 方法
 */
@JSONType(seeAlso = {EasyApi.class, QuerySuggestNodeApi.class})
public abstract class Api {
    public ApiAgent apiAgent;

    public Object data = new Object();
    public int retCode = 200;
    public boolean isCalled = false;
    public HashMap<String, String> transferMap = new HashMap<>();//槽位和api参数映射关系的集合,key:slotName,value:apiFeild.name

    public abstract void call(HashMap<String, String> queryMap);

    //用于外部获取值
    public abstract Object getData();

    public abstract int getRetCode();

    @Override
    public abstract Api clone();

    //填充参数，并返回参数的拷贝
    public HashMap<String, String> fillParams(HashMap<String, String> queryMap) {
        HashMap<String, String> params = new HashMap<>();
        // A slot is kept only when its mapped parameter is declared in apiAgent.inputParams and
        // the slot is present in queryMap, so apiAgent must be set first. For example, transferMap
        // {slot1→id} with queryMap {slot1→123456} gives {id→123456}.
        for (String slotName : transferMap.keySet()) {
            String apiParam = transferMap.get(slotName);
            if (apiAgent.inputParams.containsKey(apiParam) && queryMap.containsKey(slotName)) {
                params.put(apiParam, queryMap.get(slotName));
            }
        }
        return params;
    }
}
