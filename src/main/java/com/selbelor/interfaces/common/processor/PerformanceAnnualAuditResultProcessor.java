/*
 * Applies an approval callback to an annual supplier review summary found by businessId. The last
 * auditResult entry decides the outcome. A passing state first copies each detail row's score into
 * the matching supplier organization records and then marks the summary finished. A SUBMIT state
 * changes nothing but the flow id, and any other state marks the summary rejected. A missing
 * summary is reported in the returned messages instead of failing, while any exception is rethrown
 * as ELSBootException.
 */
package com.selbelor.interfaces.common.processor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.aspect.annotation.SrmTransaction;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.OaAuditStatusEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.performance.entity.PurchasePerformanceAnnualHead;
import com.selbelor.modules.performance.service.PurchasePerformanceAnnualHeadService;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;
import com.selbelor.modules.supplier.enumerate.SupplierAuditStatusEnum;
import com.selbelor.modules.supplier.service.SupplierOrgInfoService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PerformanceAnnualAuditResultProcessor implements InterfaceProcessor {
    private static final Logger log = LoggerFactory.getLogger(PerformanceAnnualAuditResultProcessor.class);

    //  供应商管理主要是供应商年度评审汇总对象
    @Resource
    private PurchasePerformanceAnnualHeadService purchasePerformanceAnnualHeadService;

    @SrmTransaction
    @Override
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        JSONObject result = new JSONObject();
        List<String> msgList = new ArrayList<>();
        try {
            JSONObject returnData = (JSONObject) data;
            JSONObject mainInfo = returnData.getJSONObject("maininfo");
            JSONObject detailInfoJsonObject = returnData.getJSONObject("detailinfo");
            JSONArray detailInfo = detailInfoJsonObject.getJSONArray("dt1");
            JSONArray auditInfoList = returnData.getJSONArray("auditResult");
            // Only the last audit entry counts as the current state; an empty array throws at
            // index -1 and reaches the catch.
            JSONObject auditInfo = auditInfoList.getJSONObject(auditInfoList.size() - 1);
            String flowNumber = returnData.getString("flowNumber");
            String businessId = returnData.getString("businessId");
            String state = auditInfo.getString("state");
            String reportSummaryNo = mainInfo.getString("hzdh");
            PurchasePerformanceAnnualHead purchasePerformanceAnnualHead = purchasePerformanceAnnualHeadService.getById(businessId);
            if (null != purchasePerformanceAnnualHead) {
                purchasePerformanceAnnualHead.setFlowId(flowNumber);
                if (OaAuditStatusEnum.PASS.getValue().equals(state)) {
                    // Scores are written before the summary status is saved, so an exception from
                    // a score update leaves processData without saving the summary.
                    updateOrgInfo(returnData, detailInfo);
                    purchasePerformanceAnnualHead.setReportSummaryStatus(SupplierAuditStatusEnum.AUDIT_FINISH.getValue());
                } else if (!OaAuditStatusEnum.SUBMIT.getValue().equals(state)) {
                    purchasePerformanceAnnualHead.setReportSummaryStatus(SupplierAuditStatusEnum.AUDIT_REJECT.getValue());
                }
                // The flow id is saved in every branch where the summary exists, including SUBMIT.
                purchasePerformanceAnnualHeadService.updateById(purchasePerformanceAnnualHead);
            } else {
                log.info("供应商年度评审汇总单号: [" + reportSummaryNo + "]不存在！");
                msgList.add("供应商年度评审汇总单号: [" + reportSummaryNo + "]不存在！");
            }
            result.put("data", data);
            result.put("message", msgList);
            return result;
        } catch (Exception e) {
            throw new ELSBootException(e.getMessage());
        }
    }

    /**
     * 更新对应的供应商评分
     * @param returnData
     * @param detailInfo
     */
    public void updateOrgInfo(JSONObject returnData, JSONArray detailInfo){
        JSONObject mainInfo = returnData.getJSONObject("maininfo");
        // One organization id from the main info applies to every detail row; each row supplies
        // its own supplier account and score.
        String orgId = mainInfo.getString("sqrfb");
        for (Object o: detailInfo) {
            LambdaQueryWrapper<SupplierOrgInfo> queryWrapper = Wrappers.lambdaQuery();
            JSONObject detailRow = (JSONObject) o;
            String toElsAccount = detailRow.getString("gyselszh");
            String reviewAvgScore = detailRow.getString("gysndpsdf");
            queryWrapper.eq(SupplierOrgInfo::getOrgId,orgId);
            queryWrapper.eq(BaseEntity::getElsAccount,toElsAccount);
            // Rows are matched on both org id and supplier account; an empty result leaves that
            // supplier unchanged.
            List<SupplierOrgInfo> infoList = SpringContextUtils.getBean(SupplierOrgInfoService.class).list(queryWrapper);
            for (SupplierOrgInfo info: infoList) {
                // The previous score is shifted into fbk3 before fbk2 takes the new one. With fbk2
                // "85" and a new score "90", the row ends with fbk3 "85" and fbk2 "90". Only these
                // two values are kept, and a repeated callback shifts again.
                info.setFbk3(info.getFbk2());
                info.setFbk2(reviewAvgScore);
                SpringContextUtils.getBean(SupplierOrgInfoService.class).updateById(info);
            }
        }
    }
}
