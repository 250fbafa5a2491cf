// Stand-in for the supplier-info service: it keeps the supplier records a user gives it and answers a query for one
// supplier with that supplier's record as JSON text.
package com.selbelor.outside.supplierinfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/outside/supplier-info")
public class SupplierInfoStubController {

    private final List<JSONObject> records = new ArrayList<>();

    /** Keeps the given supplier records (each a JSON object). */
    @PostMapping("/records")
    public synchronized JSONObject addRecords(@RequestBody JSONArray given) {
        given.forEach(r -> records.add((JSONObject) r));
        JSONObject answer = new JSONObject();
        answer.put("count", records.size());
        return answer;
    }

    @DeleteMapping("/records")
    public synchronized void clear() {
        records.clear();
    }

    /**
     * The query for one supplier: the latest record that carries every field of the query with the same value answers
     * {return: {status: "S", data: the record as JSON text}}; none answers {return: {status: "E", message}}.
     */
    @PostMapping("/query")
    public synchronized JSONObject query(@RequestBody JSONObject query) {
        JSONObject answer = new JSONObject();
        for (int i = records.size() - 1; i >= 0 && !query.isEmpty(); i--) {
            if (records.get(i).entrySet().containsAll(query.entrySet())) {
                answer.put("status", "S");
                answer.put("data", records.get(i).toJSONString());
                return wrap(answer);
            }
        }
        answer.put("status", "E");
        answer.put("message", "供应商不存在");
        return wrap(answer);
    }

    private static JSONObject wrap(JSONObject answer) {
        JSONObject reply = new JSONObject();
        reply.put("return", answer);
        return reply;
    }
}
