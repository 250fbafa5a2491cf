/*
 * Submits a purchase request for approval. It converts the body to JSON and checks it with
 * validateRules. It then holds a Redis key per business id while calling the interface, so the
 * same document cannot be submitted twice at once. A non-blank fbk1 sends the call to
 * reSubmitPurchaseRequest, and otherwise to submitPurchaseRequest. The key is deleted in finally
 * whether the call succeeds or fails.
 */
package com.selbelor.interfaces.common.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.api.vo.Result;
import com.selbelor.common.aspect.annotation.AutoLog;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.modules.demand.enumerate.PurchaseRequestStatusItemEnum;
import com.selbelor.modules.demand.enumerate.PurchaseRequestTypeEnum;
import com.selbelor.modules.uflo.vo.AuditInputParamVO;

import io.swagger.annotations.ApiOperation;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.util.Assert;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 请购单提交接口
 */
@RestController
@RequestMapping("/interfaces/purchaseRequestInterface")
public class PurchaseRequestInterfaceController {

    private static final Logger log = LogManager.getLogger(PurchaseRequestInterfaceController.class);
    /**
     * This is the prefix of the Redis key, and the business id is appended to it, so each document
     * gets its own key: for id 123 the key is submitPurchaseRequest123.
     */
    private final String KEY = "submitPurchaseRequest";

    /**
     * Lifetime of that key in seconds, so a key that is never deleted still expires.
     */
    private final long EXPIRE_TIME = 300L;

    @Resource
    private InterfaceUtil interfaceUtil;

    @Resource
    private RedisUtil redisUtil;

    /**
     * 提交
     */
    @AutoLog(busModule = "审批管理", value = "提交审批")
    @ApiOperation(value = "审批-提交审批", notes = "审批-提交审批")
    @PostMapping(value = "/submit")
    public Result<?> submit(@RequestBody AuditInputParamVO inputParamVO) {
        //AuditInputParamVO 转化为JSONObject

        JSONObject param = (JSONObject) JSONObject.toJSON(inputParamVO);
        //规则校验
        validateRules(param);
        // 按接口编码调用对应的接口
        String elsAccount = TenantContext.getTenant();
        // The business id forms the lock key, so it must be read first. The third lock argument is
        // 300 * 1000 = 300000. A failed Spring Assert.isTrue throws IllegalArgumentException with
        // the given message, and then no call is made.
        String id = param.getString("businessId");
        // 防止同一单据重复提交
        // The key is checked and set in one step, so of two requests at once only one goes on.
        Assert.isTrue(redisUtil.tryLockWithTimeout(KEY + id, id, EXPIRE_TIME * 1000, 0L), "相同的单子无须重复提交");
        // The try only begins once the key is held, so the finally below never deletes a key set
        // by a concurrent request that was refused.
        try {
            // Both branches pass the same param. Only the interface code differs.
            if (StringUtils.isNotBlank(param.getString("fbk1"))) {
                //走重新提交接口
                interfaceUtil.callInterface(elsAccount, "reSubmitPurchaseRequest", param);
            } else {
                //走正常的提交
                interfaceUtil.callInterface(elsAccount, "submitPurchaseRequest", param);
            }
        } catch (Exception e) {
            // Any exception from the call is rethrown as ELSBootException built from its message
            // alone.
            throw new ELSBootException(e.getMessage());
        } finally {
            // Removing the key lets the same document be submitted again at once, without waiting
            // out the 300-second expiry.
            redisUtil.del(KEY + id);
        }
        return Result.ok(inputParamVO);
    }


