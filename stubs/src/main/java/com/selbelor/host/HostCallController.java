// Stand-in for the host platform's calls into the module: open APIs, scheduled jobs and interface calls, as plain endpoints.
package com.selbelor.host;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.api.service.JobRpcService;
import com.selbelor.common.api.vo.Result;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.modules.base.api.service.SimpleOpenApiRpcService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/host")
public class HostCallController {

    @Resource
    private InterfaceUtil interfaceUtil;

    /** Open API: the SimpleOpenApiRpcService bean of that name answers the body. */
    @PostMapping("/openapi/{name}")
    public JSONObject openApi(@PathVariable String name, @RequestBody JSONObject body) {
        return bean(name, SimpleOpenApiRpcService.class).invoke(body);
    }

    /** Scheduled job: the job bean of that name runs with the body as its parameter text. */
    @PostMapping("/job/{name}")
    public Result<?> job(@PathVariable String name, @RequestBody(required = false) String parameter) {
        bean(name, JobRpcService.class).execute(parameter);
        return Result.ok();
    }

    /** Interface call: the interface engine runs the code for the signed-in tenant with the body. */
    @PostMapping("/interface/{code}")
    public Result<?> callInterface(@PathVariable String code, @RequestBody JSONObject body) {
        return Result.ok(interfaceUtil.callInterface(TenantContext.getTenant(), code, body));
    }

    private static <T> T bean(String name, Class<T> type) {
        T bean = SpringContextUtils.getBean(name, type);
        if (bean == null) {
            throw new ELSBootException("找不到服务：" + name);
        }
        return bean;
    }
}
