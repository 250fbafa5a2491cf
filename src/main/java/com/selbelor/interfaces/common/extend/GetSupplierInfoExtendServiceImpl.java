/*
 * Copies a supplier's data, returned by an external query, into the local supplier tables. after()
 * unwraps the response with WeaverUtils and acts only when the returned status is "S". It maps the
 * data payload through CommonInterfaceService, updates the enterprise and supplier master rows,
 * then re-reads the master row so that its id and account pair can stamp every child row. Each
 * non-empty child list replaces the stored rows for that supplier by deleting and then
 * batch-inserting; an empty list leaves the stored rows as they are. Certifications and
 * attachments are written as purchase-side and sale-side pairs, and attachment files are copied
 * into storage before their rows are saved.
 */
package com.selbelor.interfaces.common.extend;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.aspect.annotation.SrmTransaction;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.common.util.SysUtil;
import com.selbelor.interfaces.common.service.CommonInterfaceService;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.attachment.entity.PurchaseAttachment;
import com.selbelor.modules.attachment.entity.SaleAttachment;
import com.selbelor.modules.attachment.service.PurchaseAttachmentService;
import com.selbelor.modules.attachment.service.SaleAttachmentService;
import com.selbelor.modules.attachment.storage.StorageFileInfo;
import com.selbelor.modules.attachment.storage.service.FileStoreSignService;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.selbelor.modules.enterprise.entity.ElsEnterpriseInfo;
import com.selbelor.modules.enterprise.service.ElsEnterpriseInfoService;
import com.selbelor.modules.enterprise.vo.EnterpriseInfoVo;
import com.selbelor.modules.org.entity.PurchaseOrganizationInfo;
import com.selbelor.modules.org.service.PurchaseOrganizationInfoService;
import com.selbelor.modules.supplier.entity.PurchaseCertificatedInfo;
import com.selbelor.modules.supplier.entity.SaleCertificatedInfo;
import com.selbelor.modules.supplier.entity.SupplierAddressInfo;
import com.selbelor.modules.supplier.entity.SupplierBankInfo;
import com.selbelor.modules.supplier.entity.SupplierContactsInfo;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom1;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom2;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom3;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;
import com.selbelor.modules.supplier.service.PurchaseCertificatedInfoService;
import com.selbelor.modules.supplier.service.SaleCertificatedInfoService;
import com.selbelor.modules.supplier.service.SupplierAddressInfoService;
import com.selbelor.modules.supplier.service.SupplierBankInfoService;
import com.selbelor.modules.supplier.service.SupplierContactsInfoService;
import com.selbelor.modules.supplier.service.SupplierMasterCustom1Service;
import com.selbelor.modules.supplier.service.SupplierMasterCustom2Service;
import com.selbelor.modules.supplier.service.SupplierMasterCustom3Service;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.service.SupplierOrgInfoService;
import com.selbelor.modules.template.entity.TemplateHead;
import com.selbelor.modules.template.service.TemplateHeadService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A hook pair around an interface call: before() shapes the outgoing request and after() writes
 * the query response into the database. The class has no mutable state apart from the injected
 * services.
 */
@Service
public class GetSupplierInfoExtendServiceImpl implements InterfaceCustomExtendRpcService {
    private static final Logger log = LoggerFactory.getLogger(GetSupplierInfoExtendServiceImpl.class);

    @Autowired
    private CommonInterfaceService commonInterfaceService;
    @Autowired
    private SupplierMasterDataService supplierMasterDataService;
    @Autowired
    private SupplierMasterCustom1Service supplierMasterCustom1Service;
    @Autowired
    private SupplierMasterCustom2Service supplierMasterCustom2Service;
    @Autowired
    private SupplierMasterCustom3Service supplierMasterCustom3Service;
    @Autowired
    private SupplierOrgInfoService supplierOrgInfoService;
    @Autowired
    private PurchaseCertificatedInfoService purchaseCertificatedInfoService;
    @Autowired
    private SaleCertificatedInfoService saleCertificatedInfoService;
    @Autowired
    private SupplierContactsInfoService supplierContactsInfoService;
    @Autowired
    private SupplierAddressInfoService supplierAddressInfoService;
    @Autowired
    private SupplierBankInfoService supplierBankInfoService;
    @Autowired
    private PurchaseAttachmentService purchaseAttachmentService;
    @Autowired
    private SaleAttachmentService saleAttachmentService;
    @Autowired
    private ElsEnterpriseInfoService elsEnterpriseInfoService;
    @Autowired
    private PurchaseOrganizationInfoService purchaseOrganizationInfoService;
    /**
     * Selected by bean name, so the storage implementation registered as fileStoreSignServiceImpl
     * is used even if other FileStoreSignService beans exist.
     */
    @Resource(name="fileStoreSignServiceImpl")
    private FileStoreSignService fileStoreSignServiceImpl;

