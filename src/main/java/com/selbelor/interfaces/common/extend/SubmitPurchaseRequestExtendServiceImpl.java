/*
 * Submits a purchase request to the OA workflow, reshaping the outgoing payload first and updating
 * the request head afterwards. before builds the request through CommonInterfaceService and
 * prepends one empty record to the detail table list. after reads result.out and accepts either
 * the literal success or a positive numeric id. Either one sets the check status on the row whose
 * id equals custom.businessId. The text error, a blank value or a number of zero or below raises
 * an ELSBootException.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.demand.entity.PurchaseRequestHead;
import com.selbelor.modules.demand.enumerate.PurchaseRequestStatusEnum;
import com.selbelor.modules.demand.service.PurchaseRequestHeadService;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 提交采购申请
 *
 */
@Service
public class SubmitPurchaseRequestExtendServiceImpl implements InterfaceCustomExtendRpcService {

	private static final Logger log = LoggerFactory.getLogger(SubmitPurchaseRequestExtendServiceImpl.class);
	private final String key = "submitPurchaseRequest";
	@Autowired
	private CommonInterfaceService commonInterfaceService;

	@Resource
	private RedisUtil redisUtil;

	@Override
	public JSONObject before(JSONObject obj, Object custom) {
		JSONObject queryParam = commonInterfaceService.getQueryParam(obj, custom);
		// 预留位置
		JSONArray WorkflowRequestTableField = new JSONArray();
		JSONObject workflowRequestTableFields = new JSONObject();
		workflowRequestTableFields.put("workflowRequestTableFields", WorkflowRequestTableField);
		JSONArray WorkflowRequestTableRecord = new JSONArray();
		WorkflowRequestTableRecord.add(workflowRequestTableFields);
		JSONObject workflowRequestTableRecords = new JSONObject();
		workflowRequestTableRecords.put("WorkflowRequestTableRecord", WorkflowRequestTableRecord);
		// The record has the shape {WorkflowRequestTableRecord:[{workflowRequestTableFields:[]}]}.
		// Inserting it at index 0 shifts every existing detail table one place later, so the
		// caller's tables start at index 1. The path
		// body.in0.workflowDetailTableInfos.WorkflowDetailTableInfo must already exist in the
		// built request.
		queryParam.getJSONObject("body")
				.getJSONObject("in0")
				.getJSONObject("workflowDetailTableInfos")
				.getJSONArray("WorkflowDetailTableInfo")
				.add(0, workflowRequestTableRecords);
		// 预留位置
		log.info("提交物料申请接口入参：" + queryParam.toJSONString());
		return queryParam;
	}

	@Override
	public JSONObject after(JSONObject obj, Object custom) {
		log.info("提交物料申请接口返回：" + obj.toJSONString());
		JSONObject result = WeaverUtils.convertQueryResult(obj);
		JSONObject customJson = (JSONObject) custom;
		if ("false".equals(result.get("success").toString())) {
			throw new ELSBootException("提交审批失败!");
		}
		// out is tested in order: the literal success, then the literal error, then a numeric id;
		// text that matches none of these, such as "abc", makes parseInt throw
		// NumberFormatException.
		String out = result.getJSONObject("result").getString("out");
		if (StringUtils.isNotBlank(out) && "success".equals(out)) {
			// This branch returns at once and stores no request id, unlike the numeric branch
			// below.
			SpringContextUtils.getBean(PurchaseRequestHeadService.class)
					.lambdaUpdate()
					.eq(BaseEntity::getId,customJson.get("businessId"))
					.set(PurchaseRequestHead::getRequestStatus, PurchaseRequestStatusEnum.CHECK.getValue())
					.update();
			return result;
		} else if (StringUtils.isNotBlank(out) && "error".equals(out)) {
			throw new ELSBootException("提交审批失败!");
		} else if (StringUtils.isNotBlank(out) && Integer.parseInt(out) > 0) {
			Object businessId = customJson.get("businessId");
			// For example, out "1234" stores "1234" in fbk17 together with the check status, while
			// "0" or "-1" fall to the final else.
			SpringContextUtils.getBean(PurchaseRequestHeadService.class)
					.lambdaUpdate()
					.eq(BaseEntity::getId,businessId)
					.set(PurchaseRequestHead::getFbk17,out)
					.set(PurchaseRequestHead::getRequestStatus, PurchaseRequestStatusEnum.CHECK.getValue())
					.update();
		}else {
			throw new ELSBootException("提交审批失败!");
		}

		return result;
	}

}
