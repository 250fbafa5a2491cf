// Stand-in for the contract system's open API: it checks each signed request, keeps the targets and expense
// orders it receives (new target ids per item) and answers from what it keeps.
package com.selbelor.outside.contract;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.util.DigestUtils;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/outside/contract")
public class ContractStubController {

    @Value("${outside.contract.app-key}")
    private String appKey;

    @Value("${outside.contract.app-secret}")
    private String appSecret;

    private final AtomicLong targetSeq = new AtomicLong(1000);

    private final List<JSONObject> targets = new ArrayList<>();

    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();

    /** Saves targets: the body is a JSON array of items, each needing a materialNumber; answers one new target id per item. */
    @PostMapping("/target/save")
    public JSONObject saveTargets(HttpServletRequest request) throws IOException {
        String body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
        if (!signed(request, body)) {
            return reply("401", "签名校验失败", null);
        }
        JSONArray items = JSON.parseArray(body);
        for (int i = 0; i < items.size(); i++) {
            if (StringUtils.isBlank(items.getJSONObject(i).getString("materialNumber"))) {
                return reply("1", "第" + (i + 1) + "条标的物的物料编码不能为空", null);
            }
        }
        JSONArray ids = new JSONArray();
        synchronized (targets) {
            for (int i = 0; i < items.size(); i++) {
                JSONObject target = items.getJSONObject(i);
                target.put("targetId", "T" + targetSeq.incrementAndGet());
                targets.add(target);
                ids.add(target.getString("targetId"));
            }
        }
        JSONObject data = new JSONObject();
        data.put("resultList", ids);
        return reply("0", "成功", data);
    }

    /** Saves an expense order: the body is a JSON object signed with its top-level keys in ascending order. */
    @PostMapping("/order/save")
    public JSONObject saveOrder(HttpServletRequest request) throws IOException {
        String body = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
        JSONObject order = JSON.parseObject(body, Feature.OrderedField);
        List<String> keys = new ArrayList<>(order.keySet());
        if (!signed(request, body) || !keys.equals(keys.stream().sorted().collect(Collectors.toList()))) {
            return reply("401", "签名校验失败", null);
        }
        if (StringUtils.isBlank(order.getString("orderNumber"))) {
            return reply("1", "订单编号不能为空", null);
        }
        orders.put(order.getString("orderNumber"), order);
        return reply("0", "成功", null);
    }

    @GetMapping("/targets")
    public List<JSONObject> targets() {
        synchronized (targets) {
            return new ArrayList<>(targets);
        }
    }

    @GetMapping("/orders")
    public List<JSONObject> orders() {
        return new ArrayList<>(orders.values());
    }

    @DeleteMapping("/records")
    public void clear() {
        synchronized (targets) {
            targets.clear();
        }
        orders.clear();
    }

    /** The signature is md5(body + "|" + secret), sent with the appKey in the headers. */
    private boolean signed(HttpServletRequest request, String body) {
        String expected = DigestUtils.md5DigestAsHex((body + "|" + appSecret).getBytes(StandardCharsets.UTF_8));
        return appKey.equals(request.getHeader("appKey")) && expected.equalsIgnoreCase(request.getHeader("signature"));
    }

    private static JSONObject reply(String code, String msg, Object data) {
        JSONObject reply = new JSONObject();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }
}
