// Stand-in for the OA system's table query: it keeps the rows a user gives it per table name and answers the
// query that the OA extend sends with the rows of that table modified within the days asked, one page at a time.
package com.selbelor.outside.oa;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/outside/oa")
public class OaTableStubController {

    /** The column that holds a row's modification time, "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss". */
    private static final String MODIFIED = "modified";

    private final Map<String, List<JSONObject>> tables = new ConcurrentHashMap<>();

    private final List<JSONObject> queries = new ArrayList<>();

    /** Keeps the given rows of a table (each a JSON object keyed by column). */
    @PostMapping("/tables/{name}")
    public JSONObject addRows(@PathVariable String name, @RequestBody JSONArray rows) {
        List<JSONObject> list = tables.computeIfAbsent(name, k -> new ArrayList<>());
        synchronized (list) {
            rows.forEach(r -> list.add((JSONObject) r));
            JSONObject answer = new JSONObject();
            answer.put("count", list.size());
            return answer;
        }
    }

    /** Forgets all tables and the queries received. */
    @DeleteMapping("/tables")
    public void clear() {
        tables.clear();
        synchronized (queries) {
            queries.clear();
        }
    }

    /** The queries received, oldest first. */
    @GetMapping("/table/queries")
    public List<JSONObject> queries() {
        synchronized (queries) {
            return new ArrayList<>(queries);
        }
    }

    /** The table query: tabname, startTime and endTime (days, each optional), page (from 1) and pageSize. */
    @PostMapping("/table/query")
    public ResponseEntity<?> query(@RequestBody JSONObject param) {
        synchronized (queries) {
            queries.add(param);
        }
        String name = param.getString("tabname");
        List<JSONObject> rows = name == null ? null : tables.get(name);
        if (rows == null) {
            return error("表不存在：" + name);
        }
        int page = param.getIntValue("page");
        int pageSize = param.getIntValue("pageSize");
        if (page < 1 || pageSize < 1) {
            return error("分页参数错误：page=" + param.get("page") + ", pageSize=" + param.get("pageSize"));
        }
        String startDay = param.getString("startTime");
        String endDay = param.getString("endTime");
        List<JSONObject> matched;
        synchronized (rows) {
            matched = rows.stream().filter(r -> {
                String day = StringUtils.left(r.getString(MODIFIED), 10);
                if (startDay != null && (day == null || day.compareTo(startDay) < 0)) {
                    return false;
                }
                return endDay == null || (day != null && day.compareTo(endDay) <= 0);
            }).collect(Collectors.toList());
        }
        JSONArray data = new JSONArray();
        matched.stream().skip((long) (page - 1) * pageSize).limit(pageSize).forEach(data::add);
        JSONObject answer = new JSONObject();
        answer.put("data", data);
        return ResponseEntity.ok(answer);
    }

    /** The OA's error reply: HTTP 400 with the message as text. */
    private static ResponseEntity<String> error(String message) {
        return ResponseEntity.badRequest().contentType(new MediaType(MediaType.TEXT_PLAIN, StandardCharsets.UTF_8)).body(message);
    }
}