    /**
     * Puts the caller's custom object under "body" and returns the same mutated JSONObject. Any
     * "body" already present is overwritten.
     */
    @Override
    public JSONObject before(JSONObject obj, Object custom) {
        obj.put("body",custom);
        return obj;
    }

    /**
     * 后置处理类
     *
     * @param obj
     * @param custom
     * @return JSONObject
     */
    @SrmTransaction
    @Override
    public JSONObject after(JSONObject obj, Object custom) {
        // Logs the raw response before any parsing, so the payload is recorded even when a later
        // step throws and the transaction is abandoned.
        log.info("供应商信息："+obj.toJSONString());

        // The nested path result.return.status and result.return.data read below depends on the
        // shape that convertQueryResult produces.
        JSONObject result = WeaverUtils.convertQueryResult(obj);
        // These fixed codes identify this interface to getQueryParam, which turns the raw data
        // into the structure read from body.result.
        JSONObject interFaceObj = new JSONObject();
        interFaceObj.put("srm_interface_code","getSupplierInfo");
        interFaceObj.put("bus_account","720000");
        interFaceObj.put("interface_code","JK20220707000001");

        // Any status other than "S", including a missing one, skips every write, and the method
        // falls through to return null.
        String status = result.getJSONObject("result").getJSONObject("return").getString("status");
        if (StringUtils.isNotEmpty(status) && "S".equals(status)){
            // The data field arrives as a JSON string, so it is parsed before it is mapped.
            String jsonString = result.getJSONObject("result").getJSONObject("return").getString("data");
            JSONObject resultJsonObj = commonInterfaceService.getQueryParam(interFaceObj,JSONObject.parse(jsonString));
            // The mapped result holds an enterprise object, a supplierMainData object and the
            // child arrays read below.
            JSONObject jsonObject = resultJsonObj.getJSONObject("body").getJSONObject("result");
            JSONObject enterprise = jsonObject.getJSONObject("enterprise");
            // The enterprise row is matched on elsAccount. An update that matches nothing inserts
            // nothing, so no enterprise row is created here.
            EnterpriseInfoVo enterpriseInfoVo = enterprise.toJavaObject(EnterpriseInfoVo.class);
            LambdaQueryWrapper<ElsEnterpriseInfo> elsEnterpriseInfoLambdaQueryWrapper = Wrappers.<ElsEnterpriseInfo>lambdaQuery();
            elsEnterpriseInfoLambdaQueryWrapper.eq(ElsEnterpriseInfo::getElsAccount,enterpriseInfoVo.getElsAccount());
            elsEnterpriseInfoService.update(enterpriseInfoVo,elsEnterpriseInfoLambdaQueryWrapper);

            JSONObject supplierMainData = jsonObject.getJSONObject("supplierMainData");
            SupplierMasterData supplierMasterData = supplierMainData.toJavaObject(SupplierMasterData.class);

            // The master row is matched on its target account (toElsAccount), not on an id,
            // because the incoming object comes from the payload and need not carry a local id.
            LambdaUpdateWrapper<SupplierMasterData> updateWrapper = Wrappers.<SupplierMasterData>lambdaUpdate();
            updateWrapper.eq(SupplierMasterData::getToElsAccount,supplierMasterData.getToElsAccount());
            supplierMasterDataService.update(supplierMasterData,updateWrapper);

            // The row is re-read to obtain its local id and stored account pair, which every child
            // section uses. getOne expects at most one master row per target account.
            LambdaQueryWrapper<SupplierMasterData> queryWrapper = Wrappers.<SupplierMasterData>lambdaQuery();
            queryWrapper.eq(SupplierMasterData::getToElsAccount,supplierMasterData.getToElsAccount());
            SupplierMasterData one = supplierMasterDataService.getOne(queryWrapper);
            // Note the name mismatches: supplierOrgInfoList is read into supplierCompanyList, and
            // attachments is read into supplierAttachmentList.
            JSONArray supplierMasterCustom1List = jsonObject.getJSONArray("supplierMasterCustom1List");
            JSONArray supplierMasterCustom2List = jsonObject.getJSONArray("supplierMasterCustom2List");
            JSONArray supplierMasterCustom3List = jsonObject.getJSONArray("supplierMasterCustom3List");
            JSONArray supplierCompanyList = jsonObject.getJSONArray("supplierOrgInfoList");
            JSONArray supplierCertiList = jsonObject.getJSONArray("supplierCertificationDataList");
            JSONArray supplierContactList = jsonObject.getJSONArray("supplierContactsInfoList");
            JSONArray supplierAddressList = jsonObject.getJSONArray("supplierAddressInfoList");
            JSONArray supplierBankList = jsonObject.getJSONArray("supplierBankInfoList");
            JSONArray supplierAttachmentList = jsonObject.getJSONArray("attachments");

            // Replace pattern: stored rows for this head are deleted only when the incoming list
            // has items, and then the incoming rows are inserted. Accounts are swapped relative to
            // the master row: if the master has elsAccount A and toElsAccount B, each child gets
            // elsAccount B and toElsAccount A.
            List<SupplierMasterCustom1> masterCustom1List = supplierMasterCustom1List.toJavaList(SupplierMasterCustom1.class);
            if (CollectionUtil.isNotEmpty(masterCustom1List)){
                LambdaQueryWrapper<SupplierMasterCustom1> supplierMasterCustom1LambdaQueryWrapper = Wrappers.<SupplierMasterCustom1>lambdaQuery();
                supplierMasterCustom1LambdaQueryWrapper.eq(SupplierMasterCustom1::getHeadId,one.getId());
                supplierMasterCustom1Service.remove(supplierMasterCustom1LambdaQueryWrapper);

                masterCustom1List.forEach(supplierMasterCustom1 -> {
                    supplierMasterCustom1.setHeadId(one.getId());
                    supplierMasterCustom1.setElsAccount(one.getToElsAccount());
                    supplierMasterCustom1.setToElsAccount(one.getElsAccount());
                    // 核准 1，否则未通过
                    supplierMasterCustom1.setIsPass("1");
                    // Every row gets item number "1" whatever its position, so a list of three
                    // rows yields three rows all numbered "1".
                    supplierMasterCustom1.setItemNumber("1");
                    // Rows are marked not deleted so that queries filtering on deleted = 0, such
                    // as the org re-read below, return them.
                    supplierMasterCustom1.setDeleted(0);
                });

                supplierMasterCustom1Service.saveBatch(masterCustom1List);
            }

            // Same replace-and-stamp steps as the first custom list, with approval "1" and item
            // number "1".
            List<SupplierMasterCustom2> masterCustom2List = supplierMasterCustom2List.toJavaList(SupplierMasterCustom2.class);
            if (CollectionUtil.isNotEmpty(masterCustom2List)){
                LambdaQueryWrapper<SupplierMasterCustom2> supplierMasterCustom2LambdaQueryWrapper = Wrappers.<SupplierMasterCustom2>lambdaQuery();
                supplierMasterCustom2LambdaQueryWrapper.eq(SupplierMasterCustom2::getHeadId,one.getId());
                supplierMasterCustom2Service.remove(supplierMasterCustom2LambdaQueryWrapper);

                masterCustom2List.forEach(supplierMasterCustom2 -> {
                    supplierMasterCustom2.setHeadId(one.getId());
                    supplierMasterCustom2.setElsAccount(one.getToElsAccount());
                    supplierMasterCustom2.setToElsAccount(one.getElsAccount());
                    // 核准 1，否则未通过
                    supplierMasterCustom2.setIsPass("1");
                    supplierMasterCustom2.setItemNumber("1");
                    supplierMasterCustom2.setDeleted(0);
                });

                supplierMasterCustom2Service.saveBatch(masterCustom2List);
            }

            // Same replace-and-stamp steps, with one extra default for fbk15.
            List<SupplierMasterCustom3> masterCustom3List = supplierMasterCustom3List.toJavaList(SupplierMasterCustom3.class);
            if (CollectionUtil.isNotEmpty(masterCustom3List)){
                LambdaQueryWrapper<SupplierMasterCustom3> supplierMasterCustom3LambdaQueryWrapper = Wrappers.<SupplierMasterCustom3>lambdaQuery();
                supplierMasterCustom3LambdaQueryWrapper.eq(SupplierMasterCustom3::getHeadId,one.getId());
                supplierMasterCustom3Service.remove(supplierMasterCustom3LambdaQueryWrapper);

                masterCustom3List.forEach(supplierMasterCustom3 -> {
                    supplierMasterCustom3.setHeadId(one.getId());
                    supplierMasterCustom3.setElsAccount(one.getToElsAccount());
                    supplierMasterCustom3.setToElsAccount(one.getElsAccount());
                    // 核准 1，否则未通过
                    supplierMasterCustom3.setIsPass("1");
                    supplierMasterCustom3.setItemNumber("1");
                    supplierMasterCustom3.setDeleted(0);
                    // fbk15 defaults to "1" only when blank; any incoming value is kept.
                    if (StringUtils.isBlank(supplierMasterCustom3.getFbk15())){
                        supplierMasterCustom3.setFbk15("1");
                    }
                });

                supplierMasterCustom3Service.saveBatch(masterCustom3List);
            }

            // Org rows also use the head id and the swapped account pair. Their orgId comes from
            // the incoming fbk4, which is overwritten with the organisation code further down.
            List<SupplierOrgInfo> supplierOrgInfoList = supplierCompanyList.toJavaList(SupplierOrgInfo.class);
            if (CollectionUtil.isNotEmpty(supplierOrgInfoList)){
                LambdaQueryWrapper<SupplierOrgInfo> supplierCompanyInfoLambdaQueryWrapper = Wrappers.<SupplierOrgInfo>lambdaQuery();
                supplierCompanyInfoLambdaQueryWrapper.eq(SupplierOrgInfo::getHeadId,one.getId());
                supplierOrgInfoService.remove(supplierCompanyInfoLambdaQueryWrapper);

                supplierOrgInfoList.forEach(supplierCompanyInfo -> {
                    // fbk12 and fbk1 come from the deserialized incoming master object, not from
                    // the re-read row, so they carry the payload's fbk25 and fbk24 values.
                    supplierCompanyInfo.setFbk12(supplierMasterData.getFbk25());
                    supplierCompanyInfo.setFbk1(supplierMasterData.getFbk24());
                    supplierCompanyInfo.setHeadId(one.getId());
                    supplierCompanyInfo.setElsAccount(one.getToElsAccount());
                    supplierCompanyInfo.setOrgId(supplierCompanyInfo.getFbk4());
                    supplierCompanyInfo.setToElsAccount(one.getElsAccount());
                    supplierCompanyInfo.setDeleted(0);
                });

                supplierOrgInfoService.saveBatch(supplierOrgInfoList);
                // Reads back the rows just saved, with deleted = 0, to collect the organisation
                // ids they refer to.
                LambdaQueryWrapper<SupplierOrgInfo> supplierOrgInfoLambdaQueryWrapper = Wrappers.<SupplierOrgInfo>lambdaQuery();
                supplierOrgInfoLambdaQueryWrapper.eq(SupplierOrgInfo::getHeadId,one.getId());
                supplierOrgInfoLambdaQueryWrapper.eq(BaseEntity::getDeleted,0);
                List<SupplierOrgInfo> supplierOrgInfo = supplierOrgInfoService.list(supplierOrgInfoLambdaQueryWrapper);
                if (CollectionUtil.isNotEmpty(supplierOrgInfo)){
                    List<String> orgIdList = supplierOrgInfo.stream().map(itemOrg -> itemOrg.getOrgId()).collect(Collectors.toList());
                    LambdaQueryWrapper<PurchaseOrganizationInfo> lambdaQueryWrapper = Wrappers.<PurchaseOrganizationInfo>lambdaQuery();
                    lambdaQueryWrapper.in(BaseEntity::getId,orgIdList);
                    // Looks up the purchase organisations whose id is in the collected list; ids
                    // with no match are simply not returned.
                    List<PurchaseOrganizationInfo> list = purchaseOrganizationInfoService.list(lambdaQueryWrapper);
                    if (CollectionUtil.isNotEmpty(list)){
                        // For each organisation found, fbk4 becomes its code and fbk5 its name.
                        // The update matches on orgId alone, so it touches every stored org row
                        // referencing that organisation. Example: a row with orgId X and fbk4 X
                        // ends with fbk4 set to organisation X's code.
                        list.forEach(resultOrg -> {
                            LambdaUpdateWrapper<SupplierOrgInfo> supplierOrgInfoLambdaUpdateWrapper = Wrappers.<SupplierOrgInfo>lambdaUpdate();
                            supplierOrgInfoLambdaUpdateWrapper.set(SupplierOrgInfo::getFbk4,resultOrg.getOrgCode());
                            supplierOrgInfoLambdaUpdateWrapper.set(SupplierOrgInfo::getFbk5,resultOrg.getOrgName());
                            supplierOrgInfoLambdaUpdateWrapper.eq(SupplierOrgInfo::getOrgId,resultOrg.getId());
                            supplierOrgInfoService.update(supplierOrgInfoLambdaUpdateWrapper);
                        });
                    }
                }
            }

            // Certifications are cleared by account rather than by head id: purchase rows whose
            // toElsAccount is the master's toElsAccount, and sale rows whose elsAccount is that
            // same value.
            List<PurchaseCertificatedInfo> purchaseCertificatedInfoList = supplierCertiList.toJavaList(PurchaseCertificatedInfo.class);
            if (CollectionUtil.isNotEmpty(purchaseCertificatedInfoList)){
                LambdaQueryWrapper<PurchaseCertificatedInfo> purchaseCertificatedInfoLambdaQueryWrapper = Wrappers.<PurchaseCertificatedInfo>lambdaQuery();
                purchaseCertificatedInfoLambdaQueryWrapper.eq(PurchaseCertificatedInfo::getToElsAccount,one.getToElsAccount());
                purchaseCertificatedInfoService.remove(purchaseCertificatedInfoLambdaQueryWrapper);

                LambdaQueryWrapper<SaleCertificatedInfo> saleCertificatedInfoLambdaQueryWrapper = Wrappers.<SaleCertificatedInfo>lambdaQuery();
                saleCertificatedInfoLambdaQueryWrapper.eq(BaseEntity::getElsAccount,one.getToElsAccount());
                saleCertificatedInfoService.remove(saleCertificatedInfoLambdaQueryWrapper);

                // Fetches the certification template for the fixed account "720000". The template
                // service comes from the Spring context rather than by injection. If no template
                // exists, the template fields below stay unset on both rows.
                LambdaQueryWrapper<TemplateHead> templateHeadLambdaQueryWrapper = Wrappers.<TemplateHead>lambdaQuery();
                templateHeadLambdaQueryWrapper.eq(TemplateHead::getBusinessType,"supplierCertificatedInfo");
                templateHeadLambdaQueryWrapper.eq(BaseEntity::getElsAccount,"720000");
                TemplateHeadService templateHeadService = SpringContextUtils.getBean(TemplateHeadService.class);
                TemplateHead templateHead = templateHeadService.getOne(templateHeadLambdaQueryWrapper);

                purchaseCertificatedInfoList.forEach(purchaseCertificatedInfo -> {
                    purchaseCertificatedInfo.setFbk1(one.getSupplierName());
                    purchaseCertificatedInfo.setSupplierName(one.getSupplierName());

                    // The creator account is taken from the incoming fbk10 and used again for the
                    // paired sale row.
                    purchaseCertificatedInfo.setCreateAccount(purchaseCertificatedInfo.getFbk10());
                    purchaseCertificatedInfo.setRelationId(one.getId());
                    purchaseCertificatedInfo.setSendStatus("1");
                    purchaseCertificatedInfo.setFail("0");

                    // Each purchase certification gets a sale-side twin. Twins are saved one at a
                    // time inside the loop, while the purchase rows are batch-saved after it.
                    SaleCertificatedInfo saleCertificatedInfo = new SaleCertificatedInfo();
                    if (null != templateHead){
                        purchaseCertificatedInfo.setTemplateNumber(templateHead.getTemplateNumber());
                        purchaseCertificatedInfo.setTemplateVersion(String.valueOf(templateHead.getTemplateVersion()));
                        purchaseCertificatedInfo.setTemplateName(templateHead.getTemplateName());

                        saleCertificatedInfo.setTemplateNumber(templateHead.getTemplateNumber());
                        saleCertificatedInfo.setTemplateVersion(String.valueOf(templateHead.getTemplateVersion()));
                        saleCertificatedInfo.setTemplateName(templateHead.getTemplateName());
                    }

                    // Unlike the other child rows, purchase certifications keep the master's
                    // account order unswapped.
                    purchaseCertificatedInfo.setElsAccount(one.getElsAccount());
                    purchaseCertificatedInfo.setToElsAccount(one.getToElsAccount());
                    purchaseCertificatedInfo.setDeleted(0);

                    saleCertificatedInfo.setCreateAccount(purchaseCertificatedInfo.getFbk10());
                    saleCertificatedInfo.setRelationId(one.getId());
                    // On the sale side the accounts are reversed: the supplier's account becomes
                    // elsAccount and the fixed "720000" becomes toElsAccount.
                    saleCertificatedInfo.setToElsAccount("720000");
                    saleCertificatedInfo.setElsAccount(one.getToElsAccount());
                    // The purchaser name is a fixed literal, not a value from the payload.
                    saleCertificatedInfo.setPurchaseName("示例采购单位");
                    saleCertificatedInfo.setSupplierName(one.getSupplierName());
                    saleCertificatedInfo.setSendStatus("1");
                    // Certificate details are copied from the purchase row, so both sides hold the
                    // same type, organisation, number and dates.
                    saleCertificatedInfo.setCertificationType(purchaseCertificatedInfo.getCertificationType());
                    saleCertificatedInfo.setCertificationOrg(purchaseCertificatedInfo.getCertificationOrg());
                    saleCertificatedInfo.setCertificationNo(purchaseCertificatedInfo.getCertificationNo());
                    saleCertificatedInfo.setCertificationDate(purchaseCertificatedInfo.getCertificationDate());
                    saleCertificatedInfo.setEffectiveDate(purchaseCertificatedInfo.getEffectiveDate());
                    saleCertificatedInfo.setExpiryDate(purchaseCertificatedInfo.getExpiryDate());
                    saleCertificatedInfo.setRemark(purchaseCertificatedInfo.getRemark());
                    saleCertificatedInfo.setSendStatus("1");
                    saleCertificatedInfo.setFail("0");
                    saleCertificatedInfo.setDeleted(0);
                    saleCertificatedInfoService.save(saleCertificatedInfo);
                });
                // Saved after the loop so that the batch includes the template, relation and
                // account fields set above.
                purchaseCertificatedInfoService.saveBatch(purchaseCertificatedInfoList);
            }

            // Contacts use the swapped account pair and approval "1" but get no item number.
            List<SupplierContactsInfo> supplierContactsInfoList = supplierContactList.toJavaList(SupplierContactsInfo.class);
            if (CollectionUtil.isNotEmpty(supplierContactsInfoList)){
                LambdaQueryWrapper<SupplierContactsInfo> supplierContactsInfoLambdaQueryWrapper = Wrappers.<SupplierContactsInfo>lambdaQuery();
                supplierContactsInfoLambdaQueryWrapper.eq(SupplierContactsInfo::getHeadId,one.getId());
                supplierContactsInfoService.remove(supplierContactsInfoLambdaQueryWrapper);

                supplierContactsInfoList.forEach(supplierContactsInfo -> {
                    supplierContactsInfo.setHeadId(one.getId());
                    supplierContactsInfo.setElsAccount(one.getToElsAccount());
                    supplierContactsInfo.setToElsAccount(one.getElsAccount());
                    supplierContactsInfo.setIsPass("1");
                    supplierContactsInfo.setDeleted(0);
                });
                supplierContactsInfoService.saveBatch(supplierContactsInfoList);
            }

            // Address rows are replaced in the same way. The setter name is used exactly as
            // declared on the entity.
            List<SupplierAddressInfo> supplierAddressInfoList = supplierAddressList.toJavaList(SupplierAddressInfo.class);
            if (CollectionUtil.isNotEmpty(supplierAddressInfoList)){
                LambdaQueryWrapper<SupplierAddressInfo> supplierAddressInfoLambdaQueryWrapper = Wrappers.<SupplierAddressInfo>lambdaQuery();
                supplierAddressInfoLambdaQueryWrapper.eq(SupplierAddressInfo::getHeadId,one.getId());
                supplierAddressInfoService.remove(supplierAddressInfoLambdaQueryWrapper);

                supplierAddressInfoList.forEach(supplierAddressInfo -> {
                    supplierAddressInfo.setHeadId(one.getId());
                    supplierAddressInfo.setElsAccount(one.getToElsAccount());
                    supplierAddressInfo.setToElsAccount(one.getElsAccount());
                    supplierAddressInfo.setItemNmber("1");
                    supplierAddressInfo.setDeleted(0);
                });

                supplierAddressInfoService.saveBatch(supplierAddressInfoList);
            }

            // Bank rows are replaced in the same way, with item number "1".
            List<SupplierBankInfo> supplierBankInfoList = supplierBankList.toJavaList(SupplierBankInfo.class);
            if (CollectionUtil.isNotEmpty(supplierBankInfoList)){
                LambdaQueryWrapper<SupplierBankInfo> supplierBankInfoLambdaQueryWrapper = Wrappers.<SupplierBankInfo>lambdaQuery();
                supplierBankInfoLambdaQueryWrapper.eq(SupplierBankInfo::getHeadId,one.getId());
                supplierBankInfoService.remove(supplierBankInfoLambdaQueryWrapper);

                supplierBankInfoList.forEach(supplierBankInfo -> {
                    supplierBankInfo.setHeadId(one.getId());
                    supplierBankInfo.setElsAccount(one.getToElsAccount());
                    supplierBankInfo.setToElsAccount(one.getElsAccount());
                    supplierBankInfo.setItemNumber("1");
                    supplierBankInfo.setDeleted(0);
                });

                supplierBankInfoService.saveBatch(supplierBankInfoList);
            }

            // First pass over attachments: each row with a non-blank path has its file stored, and
            // the row is rewritten to point at the stored copy. Rows with a blank path are left
            // unchanged here and dropped in the second pass.
            List<PurchaseAttachment> purchaseAttachmentList = supplierAttachmentList.toJavaList(PurchaseAttachment.class);

            if (CollectionUtil.isNotEmpty(purchaseAttachmentList)){
                for(PurchaseAttachment resultAttachment : purchaseAttachmentList){
                    if (!StringUtils.isBlank(resultAttachment.getFilePath()) && resultAttachment.getFilePath().trim().length() != 0){
                        StorageFileInfo storageFileInfo = new StorageFileInfo();
                        // Ensures the path starts with "/": "a/b.pdf" becomes "/a/b.pdf", and
                        // "/a/b.pdf" stays as it is.
                        storageFileInfo.setPath((resultAttachment.getFilePath().startsWith("/") ? "" : "/" )+ resultAttachment.getFilePath());
                        // The extension is taken from the last dot in the path and appended to the
                        // display name: name "licence" with path "x/scan.v2.pdf" gives
                        // "licence.pdf".
                        if (resultAttachment.getFilePath().contains(".")){
                            storageFileInfo.setFilename(resultAttachment.getFileName() + resultAttachment.getFilePath().substring(resultAttachment.getFilePath().lastIndexOf(".")));
                        }else {
                            log.error("文件无类型后缀："+supplierMasterData.getToElsAccount()+" - "+resultAttachment.getFilePath()+" - "+resultAttachment.getFileName());
                            storageFileInfo.setFilename(resultAttachment.getFileName());
                        }
                        // When a size is present it must be a decimal integer string;
                        // Long.parseLong throws otherwise, and the exception propagates out of
                        // after().
                        if (resultAttachment.getFileSize() != null){
                            storageFileInfo.setSize(Long.parseLong(resultAttachment.getFileSize()));
                        }
                        storageFileInfo.setOriginalFilename(resultAttachment.getFileName());
                        try {
                            // The source location is a fixed base plus the URL-encoded path;
                            // URLEncoder turns "/" into "%2F" and a space into "+", so "a/b c.pdf"
                            // becomes "a%2Fb+c.pdf". The returned info replaces the local
                            // variable.
                            storageFileInfo = fileStoreSignServiceImpl.storeFile(("https://srm.example/opt/nfsshare/"+ URLEncoder.encode(resultAttachment.getFilePath(), "UTF-8")), storageFileInfo, null);
                        } catch (UnsupportedEncodingException e) {
                            log.error(e.getMessage());
                        }
                        // The row now carries the stored name, path and save type, which the sale
                        // twin copies below.
                        resultAttachment.setFileName(storageFileInfo.getFilename());
                        resultAttachment.setFilePath(storageFileInfo.getPath());
                        resultAttachment.setSaveType(storageFileInfo.getSaveType());
                    }
                }
            }

            // Existing purchase and sale attachments for this head are deleted only when the
            // incoming list has items.
            if (CollectionUtil.isNotEmpty(purchaseAttachmentList)){
                LambdaQueryWrapper<PurchaseAttachment> purchaseAttachmentLambdaQueryWrapper = new LambdaQueryWrapper<>();
                purchaseAttachmentLambdaQueryWrapper.eq(PurchaseAttachment::getHeadId,one.getId());
                purchaseAttachmentService.remove(purchaseAttachmentLambdaQueryWrapper);

                LambdaQueryWrapper<SaleAttachment> saleAttachmentLambdaQueryWrapper = new LambdaQueryWrapper<>();
                saleAttachmentLambdaQueryWrapper.eq(SaleAttachment::getHeadId,one.getId());
                saleAttachmentService.remove(saleAttachmentLambdaQueryWrapper);

                // The path check repeats the first pass's filter, so only rows that went through
                // storage get stamped and paired.
                purchaseAttachmentList.forEach(purchaseAttachment -> {
                    if (StringUtils.isNotBlank(purchaseAttachment.getFilePath())){
                        purchaseAttachment.setHeadId(one.getId());
                        // The purchase attachment keeps the master's elsAccount unswapped and sets
                        // no toElsAccount.
                        purchaseAttachment.setElsAccount(one.getElsAccount());
                        purchaseAttachment.setItemNumber("1");
                        purchaseAttachment.setDeleted(0);
                        purchaseAttachment.setUploadTime(new Date());
                        purchaseAttachment.setBusinessType("supplierMasterData");
                        purchaseAttachment.setUploadElsAccount("720000");
                        // 销售附件
                        SaleAttachment saleAttachment = new SaleAttachment();
                        // The upload sub-account is taken from the logged-in user and falls back
                        // to "1001" when the user has none; the purchase row and its sale twin
                        // always get the same value.
                        if (null == SysUtil.getLoginUser().getSubAccount()){
                            purchaseAttachment.setUploadSubAccount("1001");
                            saleAttachment.setUploadSubAccount("1001");
                        }else {
                            purchaseAttachment.setUploadSubAccount(SysUtil.getLoginUser().getSubAccount());
                            saleAttachment.setUploadSubAccount(SysUtil.getLoginUser().getSubAccount());
                        }
                        saleAttachment.setHeadId(one.getId());

                        // The sale twin belongs to the supplier's own account, which is also
                        // recorded as its uploader account.
                        saleAttachment.setElsAccount(one.getToElsAccount());
                        saleAttachment.setItemNumber("1");
                        saleAttachment.setDeleted(0);
                        saleAttachment.setBusinessType("supplierMasterData");
                        saleAttachment.setFileType(purchaseAttachment.getFileType());
                        saleAttachment.setUploadTime(new Date());
                        saleAttachment.setUploadElsAccount(one.getToElsAccount());

                        // File fields are copied after the storage rewrite, so both rows reference
                        // the same stored file.
                        saleAttachment.setFileName(purchaseAttachment.getFileName());
                        saleAttachment.setFilePath(purchaseAttachment.getFilePath());
                        saleAttachment.setSaveType(purchaseAttachment.getSaveType());
                        saleAttachment.setFileSize(purchaseAttachment.getFileSize());
                        saleAttachmentService.save(saleAttachment);
                    }
                });

                // The purchase rows are saved after the loop so that they carry the head id and
                // upload fields set above; rows without a file path are not saved.
                purchaseAttachmentService.saveBatch(purchaseAttachmentList.stream().filter(purchaseAttachment -> StringUtils.isNotBlank(purchaseAttachment.getFilePath())).collect(Collectors.toList()));
            }
        }
        // Returns null on both the success and the non-"S" paths, so callers receive no result
        // object.
        return null;
    }

}
