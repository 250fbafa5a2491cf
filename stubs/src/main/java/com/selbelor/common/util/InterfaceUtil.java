// Stand-in for the host platform's interface engine: it sends each outgoing call through the extend bean that the
// registry (host.interfaces in application.yml) names for the interface code, to the outside system's URL.
package com.selbelor.common.util;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Slf4j
@Data
@Component
@ConfigurationProperties(prefix = "host")
public class InterfaceUtil {

    /** One registry entry: the extend bean and the outside system's address. */
    @Data
    public static class Route {
        private String bean;
        private String url;
    }

    private Map<String, Route> interfaces = new HashMap<>();

    public JSONObject callInterface(String account, String interfaceCode, Object custom) {
        Route route = interfaces.get(interfaceCode);
        if (route == null) {
            throw new ELSBootException("接口未配置：" + interfaceCode);
        }
        InterfaceCustomExtendRpcService extend = SpringContextUtils.getBean(route.getBean(), InterfaceCustomExtendRpcService.class);
        if (extend == null) {
            throw new ELSBootException("找不到接口扩展类：" + route.getBean());
        }
        JSONObject obj = new JSONObject();
        obj.put("srm_interface_code", interfaceCode);
        obj.put("interface_code", interfaceCode);
        obj.put("bus_account", account);
        obj = extend.before(obj, custom);

        Object body = obj.get("body");
        HttpRequest request = HttpRequest.post(route.getUrl())
                .body(body instanceof String ? (String) body : JSON.toJSONString(body), "application/json;charset=UTF-8");
        JSONObject headers = obj.getJSONObject("header_param");
        if (headers != null) {
            headers.forEach((name, value) -> request.header(name, String.valueOf(value)));
        }
        JSONObject wrapped = new JSONObject();
        try (HttpResponse response = request.execute()) {
            String text = response.body();
            wrapped.put("code", response.getStatus());
            wrapped.put("success", response.isOk());
            wrapped.put("message", response.isOk() ? "OK" : text);
            wrapped.put("result", JSON.isValid(text) ? JSON.parse(text) : text);
        }
        wrapped.put("timestamp", System.currentTimeMillis());
        log.info("[{}] reply: {}", interfaceCode, wrapped.toJSONString());
        return extend.after(wrapped, custom);
    }
}
