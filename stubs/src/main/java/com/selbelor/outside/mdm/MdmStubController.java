// Stand-in for the master-data system's open API: it checks each request's signature, keeps the materials, material
// categories and suppliers pushed to it, gives new ones an mdmId and a code, and answers from what it holds.
package com.selbelor.outside.mdm;

import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/outside/mdm")
public class MdmStubController {

    private static final String KINDS = "{kind:material|category|supplier}";

    /** The field that identifies an item of each kind. */
    private static final Map<String, String> KEY_FIELDS = Map.of("material", "number", "category", "number", "supplier", "creditCode");

    /** The prefix of the codes given to each kind. */
    private static final Map<String, String> CODE_PREFIXES = Map.of("material", "WL", "category", "FL", "supplier", "GYS");

    @Value("${outside.mdm.app-key}")
    private String appKey;

    @Value("${outside.mdm.secret}")
    private String secret;

    private final Map<String, Map<String, JSONObject>> held = new ConcurrentHashMap<>();

    private final AtomicLong sequence = new AtomicLong();

    /** Keeps the given items as already held (each gets an mdmId and a code unless it carries them). */
    @PostMapping("/records/" + KINDS)
    public JSONArray addRecords(@PathVariable String kind, @RequestBody JSONArray items) {
        synchronized (held(kind)) {
            items.forEach(item -> keep(kind, (JSONObject) item));
        }
        return records(kind);
    }

    @GetMapping("/records/" + KINDS)
    public JSONArray records(@PathVariable String kind) {
        Map<String, JSONObject> kept = held(kind);
        synchronized (kept) {
            return new JSONArray(new ArrayList<>(kept.values()));
        }
    }

    @DeleteMapping("/records")
    public void clear() {
        held.clear();
    }

    /**
     * Adds items ({data: [...]} or the bare array). All new: code "20000" with {openId, mdmId, code} per item. Any
     * item already held (same key) or without a key: code "500" with {openId, code, mdmId, mdmCode, errorMsg} per
     * item. An empty list gets an empty answer.
     */
    @PostMapping("/" + KINDS + "/add")
    public ResponseEntity<JSONObject> add(@PathVariable String kind, @RequestHeader(value = "appKey", required = false) String key,
            @RequestHeader(value = "timestamp", required = false) String timestamp,
            @RequestHeader(value = "sign", required = false) String sign, @RequestBody String body) {
        if (!signed(key, timestamp, sign)) {
            return refused();
        }
        JSONArray items = items(body);
        if (items.isEmpty()) {
            return ResponseEntity.ok().build();
        }
        String keyField = KEY_FIELDS.get(kind);
        JSONArray results = new JSONArray();
        JSONArray added = new JSONArray();
        Map<String, JSONObject> kept = held(kind);
        synchronized (kept) {
            for (Object o : items) {
                JSONObject item = (JSONObject) o;
                String itemKey = item.getString(keyField);
                JSONObject result = new JSONObject(new LinkedHashMap<>());
                result.put("openId", item.getString("openId"));
                if (itemKey == null || itemKey.isBlank()) {
                    result.put("code", "500");
                    result.put("errorMsg", "缺少" + keyField);
                } else if (kept.containsKey(itemKey)) {
                    JSONObject old = kept.get(itemKey);
                    result.put("code", "500");
                    result.put("mdmId", old.getString("mdmId"));
                    result.put("mdmCode", old.getString("code"));
                    result.put("errorMsg", "数据已存在：" + itemKey);
                } else {
                    JSONObject now = keep(kind, item);
                    result.put("code", "20000");
                    result.put("mdmId", now.getString("mdmId"));
                    result.put("mdmCode", now.getString("code"));
                    result.put("errorMsg", "");
                    JSONObject done = new JSONObject(new LinkedHashMap<>());
                    done.put("openId", item.getString("openId"));
                    done.put("mdmId", now.getString("mdmId"));
                    done.put("code", now.getString("code"));
                    added.add(done);
                }
                results.add(result);
            }
        }
        boolean allAdded = added.size() == items.size();
        return ResponseEntity.ok(answer(allAdded ? "20000" : "500", allAdded ? "成功" : "部分数据处理失败", allAdded ? added : results));
    }

    /** Updates items by their key: the received fields replace the held ones, the mdmId and code stay. */
    @PostMapping("/" + KINDS + "/update")
    public ResponseEntity<JSONObject> update(@PathVariable String kind, @RequestHeader(value = "appKey", required = false) String key,
            @RequestHeader(value = "timestamp", required = false) String timestamp,
            @RequestHeader(value = "sign", required = false) String sign, @RequestBody String body) {
        if (!signed(key, timestamp, sign)) {
            return refused();
        }
        Map<String, JSONObject> kept = held(kind);
        synchronized (kept) {
            for (Object o : items(body)) {
                JSONObject item = (JSONObject) o;
                JSONObject old = kept.get(item.getString(KEY_FIELDS.get(kind)));
                if (old != null) {
                    item.put("mdmId", old.getString("mdmId"));
                    item.put("code", old.getString("code"));
                }
                keep(kind, item);
            }
        }
        return ResponseEntity.ok(answer("20000", "成功", null));
    }

    private Map<String, JSONObject> held(String kind) {
        return held.computeIfAbsent(kind, k -> new LinkedHashMap<>());
    }

    /** Keeps the item under its key, giving it an mdmId and a code when it has none (a blank one counts as none). */
    private JSONObject keep(String kind, JSONObject item) {
        JSONObject copy = new JSONObject(new LinkedHashMap<>(item));
        if (copy.getString("mdmId") == null || copy.getString("mdmId").isBlank()) {
            long n = sequence.incrementAndGet();
            copy.put("mdmId", "mdm-" + kind + "-" + n);
            copy.put("code", CODE_PREFIXES.get(kind) + String.format("%06d", n));
        }
        held(kind).put(copy.getString(KEY_FIELDS.get(kind)), copy);
        return copy;
    }

    private static JSONArray items(String body) {
        Object parsed = JSON.parse(body);
        return parsed instanceof JSONArray ? (JSONArray) parsed : ((JSONObject) parsed).getJSONArray("data");
    }

    /** sign must be the MD5 of appKey_secret_timestamp, with this system's own app key and secret. */
    private boolean signed(String key, String timestamp, String sign) {
        return appKey.equals(key) && timestamp != null && SecureUtil.md5(key + "_" + secret + "_" + timestamp).equals(sign);
    }

    private static ResponseEntity<JSONObject> refused() {
        return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(answer("401", "签名错误", null));
    }

    private static JSONObject answer(String code, String msg, JSONArray data) {
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("code", code);
        answer.put("msg", msg);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }
}
