package cn.pelnoren.api;

/**
 * 注册api的一个参数描述
 * eg：new ApiFeild("stime", "开始时间", "String")
 */
public class ApiFeild {
    public String name = "";//参数名,即inputParams的key和transferMap的value
    public String label = "";//展示给人看的名称
    public String type = "";//参数类型

    public ApiFeild(String name, String label, String type) {
        this.name = name;
        this.label = label;
        this.type = type;
    }

    public ApiFeild() {
    }
}
