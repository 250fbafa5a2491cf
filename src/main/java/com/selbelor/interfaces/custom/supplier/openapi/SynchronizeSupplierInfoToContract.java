/*
 * Answers an open-API call that returns supplier records for a contract system as JSON text.
 * invoke first checks the business type and account, then reads either one page of all suppliers
 * or the suppliers changed within a day window through SupplierDataMapper. Each row is then filled
 * in place from master data (org statuses), contacts, the first address, enterprise registration
 * data and fixed classification values. The list is serialized with Gson and placed, wrapped in
 * CDATA markers, in the returned JSONObject. Failed checks and exceptions raised while querying or
 * filling rows come back as status "E" with a remark rather than being thrown.
 */
package com.selbelor.interfaces.custom.supplier.openapi;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.selbelor.interfaces.custom.supplier.mapper.SupplierDataMapper;
import com.selbelor.interfaces.custom.supplier.vo.ContractSupplierDataVO;
import com.selbelor.interfaces.custom.supplier.vo.EnterprisePersonInfo;
import com.selbelor.modules.base.api.service.SimpleOpenApiRpcService;
import com.selbelor.modules.enterprise.api.dto.ElsEnterpriseInfoDTO;
import com.selbelor.modules.supplier.entity.SupplierAddressInfo;
import com.selbelor.modules.supplier.entity.SupplierContactsInfo;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;
import com.selbelor.modules.supplier.enumerate.SupplierStatusEnum;
import com.selbelor.modules.supplier.mapper.SupplierAddressInfoMapper;
import com.selbelor.modules.supplier.mapper.SupplierContactsInfoMapper;
import com.selbelor.modules.supplier.rpc.service.SupplierInvokeEnterpriseRpcService;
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

/**
 * @apiNote 供应商信息同步到合同系统的接口
 */

@Service("getSupplierInfo")
public class SynchronizeSupplierInfoToContract implements SimpleOpenApiRpcService {
    private static final Logger log = LoggerFactory.getLogger(SynchronizeSupplierInfoToContract.class);

    @Autowired
    private SupplierMasterDataService supplierMasterDataService;
    @Resource
    private SupplierDataMapper supplierDataMapper;

