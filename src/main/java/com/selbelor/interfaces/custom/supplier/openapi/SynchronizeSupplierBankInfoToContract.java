/*
 * Answers an open-API call with supplier bank rows as JSON, from either a full paged listing or an
 * incremental query driven by a day count. invoke reads the positional arguments arg0 to arg3. It
 * returns status "E" unless the business type is "work_flow_supplier_bank_info" and the account is
 * "720000", then chooses the query from arg2 and arg3. The rows from SupplierDataMapper get paging
 * and public-flag fields and are returned under "data" in a CDATA section with status "S".
 */
package com.selbelor.interfaces.custom.supplier.openapi;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selbelor.interfaces.custom.supplier.mapper.SupplierDataMapper;
import com.selbelor.interfaces.custom.supplier.vo.ContractSupplierBankDataVO;
import com.selbelor.modules.base.api.service.SimpleOpenApiRpcService;
import com.selbelor.modules.supplier.entity.SupplierBankInfo;
import com.selbelor.modules.system.service.DictService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("getSupplierBankInfo")
public class SynchronizeSupplierBankInfoToContract implements SimpleOpenApiRpcService {
    private static final Logger log = LoggerFactory.getLogger(SynchronizeSupplierBankInfoToContract .class);
    @Autowired
    private DictService dictService;
    @Value("${els.config.purchaseAccount}")
    private String purchaseAccount;
    @Resource
    private SupplierDataMapper supplierDataMapper;
    @Override
    public JSONObject invoke(JSONObject jsonObject) {
        // arg0 is the account, arg1 the business type, arg2 the mode ("all" or "day") and arg3 its
        // parameter. A missing key yields null, which the blank checks below catch.
        String elsAccount = jsonObject.getString("arg0");
        String businessType = jsonObject.getString("arg1");
        String queryMode =  jsonObject.getString("arg2");
        String arg3 =  jsonObject.getString("arg3");
        // Day count for the incremental query unless "day" mode supplies another. pageSize and
        // pageNo stay 0 outside "all" mode, which later tells the loop to skip the paging fields.
        int syncDays = 5;
        int pageSize = 0;
        int pageNo = 0;
        JSONObject returnInfo = new JSONObject();
        // The checks run in a fixed order, so a request wrong in both fields reports only the
        // business type error.
        if (StringUtils.isBlank(businessType)) {
            returnInfo.put("status", "E");
            returnInfo.put("businessType", "null");
            returnInfo.put("remark", "businessType不能为空");
            log.info("els号：720000，供应商信息出参数据："+returnInfo);
            return returnInfo;
        }
        //业务类型校验
        if (!businessType.equals("work_flow_supplier_bank_info")) {
            returnInfo.put("status", "E");
            returnInfo.put("businessType", businessType);
            returnInfo.put("remark", "业务类型错误");
            log.info("els号：720000，供应商信息出参数据："+returnInfo);
            return returnInfo;
        }
        if (StringUtils.isBlank(elsAccount)) {
            returnInfo.put("status", "E");
            returnInfo.put("elsAccount", "null");
            returnInfo.put("remark", "elsAccount不能为空");
            log.info("els号：720000，供应商信息出参数据："+returnInfo);
            return returnInfo;
        }
        if (!elsAccount.equals("720000")) {
            returnInfo.put("status", "E");
            returnInfo.put("elsAccount", elsAccount);
            returnInfo.put("remark", "elsAccount错误");
            log.info("els号：720000，供应商信息出参数据："+returnInfo);
            return returnInfo;
        }
        Page<SupplierBankInfo> page = null;
        if(StringUtils.isNotBlank(queryMode)){
            if("all".equals(queryMode)){
                if(StringUtils.isNotBlank(arg3) && arg3.matches("\\d+_\\d+")){
                    // arg3 must read "pageSize_pageNo", e.g. "100_2" gives size 100, page 2. Any
                    // other form is refused with status "E".
                    String[] pageParams = arg3.split("_");
                    // The regex admits any digit run, so a value beyond int range makes parseInt
                    // throw here, outside the try, and the exception leaves invoke instead of
                    // producing status E.
                    pageSize = Integer.parseInt(pageParams[0]);
                    pageNo = Integer.parseInt(pageParams[1]);
                    page = new Page<>(pageNo,pageSize);
                }else{
                    returnInfo.put("status", "E");
                    returnInfo.put("elsAccount", elsAccount);
                    returnInfo.put("remark", "查询参数出错");
                    log.info("els号：720000，供应商信息出参数据："+returnInfo);
                    return returnInfo;
                }
            }else if("day".equals(queryMode) && StringUtils.isNotBlank(arg3) && !StringUtils.isNumeric(arg3)){
                returnInfo.put("status", "E");
                returnInfo.put("elsAccount", elsAccount);
                returnInfo.put("remark", "查询参数出错");
                log.info("els号：720000，供应商信息出参数据："+returnInfo);
                return returnInfo;
            }else if("day".equals(queryMode) && StringUtils.isNotBlank(arg3)){
                syncDays = Integer.parseInt(arg3);
            }
        }

        List<ContractSupplierBankDataVO> contractSupplierBankDataVOS = new ArrayList<ContractSupplierBankDataVO>();
        String json = "";
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        try {
            ContractSupplierBankDataVO queryCondition = new ContractSupplierBankDataVO();
            queryCondition.setElsAccount(elsAccount);
            // A null or unrecognised queryMode takes the incremental branch with the default 5
            // days.
            if("all".equals(queryMode)){
                //全量同步
                contractSupplierBankDataVOS = this.supplierDataMapper.findSupplierBankData(page,elsAccount);
            }else{
                //增量 默认5天
                queryCondition.setSyncDays(syncDays);
                contractSupplierBankDataVOS = this.supplierDataMapper.findContractSupplierBankDataByIncrement(queryCondition);
            }
            for (ContractSupplierBankDataVO contractSupplierBankDataVO : contractSupplierBankDataVOS) {
                // The day count is written onto rows only when it differs from 5, so with arg3 "5"
                // each row keeps whatever syncDays the mapper filled in.
                if(syncDays != 5){
                    contractSupplierBankDataVO.setSyncDays(syncDays);
                }
                // pageSize is non-zero only in "all" mode with arg3 given. fromIndex is the page's
                // first row, (pageNo - 1) * pageSize, e.g. (2 - 1) * 100 = "100".
                if(pageSize != 0){
                    contractSupplierBankDataVO.setPageSize(pageSize+"");
                    contractSupplierBankDataVO.setFromIndex(((pageNo - 1) *pageSize)+"");
                }
                contractSupplierBankDataVO.setIsPublic("Y");
            }
        } catch (Exception e) {
            // Failures from either query or the loop end here. json is still "" because
            // serialization runs only after the try.
            returnInfo.put("status", "E");
            returnInfo.put("businessType","work_flow_supplier_bank_info");
            returnInfo.put("remark", "供应商信息同步失败:" + e.getMessage());
            returnInfo.put("data", json);
            log.error("els号：720000，供应商信息出参数据："+returnInfo.get("remark"),e);
            return returnInfo;
        }
        // Serialization sits outside the try, so a Gson failure propagates from invoke rather than
        // returning status E.
        json = gson.toJson(contractSupplierBankDataVOS);
        returnInfo.put("status", "S");
        returnInfo.put("businessType", "work_flow_supplier_bank_info");
        returnInfo.put("remark", "供应商信息同步成功:");
        returnInfo.put("data", "<![CDATA[" + json + "]]>");
        return returnInfo;
    }
}
