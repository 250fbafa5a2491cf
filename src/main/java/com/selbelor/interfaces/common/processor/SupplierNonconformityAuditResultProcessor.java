/*
 * Handles an approval-result callback for a supplier nonconformity form: it reads the last entry
 * of the audit trail, loads the form head by businessId and records the flow number and outcome on
 * it. On approval it first batch-inserts one disqualification record per item, then for each item
 * reconciles the supplier's org rows with the restricted companies listed in the item's fbk1, and
 * recomputes the supplier master status. setNonconformityStatus and createNonconformityList both
 * turn an item's limit period into the fbk11 status and the fbk14/fbk15 start and end dates. All
 * writes share one transaction, and any failure is rethrown as ELSBootException so every write is
 * rolled back together.
 */
package com.selbelor.interfaces.common.processor;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.I18nUtil;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.OaAuditStatusEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.enterprise.api.dto.ElsEnterpriseInfoDTO;
import com.selbelor.modules.org.entity.PurchaseOrganizationInfo;
import com.selbelor.modules.org.service.PurchaseOrganizationInfoService;
import com.selbelor.modules.supplier.entity.SupplierDisqualification;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.entity.SupplierNonconformityHead;
import com.selbelor.modules.supplier.entity.SupplierNonconformityItem;
import com.selbelor.modules.supplier.entity.SupplierOrgInfo;
import com.selbelor.modules.supplier.enumerate.NonconformityLimitPeriodEnum;
import com.selbelor.modules.supplier.enumerate.SupplierAuditStatusEnum;
import com.selbelor.modules.supplier.enumerate.SupplierStatusEnum;
import com.selbelor.modules.supplier.mapper.SupplierOrgInfoMapper;
import com.selbelor.modules.supplier.rpc.service.SupplierInvokeEnterpriseRpcService;
import com.selbelor.modules.supplier.service.SupplierDisqualificationService;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.service.SupplierNonconformityHeadService;
import com.selbelor.modules.supplier.service.SupplierNonconformityItemService;
import com.selbelor.modules.supplier.service.SupplierOrgInfoService;
import com.selbelor.modules.template.entity.TemplateHead;
import com.selbelor.modules.template.service.TemplateHeadService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Service
public class SupplierNonconformityAuditResultProcessor implements InterfaceProcessor{

    private static final Logger log = LoggerFactory.getLogger(SupplierNonconformityAuditResultProcessor.class);

    @Resource
    private SupplierNonconformityHeadService supplierNonconformityHeadService;

    @Resource
    private SupplierNonconformityItemService supplierNonconformityItemService;

    @Resource
    private SupplierMasterDataService supplierMasterDataService;

    @Resource
    private SupplierOrgInfoService supplierOrgInfoService;

    @Resource
    private SupplierOrgInfoMapper supplierOrgInfoMapper;

    @Resource
    private PurchaseOrganizationInfoService purchaseOrganizationInfoService;

    @Resource
    private SupplierInvokeEnterpriseRpcService supplierinvokeEnterpriseRpcService;

    @Resource
    private TemplateHeadService templateHeadService;

    @Resource
    private SupplierDisqualificationService supplierDisqualificationService;


