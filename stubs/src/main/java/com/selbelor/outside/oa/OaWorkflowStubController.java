// Stand-in for the OA system's workflow services: it keeps each workflow request it is sent, under the request id it
// gives, in the REST form ({maininfo, detailinfo}) and in the SOAP form ({in0: workflow request info}).
package com.selbelor.outside.oa;

import com.alibaba.fastjson.JSONObject;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.PathNotFoundException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/outside/oa/workflow")
public class OaWorkflowStubController {

    private static final String NO_FORM_DATA = "流程表单数据不能为空";

    private final AtomicInteger lastId = new AtomicInteger(1000);

    private final Map<String, JSONObject> requests = new ConcurrentHashMap<>();

    /**
     * Creates a workflow request from {maininfo, detailinfo}; answers {type: "S", message, data: {requestid}}, or
     * type "E" with empty data when maininfo holds no value.
     */
    @PostMapping("/create")
    public JSONObject create(@RequestBody JSONObject request) {
        JSONObject data = new JSONObject();
        if (!hasValue(request, "$.maininfo.*")) {
            return reply("E", NO_FORM_DATA, data);
        }
        data.put("requestid", Integer.valueOf(keep(request)));
        return reply("S", "流程创建成功", data);
    }

    /**
     * Creates a workflow request from in0 (workflowMainTableInfo and workflowDetailTableInfos); answers {out: id}.
     * An in0.requestId names a held request to submit again: it is replaced and the answer is {out: "success"}. A request
     * whose main table holds no value, or names no held request, gets {type: "E", message}.
     */
    @PostMapping("/create-soap")
    public JSONObject createSoap(@RequestBody JSONObject request) {
        if (!hasValue(request, "$.in0.workflowMainTableInfo.WorkflowRequestTableRecord[*].workflowRequestTableFields[*].fieldValue")) {
            return reply("E", NO_FORM_DATA, null);
        }
        JSONObject answer = new JSONObject();
        String requestId = request.getJSONObject("in0").getString("requestId");
        if (StringUtils.isBlank(requestId)) {
            answer.put("out", keep(request));
        } else if (requests.replace(requestId, request) != null) {
            answer.put("out", "success");
        } else {
            return reply("E", "流程不存在：" + requestId, null);
        }
        return answer;
    }

    /** Deletes the held request named by in0; answers {out: "true"} or {out: "false"}. */
    @PostMapping("/delete")
    public JSONObject delete(@RequestBody JSONObject request) {
        String requestId = request.getString("in0");
        JSONObject answer = new JSONObject();
        answer.put("out", String.valueOf(requestId != null && requests.remove(requestId) != null));
        return answer;
    }

    /** A held request as it was received, or {} when there is none. */
    @GetMapping("/requests/{requestId}")
    public JSONObject request(@PathVariable String requestId) {
        return requests.getOrDefault(requestId, new JSONObject());
    }

    private String keep(JSONObject request) {
        String requestId = String.valueOf(lastId.incrementAndGet());
        requests.put(requestId, request);
        return requestId;
    }

    /** Whether the form fields at the path hold any non-blank value. */
    private static boolean hasValue(JSONObject request, String path) {
        try {
            List<Object> values = JsonPath.read(request, path);
            return values.stream().anyMatch(v -> v != null && StringUtils.isNotBlank(v.toString()));
        } catch (PathNotFoundException e) {
            return false;
        }
    }

    private static JSONObject reply(String type, String message, JSONObject data) {
        JSONObject answer = new JSONObject();
        answer.put("type", type);
        answer.put("message", message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }
}
