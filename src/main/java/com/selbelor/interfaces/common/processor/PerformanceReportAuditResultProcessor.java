/*
 * Applies an approval callback to a supplier performance report found by businessId, using the
 * last auditResult entry as the state. A passing state marks the report finished and, if it has
 * items, stores their summed score rounded to two places and a pass flag against the threshold of
 * 60. SUBMIT only records the flow id, and any other state marks the report rejected. A missing
 * report is reported through the returned messages, and any exception is rethrown as
 * ELSBootException.
 */
package com.selbelor.interfaces.common.processor;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.aspect.annotation.SrmTransaction;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.OaAuditStatusEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.performance.entity.PurchasePerformanceReportHead;
import com.selbelor.modules.performance.entity.PurchasePerformanceReportItem;
import com.selbelor.modules.performance.enumerate.PerformanceReportSheetStatusEnum;
import com.selbelor.modules.performance.service.PurchasePerformanceReportHeadService;
import com.selbelor.modules.performance.service.PurchasePerformanceReportItemService;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.service.SupplierOrgInfoService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PerformanceReportAuditResultProcessor implements InterfaceProcessor {
    private static final Logger log = LoggerFactory.getLogger(PerformanceReportAuditResultProcessor.class);

    @Resource
    private PurchasePerformanceReportHeadService purchasePerformanceReportHeadService;

    @Resource
    private PurchasePerformanceReportItemService purchasePerformanceReportItemService;

    @Resource
    private SupplierMasterDataService supplierMasterDataService;

    @Resource
    private SupplierOrgInfoService supplierOrgInfoService;

    @SrmTransaction
    @Override
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        JSONObject result = new JSONObject();
        List<String> msgList = new ArrayList<>();
        try {
            JSONObject returnData = (JSONObject) data;
            JSONObject mainInfo = returnData.getJSONObject("maininfo");
            JSONObject detailInfoJsonObject = returnData.getJSONObject("detailinfo");
            detailInfoJsonObject.getJSONArray("dt1");
            JSONArray auditInfoList = returnData.getJSONArray("auditResult");
            // An empty auditResult array throws here at index -1, which the catch turns into
            // ELSBootException.
            JSONObject auditInfo = auditInfoList.getJSONObject(auditInfoList.size() - 1);
            String flowNumber = returnData.getString("flowNumber");
            String businessId = returnData.getString("businessId");
            String state = auditInfo.getString("state");
            // The report number is read only to name the report in the not-found message.
            String reportNumber = mainInfo.getString("reportNumber");
            PurchasePerformanceReportHead purchasePerformanceReportHead = purchasePerformanceReportHeadService.getById(businessId);
            if (null != purchasePerformanceReportHead) {
                // The flow id is set for every state, so a SUBMIT callback still saves it.
                purchasePerformanceReportHead.setFlowId(flowNumber);
                if (OaAuditStatusEnum.PASS.getValue().equals(state)) {
                    purchasePerformanceReportHead.setReportStatus(PerformanceReportSheetStatusEnum.AUDIT_FINISH.getValue());
                    // 计算评分
                    List<PurchasePerformanceReportItem> purchasePerformanceReportItemList = purchasePerformanceReportItemService.selectByMainId(purchasePerformanceReportHead.getId());
                    // With no items the status still becomes finished, but the pass flag and total
                    // are left as they were.
                    if (CollectionUtil.isNotEmpty(purchasePerformanceReportItemList)) {
                        // 计算分数
                        BigDecimal resultScore = purchasePerformanceReportItemList.stream().map(PurchasePerformanceReportItem::getScore).reduce(BigDecimal::add).get();
                        // 是否合格：60分及以上为0，否则为1
                        String isQualified = resultScore.compareTo(new BigDecimal(60)) >= 0 ? "0" : "1";
                        purchasePerformanceReportHead.setFbk5(isQualified); // 是否合格
                        // Rounding HALF_UP to two places turns a sum of 55.255 into "55.26", and
                        // the comparison above used the unrounded 55.255, so the flag is "1"; a
                        // sum of exactly 60 gives "0" and "60.00".
                        purchasePerformanceReportHead.setFbk14(resultScore.setScale(2, BigDecimal.ROUND_HALF_UP).toString()); // 总分
                    }
                } else if (!OaAuditStatusEnum.SUBMIT.getValue().equals(state)) {
                    purchasePerformanceReportHead.setReportStatus(PerformanceReportSheetStatusEnum.AUDIT_REJECT.getValue());
                }
                purchasePerformanceReportHeadService.updateById(purchasePerformanceReportHead);
            } else {
                log.info("供应商年度评审单号: [" + reportNumber + "]不存在！");
                // This path returns normally with the message, so the caller gets a result rather
                // than an error.
                msgList.add("供应商年度评审单号: [" + reportNumber + "]不存在！");
            }
            result.put("data", data);
            result.put("message", msgList);
            return result;
        } catch (Exception e) {
            throw new ELSBootException(e.getMessage());
        }
    }

}
