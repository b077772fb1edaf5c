package cn.pelnoren.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ApiTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    //运行示例程序,返回其输出
    private String runMain(boolean post, String url) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            if (post) {
                testPostApi.main(new String[]{url});
            } else {
                testGetApi.main(new String[]{url});
            }
        } finally {
            System.setOut(out);
        }
        return buffer.toString("UTF-8").trim();
    }

    //声明了id参数,槽位slot1映射到id
    private ApiAgent agent(String type) {
        HashMap<String, ApiFeild> inputParams = new HashMap<>();
        inputParams.put("id", new ApiFeild("id", "终端号", "String"));
        return new ApiAgent("id_api", "测试接口", type, server.url("/q").toString(), inputParams, new HashMap<String, ApiFeild>());
    }

    private HashMap<String, String> transfer() {
        HashMap<String, String> transferMap = new HashMap<>();
        transferMap.put("slot1", "id");
        return transferMap;
    }

    @Test
    public void getExampleSendsSlotValueInQuery() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"终端\"}"));
        String printed = runMain(false, server.url("/api/nr/test7").toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("GET", request.getMethod());
        assertEquals("123456", request.getRequestUrl().queryParameter("id"));
        assertEquals("终端", JSON.parseObject(printed).getString("name"));
    }

    @Test
    public void postExampleSendsSlotValuesAsForm() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"room\":\"A\"}"));
        String printed = runMain(true, server.url("/demo/chahuiyishi").toString());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        String form = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(form.contains("stime=20120101 15:00:00"));
        assertTrue(form.contains("etime=20120101 18:00:00"));
        assertTrue(form.contains("people=5"));
        assertEquals("A", JSON.parseObject(printed).getString("room"));
    }

    @Test
    public void suggestNodeSendsOnlyDeclaredSlotsWithValuesAndKeepsStatus() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"error\":\"busy\"}"));
        HashMap<String, String> transferMap = transfer();
        transferMap.put("slot2", "undeclared");
        transferMap.put("slot3", "id");
        QuerySuggestNodeApi api = new QuerySuggestNodeApi(agent("GET"), transferMap);
        HashMap<String, String> query = new HashMap<>();
        query.put("slot2", "x");
        query.put("slot3", "42");
        api.call(query);
        RecordedRequest request = server.takeRequest();
        assertEquals("/q?id=42", request.getPath());
        assertEquals(500, api.getRetCode());
        assertEquals("busy", ((JSONObject) api.getData()).getString("error"));
        assertTrue(api.isCalled);
    }

    @Test
    public void otherTypeUnreachableServerOrNonJsonBodyGiveEmptyJson() throws Exception {
        //响应体不是JSON时,保留状态码,数据为空JSON
        for (Api api : new Api[]{new EasyApi(agent("GET"), transfer()), new QuerySuggestNodeApi(agent("GET"), transfer())}) {
            server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"));
            api.call(new HashMap<String, String>());
            assertEquals(502, api.getRetCode());
            assertEquals(new JSONObject(), api.getData());
        }

        EasyApi lowerCase = new EasyApi(agent("post"), transfer());
        lowerCase.call(new HashMap<String, String>());
        assertEquals(2, server.getRequestCount());
        assertEquals(404, lowerCase.getRetCode());
        assertEquals(new JSONObject(), lowerCase.getData());

        QuerySuggestNodeApi unreachable = new QuerySuggestNodeApi(agent("GET"), transfer());
        server.shutdown();
        unreachable.call(new HashMap<String, String>());
        assertEquals(404, unreachable.getRetCode());
        assertEquals(new JSONObject(), unreachable.getData());
        assertTrue(unreachable.isCalled);
    }

    @Test
    public void cloneKeepsEasyStateAndRefreshesSuggestNode() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(201).setBody("{}"));
        server.enqueue(new MockResponse().setResponseCode(201).setBody("{}"));
        EasyApi easy = new EasyApi(agent("GET"), transfer());
        QuerySuggestNodeApi node = new QuerySuggestNodeApi(agent("GET"), transfer());
        easy.call(new HashMap<String, String>());
        node.call(new HashMap<String, String>());

        EasyApi easyCopy = easy.clone();
        assertSame(easy.data, easyCopy.data);
        assertEquals(201, easyCopy.retCode);
        assertTrue(easyCopy.isCalled);

        QuerySuggestNodeApi nodeCopy = node.clone();
        assertEquals(200, nodeCopy.retCode);
        assertFalse(nodeCopy.isCalled);

        for (Api[] pair : new Api[][]{{easy, easyCopy}, {node, nodeCopy}}) {
            assertNotSame(pair[0].transferMap, pair[1].transferMap);
            pair[1].transferMap.put("slot9", "id");
            assertFalse(pair[0].transferMap.containsKey("slot9"));
        }
    }

    @Test
    public void savedApiLoadsBackAsItsOwnType() {
        for (Api api : new Api[]{new EasyApi(agent("GET"), transfer()), new QuerySuggestNodeApi(agent("POST"), transfer())}) {
            String text = JSON.toJSONString(api, SerializerFeature.WriteClassName);
            Api loaded = JSON.parseObject(text, Api.class);
            assertEquals(api.getClass(), loaded.getClass());
            assertEquals(api.apiAgent.url, loaded.apiAgent.url);
            assertEquals(api.apiAgent.type, loaded.apiAgent.type);
            assertEquals("终端号", loaded.apiAgent.inputParams.get("id").label);
            assertEquals(api.transferMap, loaded.transferMap);
        }
    }
}
