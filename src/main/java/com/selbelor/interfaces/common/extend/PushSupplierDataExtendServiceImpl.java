/*
 * Signs outgoing supplier data pushes and writes per-supplier results back to the local supplier
 * master data. Unlike the material pushes, before sends only the data array from the common body,
 * serialized as a string. It puts body and header_param on the incoming object and returns that
 * object. after updates each returned row through updatSupplierMasterDataIgnoreIntercept, with a
 * per-row status check when the overall code is 500.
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
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 推送供应商数据
 */
@Service
public class PushSupplierDataExtendServiceImpl implements InterfaceCustomExtendRpcService {

	private static final Logger log = LoggerFactory.getLogger(PushSupplierDataExtendServiceImpl.class);

	@Autowired
	private CommonInterfaceService commonInterfaceService;
	@Autowired
	private SupplierMasterDataService supplierMasterDataService;
	@Resource
	private ElsInterfaceParamService interfaceParamService;
	@Override
	public JSONObject before(JSONObject jsonObject, Object custom) {
		JSONObject queryParam = commonInterfaceService.getQueryParam(jsonObject, custom);
		//安全验证
		ElsInterfaceParam interfaceParam = interfaceParamService.getInterfaceParam(TenantContext.getTenant(), jsonObject.getString("srm_interface_code"));
		String appSecretZh = interfaceParam.getFbk1();
		if(StringUtils.isBlank(appSecretZh)){
			appSecretZh = "YOUR_APP_SECRET";
		}
		String appKey = interfaceParam.getFbk2();
		if(StringUtils.isBlank(appKey)){
			appKey = "SRM";
		}
		// The common query parameters are used only to pull body.data; queryParam itself is not
		// returned.
		JSONArray data = queryParam.getJSONObject("body").getJSONArray("data");
		Long timestamp =  System.currentTimeMillis();
		// Same signing as the material pushes: MD5 over key, secret and timestamp joined by
		// underscores, e.g. "SRM_<secret>_1000" for timestamp 1000.
		String signature = Md5Util.strBuildMD5(appKey+"_"+appSecretZh+"_"+timestamp);
		JSONObject head = new JSONObject();
		head.put("appKey",appKey);
		head.put("sign",signature);
		head.put("timestamp",timestamp);
		head.put("ContentType","application/json;charset=UTF-8");
		// body is replaced by the array's text, so the remote side receives a bare JSON array
		// instead of an object.
		jsonObject.put("body",data.toString());
		jsonObject.put("header_param",head);
		return jsonObject;
	}

	@Override
	public JSONObject after(JSONObject jsonObject, Object custom) {
		log.info("供应商数据："+ jsonObject.toJSONString());
		JSONObject result = jsonObject.getJSONObject("result");
		AssertI18nUtil.isTrue(result == null, "推送供应商数据失败");
		// Code 20000 treats every row as successful: status "1", supplierId from mdmId, and
		// zsjCode from the row's own code.
		if ("20000".equals(result.getString("code"))) {
			JSONArray dataList = result.getJSONArray("data");
			for (Object item : dataList) {
				SupplierMasterData supplierMasterData = new SupplierMasterData();
				JSONObject jsonItem = JSONObject.parseObject(item.toString());
				supplierMasterData.setId(jsonItem.get("openId").toString());
				supplierMasterData.setSupplierId(jsonItem.get("mdmId").toString());
				supplierMasterData.setZsjReturnStatus("1");
				supplierMasterData.setZsjCode(jsonItem.get("code").toString());
				supplierMasterDataService.updatSupplierMasterDataIgnoreIntercept(supplierMasterData);
			}
		} else if ("500".equals(result.getString("code"))) {
			// 逐条处理返回结果
			JSONArray dataList = result.getJSONArray("data");
			for (Object item : dataList) {
				SupplierMasterData supplierMasterData = new SupplierMasterData();
				JSONObject jsonItem = JSONObject.parseObject(item.toString());
				// Under code 500 each row carries its own code. Rows with 20000 take zsjCode from
				// mdmCode and keep errorMsg. Other rows get status "0" and only errorMsg, with
				// supplierId and zsjCode left unset.
				if ("20000".equals(jsonItem.get("code").toString())) {
					supplierMasterData.setId(jsonItem.get("openId").toString());
					supplierMasterData.setSupplierId(jsonItem.get("mdmId").toString());
					supplierMasterData.setZsjReturnStatus("1");
					supplierMasterData.setZsjCode(jsonItem.get("mdmCode").toString());
					supplierMasterData.setZsjInterfaceMsg(jsonItem.get("errorMsg").toString());
				} else {
					supplierMasterData.setId(jsonItem.get("openId").toString());
					supplierMasterData.setZsjReturnStatus("0");
					supplierMasterData.setZsjInterfaceMsg(jsonItem.get("errorMsg").toString());
				}
				supplierMasterDataService.updatSupplierMasterDataIgnoreIntercept(supplierMasterData);
			}
		} else {
			// Any other overall code is passed to AssertI18nUtil after a comparison against "0",
			// with the response msg appended to the message.
			AssertI18nUtil.isTrue(!"0".equals(result.getString("code")), "推送供应商数据失败" + result.getString("msg"));
		}
		return jsonObject;
	}
}
