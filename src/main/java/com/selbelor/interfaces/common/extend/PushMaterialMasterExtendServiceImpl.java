/*
 * Signs outgoing pushes of basic material master data and stores the returned master-data id and
 * code on the local material heads. before attaches an MD5-signed header_param built from the
 * tenant's interface settings to the common query parameters. after keeps only responses with code
 * 500 or 20000 and maps each row to a partial PurchaseMaterialHead. Rows come from the response,
 * or from the request payload when the response has no data array.
 */
package com.selbelor.interfaces.common.extend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;
import com.selbelor.interfaces.common.utils.Md5Util;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;
import com.selbelor.modules.material.service.PurchaseMaterialHeadService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @Description: 物料基础主数据
 */
@Service
public class PushMaterialMasterExtendServiceImpl implements InterfaceCustomExtendRpcService {
    private static final Logger log = LoggerFactory.getLogger(PushMaterialMasterExtendServiceImpl.class);

    @Resource
    private PurchaseMaterialHeadService purchaseMaterialHeadService;
    @Resource
    private CommonInterfaceService commonInterfaceService;
    @Resource
    private ElsInterfaceParamService interfaceParamService;
    /**
     * The settings row is chosen by the current tenant together with srm_interface_code from the
     * incoming object.
     */
    @Override
    public JSONObject before(JSONObject obj, Object custom) {
        JSONObject queryParam = commonInterfaceService.getQueryParam(obj, custom);
        //安全验证
        ElsInterfaceParam interfaceParam = interfaceParamService.getInterfaceParam(TenantContext.getTenant(), obj.getString("srm_interface_code"));
        // A blank fbk1 uses a fixed secret and a blank fbk2 uses SRM as the app key, so the header
        // is always complete.
        String appSecretZh = interfaceParam.getFbk1();
        if(StringUtils.isBlank(appSecretZh)){
            appSecretZh = "YOUR_APP_SECRET";
        }
        String appKey = interfaceParam.getFbk2();
        if(StringUtils.isBlank(appKey)){
            appKey = "SRM";
        }
        long timeStamp = System.currentTimeMillis();
        // The sign input is key, secret and millisecond timestamp joined by underscores. For
        // example, "SRM_<secret>_1000" for timestamp 1000, with 1000 also sent as timestamp.
        String signature = Md5Util.strBuildMD5(appKey+"_"+appSecretZh+"_"+timeStamp);
        JSONObject head = new JSONObject();
        head.put("appKey",appKey);
        head.put("sign",signature);
        head.put("timestamp",timeStamp);
        head.put("ContentType","application/json;charset=UTF-8");
        queryParam.put("header_param",head);
        log.info("queryParam--------------------------->{}",queryParam.toString());
        return queryParam;
    }

    /**
     * Returns null with no update when result is absent, when its code is not 500 or 20000, or
     * when the row list is empty.
     */
    @Override
    public JSONObject after(JSONObject jsonObject, Object custom) {
    log.info("jsonObject--------------------------->{}",jsonObject.toString());
    log.info("o--------------------------->{}",custom.toString());
    JSONObject result = jsonObject.getJSONObject("result");
    if(result==null) {
      return null;
    }
    String code = result.getString("code");
    if(!"500".equals(code) && !"20000".equals(code)){
      return null;
    }
    JSONArray dataListJson = result.getJSONArray("data");
    // A response without a data array is treated as an update. Rows are then taken from the
    // request payload custom and keyed by their own id.
    boolean isUpdate = dataListJson == null;
    if(isUpdate){
      // The request payload is reparsed from custom.toString(), so custom must serialize as an
      // object with a data array.
      dataListJson = JSONObject.parseObject(custom.toString()).getJSONArray("data");
    }
    if(CollectionUtils.isEmpty(dataListJson)) {
      return null;
    }
    List<PurchaseMaterialHead> updateList = new ArrayList<>();
    for(Object item:dataListJson) {
      JSONObject jsonItem = JSONObject.parseObject(item.toString());
      PurchaseMaterialHead purchasematerialHead = new PurchaseMaterialHead();
      if(isUpdate){
        purchasematerialHead.setId(jsonItem.getString("id"));
      }else{
        // A row with blank mdmId is skipped. Otherwise mdmId goes to fbk26 and openId is used as
        // the head id.
        String mdmId = jsonItem.getString("mdmId");
        if(StringUtils.isBlank(mdmId)){
          continue;
        }
        purchasematerialHead.setFbk26(mdmId);
        purchasematerialHead.setId(jsonItem.getString("openId"));
        //如果code为500，编码取mdmCode字段
        if("500".equals(result.getString("code"))){
          purchasematerialHead.setFbk25(jsonItem.getString("mdmCode"));
        }else{
          purchasematerialHead.setFbk25(jsonItem.getString("code"));
        }
      }
      // fbk27 becomes "1" for every collected row, including update-mode rows that carry only id.
      purchasematerialHead.setFbk27("1");
      updateList.add(purchasematerialHead);
    }
    // Writes the partial heads by id with a batch size of 2000 and hands back the untouched
    // response.
    purchaseMaterialHeadService.updateBatchById(updateList,2000);
    return jsonObject;
    }
}
