/*
 * Validates a prequalification submission before it is sent to the OA workflow, and records the
 * returned request id afterwards. before builds the outgoing request through
 * CommonInterfaceService. It then checks the amount fields in detail tables dt2 and dt5 against a
 * numeric pattern and requires exactly one dt3 row with the business-manager title, returning the
 * built payload. after converts the OA reply and reads result.type and result.data.requestid. On a
 * positive id it marks the matching review head as under audit, keyed by params.quareviewNumber
 * from the custom object.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.AssertI18nUtil;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.supplier.entity.SupplierAccessMgmtQuareviewHead;
import com.selbelor.modules.supplier.service.SupplierAccessMgmtQuareviewHeadService;
import com.selbelor.modules.uflo.enumerate.AuditStatusEnum;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 提交资格预审
 */
@Service
public class SubmitMiniaturePrequalificationExtendServiceImpl implements InterfaceCustomExtendRpcService {

    private static final Logger log = LoggerFactory.getLogger(SubmitMiniaturePrequalificationExtendServiceImpl.class);

    @Autowired
    private CommonInterfaceService commonInterfaceService;

    @Resource
    private SupplierAccessMgmtQuareviewHeadService supplierAccessMgmtQuareviewHeadService;

    @Override
    public JSONObject before(JSONObject obj, Object custom) {

        log.info("custom---------->{}",custom);
        JSONObject queryParam = commonInterfaceService.getQueryParam(obj,custom);
        log.info("queryParam---------->{}",queryParam);
        // body.detailinfo must hold the dt2, dt3 and dt5 arrays, as each is used below without a
        // null check; an empty dt2 or dt5 skips its check, while an empty dt3 is rejected.
        JSONArray supplierContactsInfoList = queryParam.getJSONObject("body").getJSONObject("detailinfo").getJSONArray("dt3");
        JSONArray supplierMasterCustom1List = queryParam.getJSONObject("body").getJSONObject("detailinfo").getJSONArray("dt2");
        JSONArray supplierMasterCustom3List = queryParam.getJSONObject("body").getJSONObject("detailinfo").getJSONArray("dt5");

        // String.matches needs the whole value to match, so "12", "12." and "0.50" pass, while
        // "-3", ".5", "1,000" and "1e3" fail.
        String regularExpression = "([0-9]\\d*\\.?\\d*)|(0\\.\\d*[0-9])";
        //1.金额校验 数字
        if (supplierMasterCustom1List.size() > 0) {
            for (Object ks : supplierMasterCustom1List) {
                JSONObject object = (JSONObject) ks;
                // Blank values are allowed; only a non-blank je, jnjhxxe or jnywcxxe that fails
                // the pattern aborts the submission, and the first failing field found ends the
                // check.
                if ((StringUtils.isNotBlank(object.getString("je")) && !object.getString("je").matches(regularExpression))) {
                    throw new ELSBootException("金额只能是数字、小数点组合。请重新修改后提交");
                }
                if ((StringUtils.isNotBlank(object.getString("jnjhxxe")) && !object.getString("jnjhxxe").matches(regularExpression))) {
                    throw new ELSBootException("今年计划销售额只能是数字、小数点组合，请重新修改后提交");
                }
                if ((StringUtils.isNotBlank(object.getString("jnywcxxe")) && !object.getString("jnywcxxe").matches(regularExpression))) {
                    throw new ELSBootException("今年已完成销售额只能是数字、小数点组合，请重新修改后提交");
                }
            }
        }
        //2.合同金额
        if (supplierMasterCustom3List.size() > 0) {
            for (Object ks : supplierMasterCustom3List) {
                JSONObject object = (JSONObject) ks;
                if ((StringUtils.isNotBlank(object.getString("htje")) && !object.getString("htje").matches(regularExpression))) {
                    throw new ELSBootException("合同金额只能是数字、小数点组合，请重新修改后提交");
                }
            }
        }
        // 人力资源
        if (supplierContactsInfoList.size() < 1) {
            throw new ELSBootException("人力资源信息不能为空");
        } else {
            // Counts the rows whose zw equals the business-manager title; zero such rows and two
            // or more are both rejected, e.g. rows titled manager, staff, manager give a count of
            // 2 and fail.
            int count = 0;
            for (Object ks : supplierContactsInfoList) {
                JSONObject object = (JSONObject) ks;
                if ("业务经理".equals(object.getString("zw"))) {
                    count++;
                }
            }
            if (count != 1) {
                throw new ELSBootException("供应商必须且只能有一个职务为业务经理的资料信息");
            }
        }
        log.info("提交资格预审接口入参：" + queryParam.toJSONString());
        return queryParam;
    }

    @Override
    public JSONObject after(JSONObject obj, Object custom) {

        log.info("提交资格预审接口返回：" + obj.toJSONString());
        JSONObject result = WeaverUtils.convertQueryResult(obj);
        String type = result.getJSONObject("result").getString("type");
        AssertI18nUtil.isTrue("E".equals(type), result.getJSONObject("result").getString("message"));
        JSONObject customJson = (JSONObject) JSONObject.toJSON(custom);
        // Read from result.data without a null check, so the converted reply must carry a data
        // object; the id must be numeric text, since Integer.parseInt below throws
        // NumberFormatException otherwise.
        String requestid = result.getJSONObject("result").getJSONObject("data").getString("requestid");
        JSONObject params = customJson.getJSONObject("params");
        //反写OA请求id
        if (StringUtils.isNotBlank(requestid) && Integer.parseInt(requestid) > 0) {
            // Only a positive request id triggers the write-back; a blank, zero or negative id
            // leaves the review head unchanged and the reply is still returned.
            LambdaUpdateWrapper<SupplierAccessMgmtQuareviewHead> wrapper = Wrappers.lambdaUpdate();
            // Sets the in-audit status and stores the OA request id in fbk16 on every head whose
            // review number equals params.quareviewNumber, so custom must carry a params object.
            wrapper.set(SupplierAccessMgmtQuareviewHead::getQuareviewStatus, AuditStatusEnum.AUDIT_DOING.getValue())
                    .set(SupplierAccessMgmtQuareviewHead::getFbk16, requestid)
                    .eq(SupplierAccessMgmtQuareviewHead::getQuareviewNumber, params.getString("quareviewNumber"));
            supplierAccessMgmtQuareviewHeadService.update(wrapper);
        }
        return result;
    }
}
