/*
 * Wraps an outbound call that pushes supplier data: before builds the request and after checks the
 * reply. before takes the parameters built by the common interface service and looks up per-tenant
 * settings for the interface code to get the key and secret. It then signs a timestamp into a
 * header map. The body sent is only the data array from those parameters, as a string. after logs
 * the whole reply and asserts on the code inside its result object.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.util.AssertI18nUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;
import com.selbelor.interfaces.common.utils.Md5Util;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName PushSupplierDataUpdateExtendServiceImpl
 * @Description 推送供应商数据
 */
@Service
public class PushSupplierDataUpdateExtendServiceImpl implements InterfaceCustomExtendRpcService {
    private static final Logger log = LoggerFactory.getLogger(PushSupplierDataUpdateExtendServiceImpl.class);
    @Autowired
    private CommonInterfaceService commonInterfaceService;
    @Resource
    private ElsInterfaceParamService interfaceParamService;

    //组装header
    @Override
    public JSONObject before(JSONObject jsonObject, Object custom) {
        JSONObject queryParam = commonInterfaceService.getQueryParam(jsonObject, custom);
        // Settings are looked up by the current tenant and the srm_interface_code in the request,
        // so each tenant can carry its own credentials. fbk1 holds the secret and fbk2 the app
        // key.
        ElsInterfaceParam interfaceParam = interfaceParamService.getInterfaceParam(TenantContext.getTenant(), jsonObject.getString("srm_interface_code"));
        String appSecretZh = interfaceParam.getFbk1();
        // A blank secret or key falls back to a fixed literal instead of failing, so signing
        // always has a value to hash.
        if(StringUtils.isBlank(appSecretZh)){
            appSecretZh = "YOUR_APP_SECRET";
        }
        String appKey = interfaceParam.getFbk2();
        if(StringUtils.isBlank(appKey)){
            appKey = "SRM";
        }
        JSONArray data = queryParam.getJSONObject("body").getJSONArray("data");
        // The same millisecond timestamp goes into the signed string and into the header, so the
        // receiver can rebuild the signature. For example, key SRM and timestamp 1000 sign the MD5
        // of "SRM_" + secret + "_1000".
        Long currentTimeStamp = System.currentTimeMillis();
        //签名: md5(appKey_appSecret_timestamp)
        String sign = Md5Util.strBuildMD5(appKey + "_" + appSecretZh + "_" + currentTimeStamp);
        JSONObject head = new JSONObject();
        head.put("appKey", appKey);
        head.put("sign", sign);
        head.put("timestamp", currentTimeStamp);
        head.put("ContentType", "application/json;charset=UTF-8");
        // The outgoing body becomes the data array's JSON text; any other keys of the built body
        // are not sent.
        jsonObject.put("body", data.toString());
        jsonObject.put("header_param", head);
        return jsonObject;
    }

    @Override
    public JSONObject after(JSONObject jsonObject, Object custom) {
        log.info("供应商数据："+jsonObject.toJSONString());

        JSONObject result = jsonObject.getJSONObject("result");
        if (!"20000".equals(result.getString("code"))) {
            AssertI18nUtil.isTrue(!"0".equals(result.getString("code")), "推送供应商数据失败"+result.getString("msg"));
        }
        return null;
    }

}
