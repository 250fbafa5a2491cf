/*
 * Wraps an outbound call that pushes a spending order, then marks that order approved once the
 * remote side accepts it. before signs the built body with a literal key and secret. It first
 * sorts the body's top-level keys alphabetically, so the serialized text and its MD5 signature
 * come out the same every time. That same text is sent as the body. after checks the outer code
 * and then the nested result code before it updates the purchase order whose id is read from the
 * custom object.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.druid.util.Utils;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.order.entity.PurchaseOrderHead;
import com.selbelor.modules.order.enumerate.OrderStatusEnum;
import com.selbelor.modules.order.service.PurchaseOrderHeadService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @ClassName SaveOutOrderExtendServiceImpl
 * @Description 支出订单数据推送接口
 */
@Service
public class SaveOutOrderExtendServiceImpl implements InterfaceCustomExtendRpcService {
    private static final Logger log = LoggerFactory.getLogger(SaveOutOrderExtendServiceImpl.class);
    @Autowired
    private CommonInterfaceService commonInterfaceService;
    /**
     * Injected lazily: Spring wires in a proxy and resolves the real order service on its first
     * call.
     */
    @Resource
    @Lazy
    private PurchaseOrderHeadService purchaseOrderHeadService;
    //组装header
    @Override
    public JSONObject before(JSONObject jsonObject, Object custom) {
        JSONObject queryParam = commonInterfaceService.getQueryParam(jsonObject, custom);
        String testAppKey = "YOUR_APP_KEY";
        String testAppSecret ="YOUR_APP_SECRET";
        Map<String, Object> bodyMap = queryParam.getJSONObject("body").getInnerMap();
        // Sorting gives a fixed string to sign. For example, body {"b":1,"a":2} becomes
        // {"a":2,"b":1} and is signed as that text + "|" + secret.
        JSONObject jsonObjectForSort = sortMap(bodyMap);
        //签名: md5(按key排序后的body|appSecret)
        String signature =  Utils.md5(jsonObjectForSort.toString()+"|"+testAppSecret);
        JSONObject head = new JSONObject();
        head.put("appKey",testAppKey);
        head.put("signature", signature);
        head.put("ContentType", "application/json");
        // The body sent is the same sorted string that was signed, so the receiver hashes the
        // exact same text.
        jsonObject.put("body", jsonObjectForSort.toString());
        jsonObject.put("header_param", head);
        log.info("signature------------------->{}" ,signature);
        log.info("appKey------------------->{}" ,testAppKey);
        log.info("支出订单:--------------------->{}",jsonObjectForSort.toString());

        return jsonObject;
    }
    private JSONObject sortMap(Map<String, Object> map) {
        // The true flag makes fastjson keep insertion order, which keeps the sorted order when the
        // object is serialized. Only top-level keys are sorted; nested objects keep their own
        // order.
        JSONObject jsonObject = new JSONObject(true);
        List<String> keys = map.keySet().stream().sorted().collect(Collectors.toList());
        keys.forEach(key->jsonObject.put(key , map.get(key)));
        return jsonObject;
    }
    @Override
    public JSONObject after(JSONObject result, Object custom) {

        //异常回调
        Assert.isTrue(!"500".equals(result.getString("code")), result.getString("message"));

        // A code of 500 has already failed above with the remote message. The reply is converted
        // before the 200 check, and this converted form is what a successful call returns.
        JSONObject convertResult = WeaverUtils.convertQueryResult(result);
        Assert.isTrue("200".equals(result.getString("code")), "调用第三方接口失败");

        JSONObject resultToSG = result.getJSONObject("result");
        // The nested result must carry code "0"; otherwise its msg becomes the exception message
        // and no order is touched.
        Assert.isTrue("0".equals(resultToSG.getString("code")),resultToSG.getString("msg"));

        //增加业务处理方法相关逻辑
        PurchaseOrderHead purchaseOrderHead = new PurchaseOrderHead();
        // Only status and id are set, so updateById writes the status column alone and leaves the
        // order's other columns as they are.
        purchaseOrderHead.setOrderStatus(OrderStatusEnum.APPROVED.getValue());
        //获取订单id
        JSONObject customJson = (JSONObject) JSONObject.toJSON(custom);
        // custom is turned into JSON just to read its id, which picks the order row to update.
        purchaseOrderHead.setId(customJson.getString("id"));
        purchaseOrderHeadService.updateById(purchaseOrderHead);
        return convertResult;
    }


}