    /**
     * Throws IllegalArgumentException at the first broken rule. The rules cover attachments,
     * request type, fbk2 for direct purchases, amount caps, per-item fields and duplicate material
     * numbers. All rules read the nested params object.
     */
    private void validateRules(JSONObject param) {
        JSONObject currParam = param.getJSONObject("params");
        // 提交前校验附件是否必传
        JSONArray purchaseRequestItemList = currParam.getJSONArray("purchaseRequestItemList");
        Assert.isTrue(currParam.getJSONArray("purchaseAttachmentList").size() > 0, "提交审批必须要有附件");
        // 请购方式、直接采购类型、金额类型
        Object requestType = currParam.get("requestType");
        Assert.notNull(requestType, "提交审批必须选择采购方式");
        if (PurchaseRequestTypeEnum.DIRECT.getValue().equals(requestType)) {
            Assert.isTrue(StringUtils.isNotBlank(currParam.getString("fbk2")), "直接采购必须选择直接采购类型");
        }
        Object allPrice = currParam.get("fbk4");
        // A missing fbk4 skips both caps, and a blank one counts as 0. For example, type 03 with
        // 9999.99 passes because 10000 is greater, while 10000 fails; for type 04 the bound is
        // 50000.
        if (allPrice != null) {
            String priceStr = allPrice.toString();
            if (StringUtils.isBlank(priceStr)) {
                priceStr = "0";
            }
            BigDecimal currPrice = new BigDecimal(priceStr);
            if ("03".equals(requestType)) {
                //线下询比价采购的总金额不能大于等于一万
                Assert.isTrue(new BigDecimal("10000").compareTo(currPrice) > 0, "线下询比价采购的总金额不能大于等于一万");
            }
            if ("04".equals(requestType)) {
                //线上询价采购的总金额不能大于等于五万
                Assert.isTrue(new BigDecimal("50000").compareTo(currPrice) > 0, "金额超出线上询价范围，不允许提交");
            }
        }
        // A set keeps one copy of each number, so any repeat makes its size smaller than the item
        // count, checked after the loop.
        Set<String> materialSet = new HashSet<>();
        for (Object itemObj : purchaseRequestItemList) {
            JSONObject itemJson = JSONObject.parseObject(itemObj.toString());
            // 物料编号重复校验
            materialSet.add(itemJson.getString("materialNumber"));
            String price = itemJson.getString("price");
            //进行物料列表的逐条校验，如是否完成询价、申购数量、价格、供应商等。
            Assert.isTrue(price != null, "含税单价不能为空");
            // 去掉0和小数点后为空即视为零价格
            String newPrice = price.replaceAll("[0.]", "");
            // Every 0 and dot is removed, so 0.00 becomes blank and then "0", while 12.50 becomes
            // "125", which compares above "0" as a string.
            if (StringUtils.isBlank(newPrice)) {
                newPrice = "0";
            }
            // Only this request type needs a nonzero price and the inquiry-completed item status.
            if (PurchaseRequestTypeEnum.ONLINE_ENQUIRY.getValue().equals(requestType)) {
                //线上询价须已有价格
                Assert.isTrue(newPrice.compareTo("0") > 0, "请先进行询价");
                //判断是否询价完成
                Assert.isTrue(PurchaseRequestStatusItemEnum.INQUIRY_COMPLETED.getValue().equals(itemJson.get("itemStatus")), "询价未完成不允许提交");
            }
            String taxRate = itemJson.getString("taxRate");
            Assert.isTrue(StringUtils.isNotBlank(taxRate), "税率不能为空");
            Assert.isTrue(StringUtils.isNotBlank(itemJson.getString("currency")), "币别不能为空");
            Assert.isTrue(StringUtils.isNotBlank(itemJson.getString("fbk20")), "供货周期不能为空");
            String repertoryQuantity = itemJson.getString("repertoryQuantity");
            Assert.isTrue(StringUtils.isNotBlank(repertoryQuantity), "申购数量不能为空");
            String expectSupplierName = itemJson.getString("expectSupplierName");
            // 采购方式为07时允许供应商为空
            if (!"07".equals(requestType)){
                Assert.isTrue(StringUtils.isNotBlank(expectSupplierName), "供应商不能为空");
            }
        }
        // 物料重复
        Assert.isTrue(materialSet.size() == purchaseRequestItemList.size(), "存在重复物料");
    }

}
