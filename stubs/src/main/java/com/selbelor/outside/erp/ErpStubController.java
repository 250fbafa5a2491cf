// Stand-in for the ERP's web API (bill query): it keeps the records a user gives it per form and answers the
// query that the ERP extend sends, with rows as arrays in field-key order.
package com.selbelor.outside.erp;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/outside/erp")
public class ErpStubController {

    private static final Pattern CONDITION = Pattern.compile("^\\s*([\\w.]+)\\s*(>=|<=|=)\\s*'((?:[^']|'')*)'\\s*$");

    private final Map<String, List<JSONObject>> forms = new ConcurrentHashMap<>();

    /** Keeps the given records of a form (each a JSON object keyed by field key). */
    @PostMapping("/records/{formId}")
    public JSONObject addRecords(@PathVariable String formId, @RequestBody JSONArray records) {
        List<JSONObject> list = forms.computeIfAbsent(formId, k -> new ArrayList<>());
        synchronized (list) {
            records.forEach(r -> list.add((JSONObject) r));
            JSONObject answer = new JSONObject();
            answer.put("count", list.size());
            return answer;
        }
    }

    @DeleteMapping("/records")
    public void clear() {
        forms.clear();
    }

    /** The bill query: formId, fieldKeys, filterString, startRow and limit. */
    @PostMapping("/query")
    public JSONArray query(@RequestBody JSONObject param) {
        List<JSONObject> records = forms.get(param.getString("formId"));
        if (records == null) {
            return error("表单不存在：" + param.getString("formId"));
        }
        Predicate<JSONObject> filter = r -> true;
        String filterString = param.getString("filterString");
        if (filterString != null && !filterString.isBlank()) {
            for (String part : filterString.trim().split("(?i)\\s+and\\s+")) {
                Matcher m = CONDITION.matcher(part);
                if (!m.matches()) {
                    return error("过滤条件无法解析：" + part);
                }
                String key = m.group(1);
                String op = m.group(2);
                String value = m.group(3).replace("''", "'");
                filter = filter.and(r -> {
                    String field = r.getString(key);
                    if (field == null) {
                        return false;
                    }
                    int cmp = field.compareTo(value);
                    return "=".equals(op) ? cmp == 0 : ">=".equals(op) ? cmp >= 0 : cmp <= 0;
                });
            }
        }
        String[] keys = param.getString("fieldKeys").split(",");
        List<JSONObject> matched;
        synchronized (records) {
            matched = records.stream().filter(filter).collect(Collectors.toList());
        }
        JSONArray rows = new JSONArray();
        matched.stream().skip(param.getIntValue("startRow")).limit(param.getIntValue("limit")).forEach(r -> {
            JSONArray row = new JSONArray();
            for (String key : keys) {
                row.add(r.get(key.trim()));
            }
            rows.add(row);
        });
        return rows;
    }

    /** The ERP's error reply: one row whose first cell carries Result.ResponseStatus. */
    private static JSONArray error(String message) {
        JSONObject status = new JSONObject();
        status.put("ErrorCode", 500);
        status.put("IsSuccess", false);
        JSONObject error = new JSONObject();
        error.put("Message", message);
        status.put("Errors", new JSONArray(List.of(error)));
        JSONObject result = new JSONObject();
        result.put("ResponseStatus", status);
        JSONObject cell = new JSONObject();
        cell.put("Result", result);
        JSONArray row = new JSONArray();
        row.add(cell);
        JSONArray rows = new JSONArray();
        rows.add(row);
        return rows;
    }
}
