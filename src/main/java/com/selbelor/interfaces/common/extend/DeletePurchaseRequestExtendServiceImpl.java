/*
 * Wraps a remote delete call for several request document kinds and removes the matching local
 * document once the remote side confirms. before and processData both classify the payload with
 * separateTemp, which picks a type code from whichever number field is filled in. before builds
 * the outgoing request. after reads the converted response and deletes locally only when out is
 * "true", otherwise it throws.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.util.SysUtil;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.demand.rpc.BudgetManageLocalRpcService;
import com.selbelor.modules.demand.service.PurchaseRequestHeadService;
import com.selbelor.modules.material.service.MaterialApplyheadService;
import com.selbelor.modules.performance.service.PurchasePerformanceReportHeadService;
import com.selbelor.modules.siteInspection.service.PurchaseInspectionHeadService;
import com.selbelor.modules.supplier.service.SupplierAccessHeadService;
import com.selbelor.modules.supplier.service.SupplierAccessMgmtQuareviewHeadService;
import com.selbelor.modules.supplier.service.SupplierInfoChangeHeadService;
import com.selbelor.modules.supplier.service.SupplierNonconformityHeadService;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DeletePurchaseRequestExtendServiceImpl implements InterfaceCustomExtendRpcService {

	private static final Logger log = LoggerFactory.getLogger(DeletePurchaseRequestExtendServiceImpl.class);

	@Resource
	private CommonInterfaceService commonInterfaceService;
  @Resource
  private BudgetManageLocalRpcService budgetManageRpcService;
  @Resource
  private PurchaseRequestHeadService purchaseRequestHeadService;


  @Resource
  private MaterialApplyheadService materialApplyheadService;
  @Resource
  private PurchasePerformanceReportHeadService purchasePerformanceReportHeadService;
  @Resource
  private SupplierNonconformityHeadService supplierNonconformityHeadService;
  @Resource
  private SupplierAccessHeadService supplierAccessHeadService;
  @Resource
  private SupplierInfoChangeHeadService supplierInfoChangeHeadService;
  @Resource
  private PurchaseInspectionHeadService headService;
  @Resource
  private SupplierAccessMgmtQuareviewHeadService supplierAccessMgmtQuareviewHeadService;

  /**
   * These are the type codes returned by separateTemp, and they are compared with equals, so each
   * kind must keep a distinct string.
   */
  static String PURCHASE_REQUEST = "1";
  static String MATERIAL_REQUEST = "2";
  static String APPRAISE = "3";
  static String SUPPLIER_MANAGEMENT = "4";
  static String CLASSIFICATION = "5";
  static String SUPPLIER_MODIFICATION = "6";
  static String INVESTIGATION_REPORT = "7";
  static String PREQUALIFICATION = "8";



	@Override
	public JSONObject before(JSONObject jsonObject, Object custom) {
		// The payload is converted to JSON once, so the fbk fields can be read by name below.
		JSONObject dataJson = (JSONObject) JSONObject.toJSON(custom);

    // Passing the converted, non-empty JSON lets separateTemp skip its own conversion.
    String type = separateTemp(dataJson,custom);
    //采购申请直接使用通用请求参数
    if(PURCHASE_REQUEST.equals(type)){
      // A purchase request returns the common query parameters as they are, without the in0/in1
      // body or any change to jsonObject.
      JSONObject queryParam = commonInterfaceService.getQueryParam(jsonObject, custom);
      log.info(queryParam.toString());
      return queryParam;
    }
    // type holds a single code, so at most one of the checks below sets in0. When type is null,
    // the body carries only in1.
    JSONObject body = new JSONObject();
    if(MATERIAL_REQUEST.equals(type)){
      body.put("in0",dataJson.getString("fbk4"));
    }
      if(APPRAISE.equals(type) ||SUPPLIER_MANAGEMENT.equals(type) ||CLASSIFICATION.equals(type)){
      body.put("in0",dataJson.getString("fbk11"));
    }
      if(SUPPLIER_MODIFICATION.equals(type)) {
        body.put("in0",dataJson.getString("fbk23"));
      }
      if(INVESTIGATION_REPORT.equals(type)) {
        body.put("in0",dataJson.getString("fbk25"));
      }
      if(PREQUALIFICATION.equals(type)){
        body.put("in0",dataJson.getString("fbk16"));
      }
    // in1 is the current login user id for every non-purchase kind. It is sent next to the
    // kind-specific in0.
    body.put("in1",SysUtil.getLoginUser().getId());
    jsonObject.put("body",body);
    return jsonObject;

	}

	/**
	 * Local deletion runs only after the response reports success, so a failed remote delete
	 * leaves the local document in place.
	 */
	@Override
	public JSONObject after(JSONObject jsonObject, Object custom) {
    log.info("删除OA申请单返回结果："+ jsonObject.toJSONString());
    log.info("删除OA申请单返回结果数据："+ custom.toString());
    JSONObject result = WeaverUtils.convertQueryResult(jsonObject);
    log.info("删除OA申请单返回处理后结果："+ result.toJSONString());
    // 判断是否删除成功
    String status = result.getJSONObject("result").getString("out");
    if ("true".equals(status)) {
      JSONObject data = (JSONObject) JSONObject.toJSON(custom);
      // The local id is taken from the request payload, not from the response.
      String id = data.getString("id");
      // 退占用、删除单据
      processData(custom, id);

    }else{
      throw new RuntimeException("删除OA申请单失败");
    }
    return result;
	}

  /**
   * Dispatches on the type code to the service that owns the document kind. Only purchase requests
   * release their occupied budget amount, and they do so before the header is deleted. A null or
   * unmatched type does nothing.
   */
  private void processData(Object data, String id) {
    String type = separateTemp(new JSONObject(),data);
    if (PURCHASE_REQUEST.equals(type)) {
      //退占用
       budgetManageRpcService.refundOfOccupiedAmount(id);
      //删除单据
       purchaseRequestHeadService.delMain(id);
    } else if (MATERIAL_REQUEST.equals(type)) {
      //删除单据
       materialApplyheadService.delMain(id);
    } else if (APPRAISE.equals(type)) {
      //删除单据
       purchasePerformanceReportHeadService.delMain(id);
    } else if (SUPPLIER_MANAGEMENT.equals(type)) {
      //删除单据
       supplierNonconformityHeadService.deleteMain(id);
    } else if (CLASSIFICATION.equals(type)) {
      //删除单据
       supplierAccessHeadService.delMain(id);
    } else if (SUPPLIER_MODIFICATION.equals(type)) {
      //删除单据
       supplierInfoChangeHeadService.delMain(id);
    } else if (INVESTIGATION_REPORT.equals(type)) {
      //删除单据
      headService.delMain(id);
    } else if (PREQUALIFICATION.equals(type)) {
      //删除单据
      supplierAccessMgmtQuareviewHeadService.deleteMain(id);
    }
  }

  /**
   * Tests the number fields in a fixed order and returns the code for the first non-blank one, or
   * null when none is filled. An empty dataJson is rebuilt from data. Example: a payload with both
   * requestNumber and applicantNo set yields "1", because requestNumber is tested first.
   */
  public String separateTemp(JSONObject dataJson, Object data){
    if(StringUtils.isBlank(dataJson.toString()) || dataJson.size()==0){
      dataJson = (JSONObject) JSONObject.toJSON(data);
    }
    if(StringUtils.isNotBlank(dataJson.getString("requestNumber")) ) return PURCHASE_REQUEST;
    if(StringUtils.isNotBlank(dataJson.getString("applicantNo")) ) return SUPPLIER_MANAGEMENT;
    if(StringUtils.isNotBlank(dataJson.getString("applicationNo")) ) return MATERIAL_REQUEST;
    if(StringUtils.isNotBlank(dataJson.getString("reportNumber")) ) return APPRAISE;
    if(StringUtils.isNotBlank(dataJson.getString("accessNumber")) ) return CLASSIFICATION;
    if(StringUtils.isNotBlank(dataJson.getString("changeNumber")) ) return SUPPLIER_MODIFICATION;
    if(StringUtils.isNotBlank(dataJson.getString("documentsSerialNumber")) ) return INVESTIGATION_REPORT;
    if(StringUtils.isNotBlank(dataJson.getString("quareviewNumber")) ) return PREQUALIFICATION;
    return null;
  }
}
