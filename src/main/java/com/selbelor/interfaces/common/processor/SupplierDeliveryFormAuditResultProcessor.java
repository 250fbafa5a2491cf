/*
 * Applies an approval result for a delivery form carried in a JSON payload. The last entry of the
 * auditResult array decides the outcome. On a pass, the head named by businessId is marked
 * finished, and for each dt1 detail row the account's org link for shenqrfb gets deleted set to
 * "1". When that link was the account's only one, the supplier master status is demoted as well.
 * Any other state marks the head rejected, and the method returns null.
 */
package com.selbelor.interfaces.common.processor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.OaAuditStatusEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.supplier.entity.SupplierDeliveryFormHead;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;
import com.selbelor.modules.supplier.enumerate.SupplierStatusEnum;
import com.selbelor.modules.supplier.service.SupplierDeliveryFormHeadService;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.service.SupplierOrgInfoService;
import com.selbelor.modules.uflo.enumerate.AuditStatusEnum;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 供应商交货单OA审批结果接口处理类
 */
@Service
public class SupplierDeliveryFormAuditResultProcessor implements InterfaceProcessor {
    private static final Logger log = LoggerFactory.getLogger(SupplierDeliveryFormAuditResultProcessor.class);

    @Autowired
    private SupplierDeliveryFormHeadService supplierDeliveryFormHeadService;

    @Autowired
    private SupplierOrgInfoService supplierOrgInfoService;

    @Autowired
    private SupplierMasterDataService supplierMasterDataService;


    @Override
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {

        // The payload must already be a JSONObject; any other type fails this cast with a
        // ClassCastException.
        JSONObject objectData = (JSONObject) data;
        log.info("objectData-------->{}", objectData);

        String auditResultText = objectData.getString("auditResult");

        // Only the final element counts: with three audit records, the one at index 2 is read. An
        // empty array makes size() - 1 equal -1, and the get call throws.
        JSONArray auditResultArr = JSONArray.parseArray(auditResultText);
        JSONObject auditResult = (JSONObject) auditResultArr.get(auditResultArr.size() - 1);
        log.info("object-------->{}", auditResult);

        String id = objectData.getString("businessId");
        String state = auditResult.getString("state");

        // maininfo and detailinfo are read before the outcome is checked, so both must be present
        // even when the result is a rejection, or getString and getJSONArray run on null.
        JSONObject maininfo = objectData.getJSONObject("maininfo");
        String shenqrfb = maininfo.getString("shenqrfb");

        JSONObject detail= objectData.getJSONObject("detailinfo");
        JSONArray detailRows = detail.getJSONArray("dt1");


        LambdaUpdateWrapper<SupplierDeliveryFormHead> updateWrapper = Wrappers.lambdaUpdate();

        // A null, empty or any non-PASS state falls through to the rejection branch.
        if(StringUtils.isNotEmpty(state)&&OaAuditStatusEnum.PASS.getValue().equals(state)){
            // A blank businessId skips only the head update; the detail loop below still runs for
            // every dt1 row.
            if (StringUtils.isNotBlank(id)) {
                //表示最后审批人审核通过
                updateWrapper.set(SupplierDeliveryFormHead::getDeliveryStatus, AuditStatusEnum.AUDIT_FINISH.getValue());
                updateWrapper.eq(BaseEntity::getId, id);
                supplierDeliveryFormHeadService.update(updateWrapper);
            }

            // Each dt1 element is cast to JSONObject, and its gyselsh field is taken as the
            // supplier account to match in org info and master data.
            for (Object o : detailRows) {
                JSONObject detailRow = (JSONObject) o;
                String toElsAccount = detailRow.getString("gyselsh");

                // The count covers every org row of the account, not just shenqrfb. Exactly one, and
                // that one the shenqrfb row, means this is the account's only org link, so its master
                // status is also set to UNFAMILIAR_SUPPLIER. Zero skips the row entirely.
                Integer count = supplierOrgInfoService.lambdaQuery().eq(BaseEntity::getElsAccount,toElsAccount).count();
                if(count==1 && supplierOrgInfoService.lambdaQuery().eq(SupplierOrgInfo::getOrgId,shenqrfb).eq(BaseEntity::getElsAccount,toElsAccount).count()==1){
                    // The master status is changed before the org row is flagged, and both updates
                    // match on the same account taken from gyselsh.
                    supplierMasterDataService.lambdaUpdate().set(SupplierMasterData::getSupplierStatus, SupplierStatusEnum.UNFAMILIAR_SUPPLIER.getValue()).eq(SupplierMasterData::getToElsAccount, toElsAccount).update();
                    supplierOrgInfoService.lambdaUpdate().set(BaseEntity::getDeleted,"1").eq(SupplierOrgInfo::getOrgId,shenqrfb).eq(BaseEntity::getElsAccount,toElsAccount).update();
                }else if(count>1){
                    // The account still has other org links here, so only its shenqrfb row is
                    // flagged and the master status stays as it was. A count of 1 that belongs to
                    // a different org matches neither branch and changes nothing.
                    supplierOrgInfoService.lambdaUpdate().set(BaseEntity::getDeleted,"1").eq(SupplierOrgInfo::getOrgId,shenqrfb).eq(BaseEntity::getElsAccount,toElsAccount).update();
                }
            }
        }else{
            //表示审核不通过
            updateWrapper.set(SupplierDeliveryFormHead::getDeliveryStatus, AuditStatusEnum.AUDIT_REJECT.getValue());
            updateWrapper.eq(BaseEntity::getId, id);
            supplierDeliveryFormHeadService.update(updateWrapper);
        }
        // Callers get no response body; the updates above are the whole effect.
        return null;
    }


}
