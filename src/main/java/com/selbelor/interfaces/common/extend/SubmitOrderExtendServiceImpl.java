/*
 * Passes an order submission through to the OA workflow, then checks the reply and writes the OA
 * request id back to the purchase order named by businessId in custom. before only builds and logs
 * the request. after checks success, then result.type, then the request id, in that order.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.enumerate.AuditStatusEnum;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.order.entity.PurchaseOrderHead;
import com.selbelor.modules.order.service.PurchaseOrderHeadService;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SubmitOrderExtendServiceImpl implements InterfaceCustomExtendRpcService {

	private static final Logger log = LoggerFactory.getLogger(SubmitOrderExtendServiceImpl.class);

	@Autowired
	private CommonInterfaceService commonInterfaceService;

	@Override
	public JSONObject before(JSONObject obj, Object custom) {
		JSONObject queryParam = commonInterfaceService.getQueryParam(obj, custom);
		log.info("提交物料申请接口入参：" + queryParam.toJSONString());
		return queryParam;
	}

	@Override
	public JSONObject after(JSONObject obj, Object custom) {
		log.info("提交订单申请接口返回：" + obj.toJSONString());
		JSONObject result = WeaverUtils.convertQueryResult(obj);
		JSONObject customJson = (JSONObject) custom;
		// success is compared through toString, so both a Boolean false and the text "false"
		// abort; any other value moves on to the type check.
		if ("false".equals(result.get("success").toString())) {
			throw new ELSBootException("提交审批失败!");
		}

		String type = result.getJSONObject("result").getString("type");
		if ("E".equals(type)) {
			throw new ELSBootException(result.getJSONObject("result").getString("message"));
		}

		// A present id must be numeric text, or Integer.parseInt throws NumberFormatException; a
		// blank, zero or negative id skips the update without an error.
		String requestid = result.getJSONObject("result").getJSONObject("data").getString("requestid");
		//反写OA请求id
		if(StringUtils.isNotBlank(requestid) && Integer.parseInt(requestid) > 0){
			// Marks the order as in audit and stores the id in fbk10 for the row whose id equals
			// custom.businessId; custom must already be a JSONObject for the cast above to
			// succeed.
			SpringContextUtils.getBean(PurchaseOrderHeadService.class)
					.lambdaUpdate()
					.eq(BaseEntity::getId,customJson.get("businessId"))
					.set(PurchaseOrderHead::getFbk10,requestid)
					.set(PurchaseOrderHead::getAuditStatus, AuditStatusEnum.AUDIT_DOING.getValue())
					.update();
		}
		return result;
	}

}
