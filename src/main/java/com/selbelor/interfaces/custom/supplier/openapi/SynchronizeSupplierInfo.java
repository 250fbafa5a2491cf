/*
 * Builds the supplier data list for an open-API call: it validates the request, runs the
 * incremental supplier query with syncDays fixed at 5, then fills in extra fields on each row from
 * other supplier tables. For every row it derives an organisation status summary from the master
 * data, the org records and the status dictionary. It also copies contact, bank and address fields
 * from the first record of each lookup. Any exception while querying or filling in discards the
 * whole result and answers status "E". Otherwise status "S" carries the JSON in a CDATA section.
 */
package com.selbelor.interfaces.custom.supplier.openapi;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.interfaces.custom.supplier.mapper.SupplierDataMapper;
import com.selbelor.interfaces.custom.supplier.vo.SupplierDataVO;
import com.selbelor.modules.base.api.service.SimpleOpenApiRpcService;
import com.selbelor.modules.supplier.entity.SupplierAddressInfo;
import com.selbelor.modules.supplier.entity.SupplierBankInfo;
import com.selbelor.modules.supplier.entity.SupplierContactsInfo;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;
import com.selbelor.modules.supplier.enumerate.SupplierStatusEnum;
import com.selbelor.modules.supplier.mapper.SupplierAddressInfoMapper;
import com.selbelor.modules.supplier.mapper.SupplierBankInfoMapper;
import com.selbelor.modules.supplier.mapper.SupplierContactsInfoMapper;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.service.SupplierOrgInfoService;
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

@Service("getSupplierData")
public class SynchronizeSupplierInfo implements SimpleOpenApiRpcService {
    private static final Logger log = LoggerFactory.getLogger(SynchronizeSupplierInfo.class);
    @Autowired
    private SupplierMasterDataService supplierMasterDataService;
    @Resource
    private SupplierDataMapper supplierDataMapper;
    @Autowired
    private DictService dictService;
    @Value("${els.config.purchaseAccount}")
    private String purchaseAccount;
    @Resource
    private SupplierOrgInfoService supplierOrgInfoService;
    @Resource
    private SupplierContactsInfoMapper supplierContactsInfoMapper;
    @Resource
    private SupplierBankInfoMapper supplierBankInfoMapper;
    @Resource
    private SupplierAddressInfoMapper supplierAddressInfoMapper;