    /**
     * Expects data to be a JSONObject holding maininfo, detailinfo.dt1, auditResult, flowNumber
     * and businessId; the result echoes the input under "data" with any messages under "message".
     */
    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        JSONObject result = new JSONObject();
        List<String> msgList = new ArrayList<>();
        try {
            // A payload of another type fails this cast, and the exception is wrapped by the catch
            // block below.
            JSONObject returnData = (JSONObject) data;

            JSONObject mainInfo = returnData.getJSONObject("maininfo");

            JSONObject detailInfo = returnData.getJSONObject("detailinfo");//明细表

            // detailinfo must be present, because dt1 is read from it.
            JSONArray detailInfoList = detailInfo.getJSONArray("dt1");

            // An empty auditResult makes size() - 1 equal -1, so the lookup that follows throws
            // and the call is rolled back.
            JSONArray auditInfoList = returnData.getJSONArray("auditResult");

            // 最后一条审批流状态即为审批结果
            JSONObject auditInfo = auditInfoList.getJSONObject(auditInfoList.size() - 1);

            //审批流编号
            String flowNumber = returnData.getString("flowNumber");
            // 不合格管理单ID
            String businessId = returnData.getString("businessId");
            // The state is matched against OaAuditStatusEnum: PASS finishes the form, SUBMIT
            // leaves its status alone, and any other value rejects it.
            String state = auditInfo.getString("state");
            //单据编号
            String applicationNo = mainInfo.getString("dh");
            // 申请人所属公司
            String companyCode = mainInfo.getString("ssgs");
            // 审批人
            String assignee = auditInfo.getString("assignee");


            // 根据businessId查询不合格管理单是否存在
            SupplierNonconformityHead supplierNonconformityHead = supplierNonconformityHeadService.getById(businessId);

            // An unknown businessId is not an error: the call logs it, adds a message and still
            // returns a result.
            if (null != supplierNonconformityHead) {
                //设置审批流ID
                supplierNonconformityHead.setFlowId(flowNumber);

                // In each of the three outcomes the head is saved further down, so the flow number
                // is stored even while the state is only SUBMIT.
                if (OaAuditStatusEnum.PASS.getValue().equals(state)) {
                    supplierNonconformityHead.setApplicantStatus(SupplierAuditStatusEnum.AUDIT_FINISH.getValue());
                    // 查询明细列表
                    List<SupplierNonconformityItem> supplierNonconformityItemList = supplierNonconformityItemService.selectByMainId(supplierNonconformityHead.getId());

                    // 自动创建供应商不合格记录
                    addDisqualification(supplierNonconformityHead, supplierNonconformityItemList);

                    // Each item is processed in turn inside the same transaction, so a later item
                    // re-reads the org rows and sees what earlier items saved.
                    if (CollectionUtil.isNotEmpty(supplierNonconformityItemList)) {
                        // 供应商状态判断修改
                        supplierNonconformityItemList.forEach(item -> {
                            // fbk1 carries the restricted company org ids joined by commas.
                            // Blank ids are dropped, so an empty fbk1 fails the check below.
                            List<String> companyIdList = Arrays.stream(item.getFbk1().split(",")).filter(orgId -> !orgId.isBlank()).collect(Collectors.toList());
                            // Assert.isTrue throws IllegalArgumentException; it is wrapped by the
                            // outer catch and undoes everything, including the disqualification
                            // rows already inserted.
                            Assert.isTrue(CollectionUtil.isNotEmpty(companyIdList), I18nUtil.translate("i18n__MVjWRvLRCRK_f1b8043c", "回传的限制范围公司缺失！"));

                            LambdaQueryWrapper<SupplierMasterData> masterDataLambdaQueryWrapper = new LambdaQueryWrapper<>();
                            masterDataLambdaQueryWrapper.eq(SupplierMasterData::getToElsAccount,item.getToElsAccount())
                                    .eq(SupplierMasterData::getElsAccount,item.getElsAccount());
                            // The master record is matched on both accounts; if none exists,
                            // masterDataHead is null and the getId call below throws.
                            SupplierMasterData masterDataHead = supplierMasterDataService.getOne(masterDataLambdaQueryWrapper);

                            LambdaQueryWrapper<SupplierOrgInfo> supplierOrgInfoLambdaQueryWrapper = new LambdaQueryWrapper<>();
                            supplierOrgInfoLambdaQueryWrapper.eq(SupplierOrgInfo::getHeadId, masterDataHead.getId());

                            List<SupplierOrgInfo> supplierOrgInfoList = supplierOrgInfoService.list(supplierOrgInfoLambdaQueryWrapper);

                            // Splits the companies into three groups. Example: selected [1, A, B]
                            // with existing rows [A, C] gives exclude [1, B] (rows to create),
                            // include [A] (rows to restrict) and original [C] (rows outside the
                            // selection).
                            List<String> existOrgIdList = supplierOrgInfoList.stream().map(SupplierOrgInfo::getOrgId).collect(Collectors.toList());
                            //选择的公司没有的公司
                            List<String> excludeOrgIdList = companyIdList.stream().filter(orgId -> !existOrgIdList.contains(orgId)).collect(Collectors.toList());
                            //存在的选择的公司
                            List<SupplierOrgInfo> includeOrgInfoList = supplierOrgInfoList.stream().filter(supplierOrgInfo -> companyIdList.contains(supplierOrgInfo.getOrgId())).collect(Collectors.toList());
                            //原本存在的其他不存在选择的公司
                            List<SupplierOrgInfo> orginalOrgInfoList = supplierOrgInfoList.stream().filter(supplierOrgInfo -> !companyIdList.contains(supplierOrgInfo.getOrgId())).collect(Collectors.toList());

                            // newSupplierOrgList is inserted and updateSupplierOrgList is updated;
                            // firstDealOrgInfoList is every org row of the supplier after this
                            // item, and it is used only to decide the master status.
                            List<SupplierOrgInfo> newSupplierOrgList = new ArrayList<>();
                            List<SupplierOrgInfo> updateSupplierOrgList = new ArrayList<>();
                            List<SupplierOrgInfo> firstDealOrgInfoList = new ArrayList<>();

                            // 处理不合格信息-没有的公司，那么新增，
                            if (CollectionUtils.isNotEmpty(excludeOrgIdList)) {
                                excludeOrgIdList.forEach(orgId -> {
                                    // 新增公司信息
                                    SupplierOrgInfo newOrgInfo = createNonconformityList(masterDataHead, item, orgId, assignee);
                                    newSupplierOrgList.add(newOrgInfo);
                                });
                                firstDealOrgInfoList.addAll(newSupplierOrgList);
                            }
                            // 处理不合格信息-有的公司，那么修改
                            if (CollectionUtils.isNotEmpty(includeOrgInfoList)) {
                                includeOrgInfoList.forEach(supplierOrgInfo -> {
                                    // 更新不合格信息
                                    setNonconformityStatus(supplierOrgInfo, item);
                                    updateSupplierOrgList.add(supplierOrgInfo);
                                });
                                firstDealOrgInfoList.addAll(updateSupplierOrgList);
                            }
                            if (CollectionUtils.isNotEmpty(orginalOrgInfoList)) {
                                firstDealOrgInfoList.addAll(orginalOrgInfoList);
                            }

                            // 判断集团是否存在 如果存在 以集团为主体
                            List<SupplierOrgInfo> rootOrgInfoList = firstDealOrgInfoList.stream().filter(info -> info.getOrgId().equals("1") && companyIdList.contains(info.getOrgId())).collect(Collectors.toList());
                            // rootOrgInfoList holds the org "1" row only when the group is among the
                            // selected companies; an untouched group row does not count.
                            if (CollectionUtils.isNotEmpty(rootOrgInfoList)) {
                                // Only the first org "1" row is used if several match.
                                SupplierOrgInfo supplierOrgInfo = rootOrgInfoList.get(0);

                                // The master takes the group row's status. If the item's limit
                                // period is neither three-year nor forever, the row keeps its
                                // earlier fbk11 and may match neither branch, leaving the master
                                // status unchanged.
                                if (supplierOrgInfo.getFbk11().equals(SupplierStatusEnum.WEED_OUT_SUPPLIER.getValue())) {
                                    masterDataHead.setSupplierStatus(SupplierStatusEnum.WEED_OUT_SUPPLIER.getValue());
                                } else if (supplierOrgInfo.getFbk11().equals(SupplierStatusEnum.BLACKLIST.getValue())) {
                                    masterDataHead.setSupplierStatus(SupplierStatusEnum.BLACKLIST.getValue());
                                }

                                // 处理非集团-原始数据
                                if (CollectionUtils.isNotEmpty(orginalOrgInfoList)) {
                                    // When the group is selected, this item's restriction is
                                    // copied onto every other org row of the supplier too, not
                                    // just the selected companies.
                                    orginalOrgInfoList.forEach(orginalInfo -> {
                                        // 更新不合格信息
                                        setNonconformityStatus(orginalInfo, item);
                                    });
                                    // These rows were modified in place above, and adding them
                                    // here is what gets them written back.
                                    updateSupplierOrgList.addAll(orginalOrgInfoList);
                                }
                            } else {
                                // 如果都是 淘汰供应商 或者黑名单 那么也要提主数据状态为未合作
                                long count = firstDealOrgInfoList.stream().filter(info -> info.getFbk11().equals(SupplierStatusEnum.WEED_OUT_SUPPLIER.getValue()) || info.getFbk11().equals(SupplierStatusEnum.BLACKLIST.getValue())).count();

                                // The group is not selected here. The master record becomes
                                // UNFAMILIAR only when every org row, including untouched ones, is
                                // weed-out or blacklist; otherwise its status is left as it was.
                                if (firstDealOrgInfoList.size() == count) {
                                    // Example: rows A (blacklist after this item) and C (weed-out)
                                    // give count 2 == size 2, so the master becomes UNFAMILIAR; if
                                    // C were still normal, count 1 != 2 and the status stays as it
                                    // was.
                                    masterDataHead.setSupplierStatus(SupplierStatusEnum.UNFAMILIAR_SUPPLIER.getValue());
                                }
                            }

                            // 批量保存
                            if (CollectionUtils.isNotEmpty(newSupplierOrgList)) supplierOrgInfoService.saveBatch(newSupplierOrgList);
                            // 批量更新
                            if (CollectionUtils.isNotEmpty(updateSupplierOrgList)) supplierOrgInfoService.updateBatchById(updateSupplierOrgList);

                            //更新主表状态
                            supplierMasterDataService.updateById(masterDataHead);
                        });
                    }
                } else if (!OaAuditStatusEnum.SUBMIT.getValue().equals(state)) {
                    // Any state other than PASS or SUBMIT counts as a rejection; no org or master
                    // rows are touched in that case.
                    supplierNonconformityHead.setApplicantStatus(SupplierAuditStatusEnum.AUDIT_REJECT.getValue());
                }
                // The head is saved last. Because the method is transactional, a failure in any
                // item also discards this status change.
                supplierNonconformityHeadService.updateById(supplierNonconformityHead);
            } else {
                log.info("供应商不合格管理单号: [" + applicationNo + "]不存在！");
                msgList.add("供应商不合格管理单号: [" + applicationNo + "]不存在！");
            }
            result.put("data", data);
            result.put("message", msgList);
        } catch (Exception e) {
            // Every failure, including the assertion, cast and null errors above, is rethrown as
            // an unchecked ELSBootException with the original as its cause, so the surrounding
            // transaction is rolled back.
            throw new ELSBootException(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Applies an item's restriction to an existing org row and returns the same object. THREE_YEAR
     * sets fbk14 to the item's start date fbk4, fbk15 to that date plus three years, and fbk11 to
     * weed-out. FOREVER sets the start, clears the end and sets fbk11 to blacklist. Any other
     * period leaves the row unchanged. fbk4 must be in ISO yyyy-MM-dd form, or LocalDate.parse
     * throws DateTimeParseException.
     */
    SupplierOrgInfo setNonconformityStatus(SupplierOrgInfo supplierOrgInfo, SupplierNonconformityItem item) {
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        String nonconformityStarTime = item.getFbk4();
        if (item.getLimitPeriod().equals(NonconformityLimitPeriodEnum.THREE_YEAR.getValue())) {
            // plusYears keeps the day of month where it can and moves a leap-day start to the last
            // valid day of the month.
            supplierOrgInfo.setFbk14(nonconformityStarTime)
                    .setFbk15(LocalDate.parse(nonconformityStarTime).plusYears(3).format(dateTimeFormatter))
                    .setFbk11(SupplierStatusEnum.WEED_OUT_SUPPLIER.getValue());
        } else if (item.getLimitPeriod().equals(NonconformityLimitPeriodEnum.FOREVER.getValue())){
            supplierOrgInfo.setFbk14(nonconformityStarTime)
                    .setFbk15(null)
                    .setFbk11(SupplierStatusEnum.BLACKLIST.getValue());
        }
        return supplierOrgInfo;
    }

    /**
     * Builds a new org row for a company the supplier lacks, filling the same status and dates as
     * setNonconformityStatus plus identity fields. If the limit period matches neither value, the
     * bare object it returns is still queued for insertion by the caller.
     */
    SupplierOrgInfo createNonconformityList(SupplierMasterData masterData, SupplierNonconformityItem item, String orgId, String assignee){
        SupplierOrgInfo supplierOrgInfo = new SupplierOrgInfo();
        // The purchase org is loaded before the period check; if the id is unknown, the getOrgCode
        // call in either branch throws.
        PurchaseOrganizationInfo purchaseOrganizationInfo = purchaseOrganizationInfoService.getById(orgId);
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        String nonconformityStarTime = item.getFbk4();
        if (item.getLimitPeriod().equals(NonconformityLimitPeriodEnum.THREE_YEAR.getValue())) {
            // A fresh IdWorker id is set here because the row is inserted via saveBatch rather
            // than updated.
            supplierOrgInfo.setId(IdWorker.getIdStr());
            supplierOrgInfo.setOrgId(orgId);
            supplierOrgInfo.setHeadId(masterData.getId());
            // The account pair is the reverse of the master record's: the master's toElsAccount
            // becomes the row's elsAccount, and its elsAccount becomes the row's toElsAccount.
            supplierOrgInfo.setElsAccount(masterData.getToElsAccount());
            supplierOrgInfo.setToElsAccount(masterData.getElsAccount());
            // deleted = 0 stores the row as a live, not soft-deleted, record.
            supplierOrgInfo.setDeleted(0);
            supplierOrgInfo.setFbk4(purchaseOrganizationInfo.getOrgCode());
            supplierOrgInfo.setFbk5(purchaseOrganizationInfo.getOrgName());
            supplierOrgInfo.setFbk14(nonconformityStarTime);
            supplierOrgInfo.setFbk15(LocalDate.parse(nonconformityStarTime).plusYears(3).format(dateTimeFormatter));
            supplierOrgInfo.setFbk11(SupplierStatusEnum.WEED_OUT_SUPPLIER.getValue());
            // fbk6 records the approver taken from the last audit entry.
            supplierOrgInfo.setFbk6(assignee);
        } else if (item.getLimitPeriod().equals(NonconformityLimitPeriodEnum.FOREVER.getValue())) {
            supplierOrgInfo.setId(IdWorker.getIdStr());
            supplierOrgInfo.setOrgId(orgId);
            supplierOrgInfo.setHeadId(masterData.getId());
            supplierOrgInfo.setElsAccount(masterData.getToElsAccount());
            supplierOrgInfo.setToElsAccount(masterData.getElsAccount());
            supplierOrgInfo.setDeleted(0);

            supplierOrgInfo.setFbk4(purchaseOrganizationInfo.getOrgCode());
            supplierOrgInfo.setFbk5(purchaseOrganizationInfo.getOrgName());
            supplierOrgInfo.setFbk14(nonconformityStarTime);
            supplierOrgInfo.setFbk15(null);
            supplierOrgInfo.setFbk11(SupplierStatusEnum.BLACKLIST.getValue());
            supplierOrgInfo.setFbk6(assignee);
        }
        return supplierOrgInfo;
    }

    /**
     * 审批通过时插入供应商不合格记录
     */
    private void addDisqualification(SupplierNonconformityHead supplierNonconformityHead,List<SupplierNonconformityItem> supplierNonconformityItemList) {
        // Nothing is inserted for a missing head or an empty item list; processData calls this
        // before its own empty check.
        if (supplierNonconformityHead == null || CollectionUtil.isEmpty(supplierNonconformityItemList)) {
            return;
        }
        // 获取默认模板
        TemplateHead templateHead = templateHeadService.getDefaultOneTemplateByType("disqualificationSupplier");
        List<SupplierDisqualification> list = new ArrayList<>();
        for (SupplierNonconformityItem supplierNonconformityItem : supplierNonconformityItemList) {
            LambdaQueryWrapper<SupplierMasterData> mainDataLambdaQueryWrapper = new LambdaQueryWrapper<>();
            mainDataLambdaQueryWrapper.eq(SupplierMasterData::getToElsAccount, supplierNonconformityItem.getToElsAccount());
            // One enterprise RPC per item supplies the legal person and credit code; a null reply
            // makes the getter calls below throw and rolls back the whole approval.
            ElsEnterpriseInfoDTO elsEnterpriseInfoDTO = supplierinvokeEnterpriseRpcService.getByElsAccount(supplierNonconformityItem.getToElsAccount());
            SupplierDisqualification supplierDisqualification = new SupplierDisqualification();
            supplierDisqualification.setToElsAccount(supplierNonconformityItem.getToElsAccount());
            supplierDisqualification.setSupplierName(supplierNonconformityItem.getSupplierName());
            supplierDisqualification.setSupplierLegal(elsEnterpriseInfoDTO.getLegalPersonName());
            supplierDisqualification.setCreditCode(elsEnterpriseInfoDTO.getCreditCode());
            supplierDisqualification.setNonconformityReason(supplierNonconformityItem.getNonconformityReason());
            supplierDisqualification.setLimitRange(supplierNonconformityItem.getLimitRange());
            String limitPeriod = supplierNonconformityItem.getLimitPeriod();
            supplierDisqualification.setLimitPeriod(limitPeriod);

            // The start date comes from the item's fbk4, in the same ISO format that
            // setNonconformityStatus parses.
            String nonconformityStarTime = supplierNonconformityItem.getFbk4();
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

            supplierDisqualification.setStarTime(nonconformityStarTime);
            // An end date is set only when the period is "0", as start plus three years; for every
            // other period the end stays null.
            if ("0".equals(limitPeriod)){
                supplierDisqualification.setEndTime(LocalDate.parse(nonconformityStarTime).plusYears(3).format(dateTimeFormatter));
            }
            supplierDisqualification.setRemark(supplierNonconformityItem.getRemark());
            supplierDisqualification.setSupplierClassify(supplierNonconformityItem.getSupplierClassify());
            // The form number, company code and applicant come from the head, so every record from
            // one approval shares them; company code goes into fbk1 and applicant into fbk2.
            supplierDisqualification.setApplicantNo(supplierNonconformityHead.getApplicantNo());
            supplierDisqualification.setFbk1(supplierNonconformityHead.getCompanyCode());
            supplierDisqualification.setFbk2(supplierNonconformityHead.getApplicant());

            if (templateHead != null){
                supplierDisqualification.setTemplateNumber(templateHead.getTemplateNumber());
                supplierDisqualification.setTemplateName(templateHead.getTemplateName());
                // The template version is stored as text, so a template without a version makes
                // toString throw.
                supplierDisqualification.setTemplateVersion(templateHead.getTemplateVersion().toString());
                supplierDisqualification.setTemplateAccount(templateHead.getElsAccount());
            }

            list.add(supplierDisqualification);
        }
        // The batch insert happens before the org rows are processed, so a failure in any later
        // item also undoes these records.
        supplierDisqualificationService.saveBatch(list);
    }
}