    @Autowired
    private DictService dictService;
    /**
     * Buyer account used for the master data lookup and for the status dictionary lookup. The
     * account checked in the request is separate from it.
     */
    @Value("${els.config.purchaseAccount}")
    private String purchaseAccount;
    /**
     * Supplies the org rows whose status codes become the introduceTheCompany text.
     */
    @Resource
    private SupplierOrgInfoService supplierOrgInfoService;
    /**
     * The contact and address mappers are queried by the supplier's own account, not by its master
     * data id.
     */
    @Resource
    private SupplierContactsInfoMapper supplierContactsInfoMapper;
    @Resource
    private SupplierAddressInfoMapper supplierAddressInfoMapper;
    /**
     * Supplies the registered location and legal person name, when the enterprise is found.
     */
    @Autowired
    private SupplierInvokeEnterpriseRpcService supplierinvokeEnterpriseRpcService;
    /**
     * 供应商数据同步---供应商信息同步到合同系统
     *
     * @param jsonObject 参数信息
     *                   arg0: ELS账号
     *                   arg1: 业务类型
     *                   arg2: 查询方式（all：分页全量，day：按天数增量）
     *                   arg3: all时为"每页条数_页码"，day时为同步天数
     *                   arg4: 供应商名称
     * @return 返回供应商信息
     */
    @Override
    public JSONObject invoke(JSONObject jsonObject) {
        //1.解析jsonObject，获取参数
        String elsAccount = jsonObject.getString("arg0");
        String businessType = jsonObject.getString("arg1");
        String queryMode = jsonObject.getString("arg2");
        String arg3 = jsonObject.getString("arg3");
        String supplierName = jsonObject.getString("arg4");
        // Five is both the default window and a marker. A request that asks for exactly 5 days
        // looks the same as one that asks for none, so the day count is not echoed back.
        int syncDays = 5;
        // Zero means no paging was requested. Only "all" mode sets it, and only then are pageSize
        // and fromIndex echoed on each row.
        int pageSize = 0;
        int pageNo = 0;
        // One response object serves every outcome. Each early return fills only the keys for its
        // own failure.
        JSONObject returnInfo = new JSONObject();

        //2.校验业务类型和账号
        if (StringUtils.isBlank(businessType)){
            returnInfo.put("status","E");
            returnInfo.put("businessType","null");
            returnInfo.put("remark","businessType不能为空");
            log.info("els号：720000，供应商信息出参数据："+returnInfo);
            return returnInfo;
        }
        // Only this business type is accepted. A blank type is caught first, so its remark differs
        // from the one for a wrong value.
        if (!businessType.equals("work_flow_supplier_info")){
            returnInfo.put("status","E");
            returnInfo.put("businessType",businessType);
            returnInfo.put("remark","业务类型错误");
            log.info("els号：720000，供应商信息出参数据："+returnInfo);
            return returnInfo;
        }
        if (StringUtils.isBlank(elsAccount)){
            returnInfo.put("status","E");
            returnInfo.put("elsAccount","null");
            returnInfo.put("remark","elsAccount不能为空");
            log.info("els号：720000，供应商信息出参数据："+returnInfo);
            return returnInfo;
        }
        // This single account is the only one served, and it is the same value written in every
        // log message.
        if (!elsAccount.equals("720000")){
            returnInfo.put("status","E");
            returnInfo.put("elsAccount",elsAccount);
            returnInfo.put("remark","elsAccount错误");
            log.info("els号：720000，供应商信息出参数据："+returnInfo);
            return returnInfo;
        }
        // page stays null unless the mode is "all", and only that mode passes it to the mapper.
        Page<SupplierMasterData> page = null;
        // A blank or unknown queryMode skips parsing altogether and falls through to the
        // incremental query with the 5-day window.
        if (StringUtils.isNotBlank(queryMode)) {
            if ("all".equals(queryMode)) {
                // The pattern needs digits, an underscore and digits. "10_3" passes, while "10-3",
                // "_3" or a blank value is refused.
                if (!StringUtils.isNotBlank(arg3) || !arg3.matches("\\d+_\\d+")) {
                    returnInfo.put("status", "E");
                    returnInfo.put("elsAccount", elsAccount);
                    returnInfo.put("remark", "查询参数出错");
                    log.info("els号：720000，供应商信息出参数据："+returnInfo);
                    return returnInfo;
                }
                // "all" mode expects arg3 as "pageSize_pageNo". For example, "10_3" gives pageSize
                // 10 and pageNo 3, builds the page with current 3, and later reports fromIndex
                // "20", the page's first row.
                String[] pageParams = arg3.split("_");
                pageSize = Integer.parseInt(pageParams[0]);
                pageNo = Integer.parseInt(pageParams[1]);
                page = new Page<>(pageNo, pageSize);
            } else if ("day".equals(queryMode)) {
                // In "day" mode a blank arg3 keeps the 5-day default; a day count that is not a
                // number is refused.
                if (StringUtils.isNotBlank(arg3) && !StringUtils.isNumeric(arg3)) {
                    returnInfo.put("status", "E");
                    returnInfo.put("elsAccount", elsAccount);
                    returnInfo.put("remark", "查询参数出错");
                    log.info("els号：720000，供应商信息出参数据："+returnInfo);
                    return returnInfo;
                }
                if (StringUtils.isNotBlank(arg3)) {
                    // isNumeric accepts digits only, so "7" sets a 7-day window and "-7" was
                    // already refused above.
                    syncDays = Integer.parseInt(arg3);
                }
            }
        }
        List<ContractSupplierDataVO> contractSupplierDataVOS = new ArrayList<>();
        // Serialization runs after the try block, so an error response always carries this empty
        // string as data.
        String json = "";
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        try {
            //3.根据业务参数进行分页查询和数据封装和信息整合
            ContractSupplierDataVO queryCondition = new ContractSupplierDataVO();
            queryCondition.setElsAccount(elsAccount);
            if ("all".equals(queryMode)) {
                contractSupplierDataVOS = supplierDataMapper.findSupplierData(page,elsAccount);
            } else {
                // A supplier name replaces the requested window with a fixed 30 days. syncDays
                // itself is left unchanged, so a non-default request value is still echoed on the
                // rows.
                if (StringUtils.isNotBlank(supplierName)){
                    queryCondition.setSupplierName(supplierName);
                    queryCondition.setSyncDays(30);
                    contractSupplierDataVOS = supplierDataMapper.findContractSupplierDataByIncrement(queryCondition);
                } else {
                    queryCondition.setSyncDays(syncDays);
                    contractSupplierDataVOS = supplierDataMapper.findContractSupplierDataByIncrement(queryCondition);
                }

            }
            // Rows are changed in place; the list is serialized afterwards exactly as it stands
            // after this loop.
            for (ContractSupplierDataVO contractSupplierDataVO : contractSupplierDataVOS) {
                // Collects one "orgId_statusText_有效," or "orgId_statusText_无效," entry per org that
                // has a status code.
                StringBuilder introduceTheCompany = new StringBuilder();
                // Master data is looked up under the configured purchase account. It supplies
                // toElsAccount, the id for the org rows, relatedParty and fbk3.
                // A supplier without master data there is sent without org statuses, relatedParty
                // and fbk3.
                SupplierMasterData masterData = supplierMasterDataService.getByAccount(purchaseAccount, contractSupplierDataVO.getElsAccount());
                if (masterData == null) {
                    masterData = new SupplierMasterData();
                }
                // May be null; the enterprise fields below are set only when it is present.
                ElsEnterpriseInfoDTO elsEnterpriseInfoDTO = supplierinvokeEnterpriseRpcService.getByElsAccount(contractSupplierDataVO.getElsAccount());
                List<SupplierOrgInfo> supplierOrgInfos = supplierOrgInfoService.selectByMainId(masterData.getId());
                if (CollectionUtil.isNotEmpty(supplierOrgInfos)){
                    for (SupplierOrgInfo supplierOrgInfo : supplierOrgInfos) {
                        // Orgs without a status code add no entry at all, rather than being
                        // counted as valid or invalid.
                        if (StringUtils.isBlank(supplierOrgInfo.getFbk11())) {
                            continue;
                        }
                        // Turns the code into its display text from the srmSupplierStatus
                        // dictionary of the buyer account.
                        String supplierStatus = dictService.queryDictTextByKey("srmSupplierStatus", supplierOrgInfo.getFbk11() ,purchaseAccount);
                        // Only the blacklist and weed-out codes are marked invalid; every other
                        // code is valid. For example, org 1000 with a blacklisted status whose
                        // text is X adds "1000_X_无效,".
                        if (SupplierStatusEnum.BLACKLIST.getValue().equals(supplierOrgInfo.getFbk11()) || SupplierStatusEnum.WEED_OUT_SUPPLIER.getValue().equals(supplierOrgInfo.getFbk11())) {
                            introduceTheCompany.append(supplierOrgInfo.getOrgId()).append("_").append(supplierStatus).append("_无效,");
                        } else {
                            introduceTheCompany.append(supplierOrgInfo.getOrgId()).append("_").append(supplierStatus).append("_有效,");
                        }
                    }
                }
                String introduceTheCompanyStr = introduceTheCompany.toString();
                // Drops the trailing comma. With no entries the field is left as the query
                // returned it, e.g. "A_x_有效,B_y_无效," becomes "A_x_有效,B_y_无效".
                if (StringUtils.isNotBlank(introduceTheCompanyStr)) {
                    contractSupplierDataVO.setIntroduceTheCompany(introduceTheCompanyStr.substring(0,introduceTheCompanyStr.length()-1));
                }
                List<SupplierContactsInfo> supplierContactsInfos = supplierContactsInfoMapper.selectContactsInfoByElsAccout(contractSupplierDataVO.getElsAccount());
                List<SupplierAddressInfo> supplierAddressInfos = supplierAddressInfoMapper.selectAddressInfoByElsAccout(contractSupplierDataVO.getElsAccount());

                if (CollectionUtil.isNotEmpty(supplierContactsInfos)){
                    List<EnterprisePersonInfo> enterprisePersonInfos = new ArrayList<>();
                    // Each contact adds one person, even a null element, which yields an empty
                    // person. Only non-null values are copied, so missing ones stay unset.
                    supplierContactsInfos.forEach(supplierContactsInfo -> {
                        EnterprisePersonInfo enterprisePersonInfo = new EnterprisePersonInfo();
                        if (supplierContactsInfo!=null && supplierContactsInfo.getFbk12()!=null){
                            enterprisePersonInfo.setEnterprisePerson(supplierContactsInfo.getFbk12());
                        }
                        if (supplierContactsInfo!=null && supplierContactsInfo.getFbk16()!=null){
                            enterprisePersonInfo.setEnterpriseMobile(supplierContactsInfo.getFbk16());
                        }
                        if (supplierContactsInfo!=null && supplierContactsInfo.getEmail()!=null){
                            enterprisePersonInfo.setEnterpriseMail(supplierContactsInfo.getEmail());
                        }
                        enterprisePersonInfos.add(enterprisePersonInfo);
                    });
                    contractSupplierDataVO.setEnterprisePersonList(enterprisePersonInfos);
                }
                if (CollectionUtil.isNotEmpty(supplierAddressInfos)){
                    // Only the first address returned is used. A blank address leaves
                    // companyAddress as the query set it.
                    SupplierAddressInfo supplierAddressInfo = supplierAddressInfos.get(0);
                    if (supplierAddressInfo!=null && StringUtils.isNotBlank(supplierAddressInfo.getAddress())){
                        contractSupplierDataVO.setCompanyAddress(supplierAddressInfo.getAddress());
                    }

                }
                // These classification values are the same for every row sent.
                contractSupplierDataVO.setAuditStatus("0");
                contractSupplierDataVO.setDeleteStatus("1");
                contractSupplierDataVO.setFirstType("105");
                contractSupplierDataVO.setType1("供应商");
                contractSupplierDataVO.setType2("企业");
                contractSupplierDataVO.setType3("否");
                contractSupplierDataVO.setType4("社会信用代码");
                contractSupplierDataVO.setRelatedParty(masterData.getRelatedParty());
                contractSupplierDataVO.setFbk3(masterData.getFbk3());
                if (null != elsEnterpriseInfoDTO) {
                    // The registered location is sent in the enterpriseForm field.
                    contractSupplierDataVO.setEnterpriseForm(elsEnterpriseInfoDTO.getRegLocation());
                    contractSupplierDataVO.setLegalPersonName(elsEnterpriseInfoDTO.getLegalPersonName());
                }
                // Echoes the window only when it differs from the default. A name search still
                // reports the requested value here, not the 30 days it actually used.
                if (syncDays!=5){
                    contractSupplierDataVO.setSyncDays(syncDays);
                }
                // pageSize is non-zero only in "all" mode, so incremental rows never carry paging
                // fields.
                if (pageSize!=0){
                    contractSupplierDataVO.setPageSize(pageSize + "");
                    contractSupplierDataVO.setFromIndex((pageNo - 1) * pageSize + "");
                }

            }
        } catch (Exception e) {
            // The exception message is added to the remark, and the full stack trace goes to the
            // error log.
            returnInfo.put("status", "E");
            returnInfo.put("elsAccount", elsAccount);
            returnInfo.put("businessType", "work_flow_supplier_info");
            returnInfo.put("remark", "供应商信息同步失败:" + e.getMessage());
            returnInfo.put("data", json);
            log.error("els号：720000，供应商信息出参数据："+returnInfo.get("remark"),e);
            return returnInfo;
        }
        json = gson.toJson(contractSupplierDataVOS);
        returnInfo.put("status", "S");
        returnInfo.put("elsAccount", elsAccount);
        returnInfo.put("businessType", "work_flow_supplier_info");
        returnInfo.put("remark", "供应商信息同步成功:");
        // The caller receives the JSON text as a string between CDATA markers, not as a nested
        // JSON value.
        returnInfo.put("data", "<![CDATA[" + json + "]]>");
        return returnInfo;
    }
}
