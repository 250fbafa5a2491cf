/*
 * Wraps an outbound call that saves target records, then writes the returned remote ids back onto
 * the matching material rows. before signs the data array from the built body with a literal key
 * and secret, and sends that array's text as the body. after checks the reply and pairs each
 * returned id with the record at the same index in custom's data array. It marks those rows as
 * pushed, clears a Redis key, and writes all rows in one batch update.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.druid.util.Utils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.util.AssertI18nUtil;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;
import com.selbelor.modules.material.enumerate.SaveTargetDataStatusEnum;
import com.selbelor.modules.material.service.PurchaseMaterialHeadService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @ClassName SaveTargetDataExtendServiceImpl
 * @Description 保存标的物
 */
@Service
public class SaveTargetDataExtendServiceImpl implements InterfaceCustomExtendRpcService {
    private static final Logger log = LoggerFactory.getLogger(SaveTargetDataExtendServiceImpl.class);
    @Autowired
    private CommonInterfaceService commonInterfaceService;
    @Resource
    private PurchaseMaterialHeadService purchaseMaterialHeadService;

    /**
     * Used here only to delete the saveTargetData key after a successful save.
     */
    @Resource
    private RedisUtil redisUtil;

    //组装header
    @Override
    public JSONObject before(JSONObject jsonObject, Object custom) {
        JSONObject queryParam = commonInterfaceService.getQueryParam(jsonObject, custom);
        // Only the data array is signed and sent. For example, data [{"id":"1"}] is signed as the
        // MD5 of [{"id":"1"}] + "|" + secret.
        JSONArray data = queryParam.getJSONObject("body").getJSONArray("data");
        String testAppKey = "YOUR_APP_KEY";
        String testAppSecret ="YOUR_APP_SECRET";
        //签名: md5(data|appSecret)
        String signature =  Utils.md5(data.toString()+"|"+testAppSecret);
        JSONObject head = new JSONObject();
        head.put("appKey",testAppKey);
        log.info("signature------------------->{}" ,signature);
        log.info("appKey------------------->{}" ,testAppKey);
        log.info("标的物信息:--------------------->{}",data.toString());
        head.put("signature", signature);
        head.put("ContentType", "application/json");
        // The body is the same array text that was hashed, so the signature matches what is sent.
        jsonObject.put("body", data.toString());
        jsonObject.put("header_param", head);
        return jsonObject;
    }
    /**
     * The Redis key that the contract controller, the target job and the material application
     * result take before sending targets.
     */
    final String KEY =  "saveTargetData";
    @Override
    public JSONObject after(JSONObject result, Object custom) {
        log.info("保存标的物接口返回："+result.toJSONString());

        // The nested result is read first, but the outer code 500 check below still runs before it
        // is used and fails with the outer message.
        JSONObject resultToSG = result.getJSONObject("result");

        //异常回调
        Assert.isTrue(!"500".equals(result.getString("code")), result.getString("message"));
        if (!"0".equals(resultToSG.getString("code"))) {
            AssertI18nUtil.isTrue(!"0".equals(resultToSG.getString("code")), "保存标的物失败"+resultToSG.getString("msg"));
        }
        // Copying resultList into a new list and mapping each element with toString gives the
        // returned ids as Strings, in the order the remote side sent them.
        List<String> targetIdList = new ArrayList<>(resultToSG.getJSONObject("data").getJSONArray("resultList")).stream()
                .map(Object::toString)
                .collect(Collectors.toList());
        //增加业务处理方法相关逻辑
        List<PurchaseMaterialHead> purchaseMaterialHeadList = new ArrayList<>();
        // custom is parsed again from its string form. Its data array must list the sent records
        // in the order they were sent, because ids are matched by position.
        JSONObject customJson = JSONObject.parseObject(custom.toString());
        JSONArray dataArrayList = customJson.getJSONArray("data");

        // Ids are paired by index. With returned ids [t1,t2] and data [{id:a},{id:b}], row a gets
        // fbk18=t1 and row b gets fbk18=t2. data must have at least as many entries as there are
        // returned ids.
        for(int i = 0;i<targetIdList.size();i++){
            PurchaseMaterialHead purchaseMaterialHead = new PurchaseMaterialHead();
            //根据id更新主数据
            purchaseMaterialHead.setId(dataArrayList.getJSONObject(i).getString("id"));
            purchaseMaterialHead.setFbk18(targetIdList.get(i));
            //设置是否推送标的物状态
            purchaseMaterialHead.setFbk30(SaveTargetDataStatusEnum.YES.getValue());
            // The saveTargetData key is deleted inside the loop, before the batch update runs.
            purchaseMaterialHeadList.add(purchaseMaterialHead);
            //删除redis
            redisUtil.del(KEY);
        }
        // All rows are written in one batch after the loop. If resultList is empty, no row is
        // updated and the Redis key is not deleted; only the reply checks have run.
        purchaseMaterialHeadService.updateBatchById(purchaseMaterialHeadList);
        return null;
    }


}