    @Override
    public JSONObject invoke(JSONObject jsonObject) {
        // Unlike the bank endpoint, parameters are read by name rather than by position.
        String elsAccount = jsonObject.getString("elsAccount");
        String businessType = jsonObject.getString("businessType");
        String remark =  jsonObject.getString("remark");
        JSONObject returnInfo = new JSONObject();
        // Business type must be "work_flow_supplier_data" and the account "720000". They are
        // checked in that order, and each failure returns status E with the offending field echoed
        // back.
        if (StringUtils.isBlank(businessType)) {
            returnInfo.put("status", "E");
            returnInfo.put("businessType", "null");
            returnInfo.put("remark", "businessType不能为空");
            log.info("els号：720000，供应商信息出参数据："+returnInfo);
            return returnInfo;
        }
        //业务类型校验
        if (!businessType.equals("work_flow_supplier_data")) {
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

        List<SupplierDataVO> supplierDataVOS = new ArrayList<SupplierDataVO>();
        String json = "";
        // HTML escaping is disabled, so characters such as < or & in supplier fields stay literal
        // in the CDATA text.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        try {
            SupplierDataVO queryCondition = new SupplierDataVO();
            queryCondition.setElsAccount(elsAccount);
            // The day count is not configurable here: every call queries with 5.
            queryCondition.setSyncDays(5);
            supplierDataVOS = this.supplierDataMapper.findSupplierDataByIncrement(queryCondition);
            for (SupplierDataVO supplierDataVO : supplierDataVOS) {

                StringBuilder introduceTheCompany = new StringBuilder();
                // Master data is looked up under the configured purchase account with the row's
                // account as the supplier. When none exists, the org list stays empty and no
                // status summary is written.
                SupplierMasterData supplierMasterData = supplierMasterDataService.getByAccount(purchaseAccount, supplierDataVO.getElsAccount());
                //供应商所属公司
                List<SupplierOrgInfo> supplierOrgInfos = new ArrayList<>();
                if(supplierMasterData != null){
                    supplierOrgInfos = supplierOrgInfoService.selectByMainId(supplierMasterData.getId());
                }
                if (CollectionUtil.isNotEmpty(supplierOrgInfos)) {
                    for (SupplierOrgInfo supplierOrgInfo : supplierOrgInfos) {
                        // Org records with a null fbk11 are skipped entirely. For the rest, fbk11
                        // is the status key, turned into display text through the
                        // srmSupplierStatus dictionary.
                        if (supplierOrgInfo.getFbk11() != null) {
                            String supplierStatus = dictService.queryDictTextByKey("srmSupplierStatus", supplierOrgInfo.getFbk11(), purchaseAccount);
                            // Blacklisted or weeded-out statuses mark the org invalid (无效) and any
                            // other status marks it valid (有效). Each entry reads
                            // orgId_statusText_flag followed by a comma.
                            if (SupplierStatusEnum.BLACKLIST.getValue().equals(supplierOrgInfo.getFbk11())
                                    || SupplierStatusEnum.WEED_OUT_SUPPLIER.getValue().equals(supplierOrgInfo.getFbk11())) {
                                introduceTheCompany.append(supplierOrgInfo.getOrgId()).append("_").append(supplierStatus).append("_无效,");
                            } else {
                                introduceTheCompany.append(supplierOrgInfo.getOrgId()).append("_").append(supplierStatus).append("_有效,");
                            }
                        }
                    }
                }
                // The trailing comma is cut off. For example, org A blacklisted with text t1 and
                // org B with text t2 give "A_t1_无效,B_t2_有效". When nothing was appended, the field
                // keeps whatever the query returned.
                if (introduceTheCompany.length() > 0) {
                    String introduceTheCompanyStr = introduceTheCompany.toString();
                    supplierDataVO.setIntroduceTheCompany(introduceTheCompanyStr.substring(0, introduceTheCompanyStr.length() - 1));
                }
                //联系人信息
                List<SupplierContactsInfo> supplierContactsInfos = supplierContactsInfoMapper.selectContactsInfoByElsAccout(supplierDataVO.getElsAccount());
                //银行信息
                List<SupplierBankInfo> supplierBankInfos = supplierBankInfoMapper.selectBankInfoByElsAccout(supplierDataVO.getElsAccount());
                List<SupplierAddressInfo> supplierAddressInfos = supplierAddressInfoMapper.selectAddressInfoByElsAccout(supplierDataVO.getElsAccount());

                // Each field is copied only when its source value is present: non-null for
                // contacts, non-blank for bank and address. An absent value leaves what the
                // incremental query put there.
                if (CollectionUtil.isNotEmpty(supplierContactsInfos)) {
                    SupplierContactsInfo supplierContactsInfo = supplierContactsInfos.get(0);
                    if (supplierContactsInfo != null && supplierContactsInfo.getName() != null) {
                        supplierDataVO.setContactor(supplierContactsInfo.getName());
                    }
                    if (supplierContactsInfo != null && supplierContactsInfo.getTelphone() != null) {
                        supplierDataVO.setTEL(supplierContactsInfo.getTelphone());
                    }
                }
                if (CollectionUtil.isNotEmpty(supplierBankInfos)) {
                    SupplierBankInfo supplierBankInfo = supplierBankInfos.get(0);
                    if (supplierBankInfo != null && StringUtils.isNotBlank(supplierBankInfo.getBankAccount())) {
                        supplierDataVO.setBankAccount(supplierBankInfo.getBankAccount());
                    }
                    if (supplierBankInfo != null && StringUtils.isNotBlank(supplierBankInfo.getBankAccountName())) {
                        supplierDataVO.setAccountName(supplierBankInfo.getBankAccountName());
                    }
                    if (supplierBankInfo != null && StringUtils.isNotBlank(supplierBankInfo.getBankBranchName())) {
                        // The bank branch name is what fills the opening bank field.
                        supplierDataVO.setOpeningBank(supplierBankInfo.getBankBranchName());
                    }
                }
                if (CollectionUtil.isNotEmpty(supplierAddressInfos)) {
                    SupplierAddressInfo supplierAddressInfo = supplierAddressInfos.get(0);

                    if (supplierAddressInfo!=null && StringUtils.isNotBlank(supplierAddressInfo.getAddress())) {
                        supplierDataVO.setCompanyAddress(supplierAddressInfo.getAddress());
                    }

                }
            }
        } catch (Exception e) {
            // An exception on any row aborts all rows: nothing partial is returned, and data holds
            // the still-empty json string.
            returnInfo.put("status", "E");
            returnInfo.put("businessType","work_flow_supplier_data");
            returnInfo.put("remark", "供应商信息同步失败:" + e.getMessage());
            returnInfo.put("data", json);
            log.error("els号：720000，供应商信息出参数据："+returnInfo.get("remark"),e);
            return returnInfo;
        }
        // Serialization sits outside the try, so a Gson failure propagates out of invoke instead
        // of yielding status E.
        json = gson.toJson(supplierDataVOS);
        returnInfo.put("status", "S");
        returnInfo.put("businessType", "work_flow_supplier_data");
        returnInfo.put("remark", "供应商信息同步成功:");
        returnInfo.put("data", "<![CDATA[" + json + "]]>");
        return returnInfo;
    }
}
