/*
 * Handles an OA approval callback for a material application. Under a Redis lock keyed by tenant
 * and application, it records the OA flow number and marks the application finished or rejected,
 * based on the state of the last auditResult entry. On approval it first updates the application's
 * items from the detailinfo.dt1 rows and reloads them. It then gives each numbered new item (add
 * "1") a material number, continuing its category's sequence when materials already exist there
 * and starting at 0001 otherwise. Finally it writes those numbers back to the items, saves one
 * purchase material head per collected item, and pushes the heads to the saveTargetData interface.
 */
package com.selbelor.interfaces.common.processor;

import cn.hutool.core.convert.Convert;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.I18nUtil;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.OaAuditStatusEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.interfaces.common.utils.UnitUtils;
import com.selbelor.modules.base.api.dto.DictDTO;
import com.selbelor.modules.material.entity.MaterialApplyItem;
import com.selbelor.modules.material.entity.MaterialApplyhead;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;
import com.selbelor.modules.material.enumerate.MaterialApplyStatusEnum;
import com.selbelor.modules.material.enumerate.MaterialCateStatusEnum;
import com.selbelor.modules.material.enumerate.SaveTargetDataStatusEnum;
import com.selbelor.modules.material.service.MaterialApplyItemService;
import com.selbelor.modules.material.service.MaterialApplyheadService;
import com.selbelor.modules.material.service.PurchaseMaterialHeadService;
import com.selbelor.modules.material.vo.MaterialApplyItemOa;
import com.selbelor.modules.template.entity.TemplateHead;
import com.selbelor.modules.template.service.TemplateHeadService;
import com.selbelor.rpc.service.InvokeBaseRpcService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implements InterfaceProcessor, so all work starts in processData; materialToContract is only
 * reached from there, after the new heads are saved.
 */
@Service
public class MaterialApplyAuditResultProcessor implements InterfaceProcessor {

    private static final Logger log = LoggerFactory.getLogger(MaterialApplyAuditResultProcessor.class);
    @Resource
    private MaterialApplyheadService materialApplyheadService;
    @Resource
    private MaterialApplyItemService materialApplyItemService;
    @Resource
    private InvokeBaseRpcService invokeBaseRpcService;
    @Autowired
    private PurchaseMaterialHeadService purchaseMaterialHeadService;
    @Resource
    private TemplateHeadService templateHeadService;
    @Resource
    private InterfaceUtil interfaceUtil;
    @Resource
    private RedisUtil redisUtil;

    /**
     * Passed as the expiry and wait arguments of tryLockWithTimeout for the per-application lock
     * taken in processData.
     */
    private final Long LOCK_TIME_OUT = 1800000L;
    private final Long LOCK_WAIT_TIME =  300L;
    /** 主数据同步，合同缓存 */
    final String KEY = "saveTargetData";

    /**
     * Expiry passed to redisUtil.set when materialToContract puts "1" under KEY.
     */
    final Long OUT_TIME = 500L;


    /**
     * Reads the tenant from TenantContext and expects data to be a JSONObject with businessId,
     * flowNumber, a non-empty auditResult array and, on approval, detailinfo.dt1. Any exception
     * inside the lock is rethrown as ELSBootException, and failing to get the lock throws one too.
     */
    @Override
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        String elsAccount = TenantContext.getTenant();
        JSONObject dataJson = (JSONObject) data;
        JSONObject result = new JSONObject();
        List<String> msgList = new ArrayList<>();
        String businessId = dataJson.getString("businessId");
        JSONArray auditResultArr = dataJson.getJSONArray("auditResult");
        // Only the last auditResult entry decides the outcome; an empty array makes get(-1) throw
        // before any lock is taken.
        JSONObject auditResult = (JSONObject) auditResultArr.get(auditResultArr.size() - 1);
        String state = auditResult.getString("state");
        LambdaQueryWrapper<MaterialApplyhead> lambdaQueryWrapper = new LambdaQueryWrapper<>();
        // This id-equals-businessId wrapper is what the final update of the head uses, on both the
        // approve and reject paths.
        lambdaQueryWrapper.eq(BaseEntity::getId, businessId);
        // The head is read before the lock is taken; a null result is only reported inside the
        // lock as a message, with nothing updated.
        MaterialApplyhead materialApplyhead = materialApplyheadService.getById(businessId);
        // Tenant plus business id, so callbacks for the same application in the same tenant run
        // one at a time; businessId is also the lock value handed back on release.
        String redisKey = "INTERFACE_EXECUTE_" + elsAccount + "_" + businessId;
        if (redisUtil.tryLockWithTimeout(redisKey, businessId, LOCK_TIME_OUT, LOCK_WAIT_TIME)) {
            try {
                log.warn("获取锁");
                if(materialApplyhead == null){
                    log.info("oa返回流程flowNumber：["+ dataJson.getString("flowNumber") + "]不存在！");
                    msgList.add("oa返回流程flowNumber：["+ dataJson.getString("flowNumber") + "]不存在！");
                }else{
                    // Set before the state check so the flow number is saved whether the
                    // application is approved or rejected.
                    materialApplyhead.setOaProcessNumber(dataJson.getString("flowNumber"));
                    if(OaAuditStatusEnum.PASS.getValue().equals(state)) {
                        materialApplyhead.setApplicationStatus(MaterialApplyStatusEnum.AUDIT_FINISH.getValue());

                        JSONObject detailinfo = dataJson.getJSONObject("detailinfo");
                        // Each dt1 row becomes a fresh item carrying headId and the fields copied
                        // below; how it is matched to a stored row is left to
                        // updateMaterialApplyItem. A missing detailinfo or dt1 throws and aborts
                        // the whole callback.
                        List<MaterialApplyItemOa> materialApplyItemOas = detailinfo.getJSONArray("dt1").toJavaList(MaterialApplyItemOa.class);
                        for (MaterialApplyItemOa materialApplyItemOa : materialApplyItemOas) {
                            MaterialApplyItem materialApplyItem = new MaterialApplyItem();
                            materialApplyItem.setAdd(materialApplyItemOa.getAdd());
                            materialApplyItem.setHeadId(businessId);
                            materialApplyItem.setCateCode(materialApplyItemOa.getCateCode());
                            materialApplyItem.setCateName(materialApplyItemOa.getCateName());
                            materialApplyItem.setBrand(materialApplyItemOa.getBrand());
                            materialApplyItem.setMaterialSpec(materialApplyItemOa.getMaterialSpec());
                            materialApplyItem.setMaterialName(materialApplyItemOa.getMaterialName());
                            materialApplyItem.setMaterialOrigin(materialApplyItemOa.getMaterialOrigin());
                            materialApplyItemService.updateMaterialApplyItem(materialApplyItem);
                        }

                        // Reloaded after the updates so the add flags and category codes used
                        // below reflect what OA returned.
                        List<MaterialApplyItem> materialApplyItemList = materialApplyItemService.selectByMainIdMaterial(materialApplyhead.getId());

                        // part1 新的品类码生成方式：如果已经存在品类码并且存在物料，则在已有物料上+1，不存在的话为品类码+0001
                        List<MaterialApplyItem> newItemList = materialApplyItemList.stream().filter(a -> a.getAdd().equals("1")).collect(Collectors.toList());
                        QueryWrapper<PurchaseMaterialHead> queryWrapperHead = new QueryWrapper<>();
                        queryWrapperHead.eq("els_account", elsAccount);
                        // Gathers the codes of new items whose category already has at least one
                        // material in this tenant; a code is added once per new item carrying it,
                        // so it can repeat.
                        List<String> cateCodeList = new ArrayList<>();
                        newItemList.forEach(a -> {
                            String cateCode = a.getCateCode();
                            int materialCount = purchaseMaterialHeadService.countPurchaseMaterialHead(elsAccount, cateCode);
                            if (materialCount > 0) {
                                cateCodeList.add(cateCode);
                            }
                        });
                        queryWrapperHead.in("cate_code", cateCodeList);
                        // 审批通过后的物料信息
                        List<MaterialApplyItem> materialApplyItems = new ArrayList<>();

                        // 品类编码已存在时候
                        if (cateCodeList.size() > 0) {
                            // For each returned head, every new item with the same code gets the
                            // code plus fbk30 plus one, padded to four digits: code A01 with fbk30
                            // "0007" gives 7 + 1 = 8, so A010008. If several heads share a code,
                            // the last one processed wins; items whose code got no head keep a
                            // null number.
                            List<PurchaseMaterialHead> purchaseMaterialHeadList = purchaseMaterialHeadService.getMaterialNumber(cateCodeList);
                            for (PurchaseMaterialHead materialHead : purchaseMaterialHeadList) {
                                for (int i = 0; i< newItemList.size(); i++) {
                                    if (materialHead.getCateCode().equals(newItemList.get(i).getCateCode())) {
                                        newItemList.get(i).setMaterialNumber(newItemList.get(i).getCateCode() +
                                                String.format("%04d", Integer.parseInt(materialHead.getFbk30()) + 1));
                                    }
                                }
                            }
                            // Items given the same number are grouped, and in each group the item
                            // at index i from 1 on gets its last four digits plus i, so two items
                            // at A010008 end as A010008 and A010009. Items with a null number are
                            // filtered out here and so never reach materialApplyItems.
                            Map<String, List<MaterialApplyItem>> itemsByMaterialNumber = newItemList.stream().filter(item -> item.getMaterialNumber() != null)
                                    .collect(Collectors.groupingBy(MaterialApplyItem::getMaterialNumber));
                            for (Map.Entry<String, List<MaterialApplyItem>> entry : itemsByMaterialNumber.entrySet()) {
                                if (entry.getValue().size() > 1) {
                                    for (int i = 1; i < entry.getValue().size(); i++) {
                                        if (entry.getKey().equals(entry.getValue().get(i).getMaterialNumber())) {
                                            entry.getValue().get(i).setMaterialNumber(entry.getValue().get(i).getCateCode() +
                                                    String.format("%04d", Integer.valueOf(entry.getValue().get(i).getMaterialNumber().substring(entry.getValue().get(i).getMaterialNumber().length() - 4)) + i));
                                        }
                                    }
                                }
                            }

                            // Every grouped item, renumbered or not, is collected for saving and
                            // for building heads.
                            List<List<MaterialApplyItem>> materialApplyItemLists = itemsByMaterialNumber.values().stream().collect(Collectors.toList());
                            if (materialApplyItemList.size() > 0) {
                                for (List<MaterialApplyItem> list : materialApplyItemLists) {
                                    materialApplyItems.addAll(list);
                                }
                            }
                        }

                        // 品类编码尚无物料时候
                        List<MaterialApplyItem> newCateItemList = materialApplyItemList.stream().filter(a -> "1".equals(a.getAdd()) && cateCodeList.stream().noneMatch(b -> b.equals(a.getCateCode()))).collect(Collectors.toList());
                        // Like newItemList, this takes only new items (add "1"), here those whose code
                        // has no existing material. Items with a null code are skipped by the
                        // grouping but still added below with no number.
                        if (newCateItemList.size() > 0) {
                            // Within each category code, items are numbered from 0001 in list
                            // order: three items with code B02 become B020001, B020002 and
                            // B020003, and a lone item simply gets B020001.
                            Map<String, List<MaterialApplyItem>> itemsByCateCode = newCateItemList.stream().filter(item -> item.getCateCode() != null)
                                    .collect(Collectors.groupingBy(MaterialApplyItem::getCateCode));
                            for (Map.Entry<String, List<MaterialApplyItem>> entry : itemsByCateCode.entrySet()) {
                                // 每个品类编码从0001开始编号
                                int count = 1;
                                if (entry.getValue().size() == 1) {
                                    entry.getValue().get(0).setMaterialNumber(entry.getValue().get(0).getCateCode() + String.format("%04d", 1));
                                    continue;
                                } else {
                                    for (int i = 0; i < entry.getValue().size(); i++) {
                                        if (entry.getKey().equals(entry.getValue().get(i).getCateCode())) {
                                            entry.getValue().get(i).setMaterialNumber(entry.getValue().get(i).getCateCode() + String.format("%04d", count));
                                            count++;
                                        }
                                    }
                                }
                            }
                            materialApplyItems.addAll(newCateItemList);
                        }

                        // part2 生成采购物料主数据
                        // purchaseMaterialHead设置参数
                        TemplateHead templateHead = templateHeadService.getDefaultOneTemplateByType("material");
                        // Builds one purchase material head per collected item, combining the
                        // item's material fields with the application's applicant, department,
                        // flow and audit data; fbk28 keeps the item id and fbk29 the application
                        // number as links back.
                        List<PurchaseMaterialHead> purchaseMaterialHeads = materialApplyItems.stream().map(entity -> {
                            PurchaseMaterialHead purchaseMaterialHead = new PurchaseMaterialHead();
                            purchaseMaterialHead.setMaterialNumber(entity.getMaterialNumber());
                            purchaseMaterialHead.setMaterialName(entity.getMaterialName());
                            purchaseMaterialHead.setCateCode(entity.getCateCode());
                            purchaseMaterialHead.setCateName(entity.getCateName());
                            purchaseMaterialHead.setBrand(entity.getBrand());
                            purchaseMaterialHead.setBaseUnit(entity.getBaseUnit());
                            purchaseMaterialHead.setMaterialModel(entity.getMaterialModel());
                            purchaseMaterialHead.setMaterialSpec(entity.getMaterialSpec());
                            purchaseMaterialHead.setFbk1(entity.getMaterialOrigin());
                            // 从申请单带出的参数
                            purchaseMaterialHead.setApplyDept(materialApplyhead.getDepartmentId());
                            purchaseMaterialHead.setFlowId(materialApplyhead.getFbk4());
                            purchaseMaterialHead.setCreateBy(materialApplyhead.getCreateBy());
                            purchaseMaterialHead.setUpdateBy(materialApplyhead.getUpdateBy());

                            // Fixed starting values: freeze "0", fbk17 set to
                            // SaveTargetDataStatusEnum.NO, fbk4 to the normal category status and
                            // blocDel "0"; materialToContract later rewrites fbk4 on these same
                            // objects.
                            purchaseMaterialHead.setFreeze("0");
                            purchaseMaterialHead.setFbk5(materialApplyhead.getApplicantAccount() + "_" + materialApplyhead.getApplicantName());
                            purchaseMaterialHead.setFbk17(SaveTargetDataStatusEnum.NO.getValue());
                            purchaseMaterialHead.setFbk4(MaterialCateStatusEnum.NORMAL.getValue());
                            purchaseMaterialHead.setFbk29(materialApplyhead.getApplicationNo());
                            purchaseMaterialHead.setFbk28(entity.getId());
                            purchaseMaterialHead.setBlocDel("0");

                            // Without a default material template the heads are still built and
                            // saved, just lacking template fields, and the message is added once
                            // per item.
                            if (templateHead != null) {
                                purchaseMaterialHead.setTemplateNumber(templateHead.getTemplateNumber());
                                purchaseMaterialHead.setTemplateName(templateHead.getTemplateName());
                                purchaseMaterialHead.setTemplateVersion(templateHead.getTemplateVersion());
                                purchaseMaterialHead.setTemplateAccount(templateHead.getElsAccount());
                            } else {
                                log.error("找不到物料主数据的业务模板");
                                msgList.add("找不到物料主数据的业务模板");
                            }
                            return purchaseMaterialHead;
                        }).collect(Collectors.toList());
                        // 更新物料表企业内部编号
                        List<MaterialApplyItem> itemsToUpdate = Convert.toList(MaterialApplyItem.class, materialApplyItems);
                        // Writes the generated material numbers back to the application items by
                        // id before the heads are saved.
                        materialApplyItemService.updateBatchById(itemsToUpdate);
                        // 创建新增
                        purchaseMaterialHeadService.saveBatch(purchaseMaterialHeads);
                        // 同步合同
                        try {
                            // A failure here only lands in the message list, so the items and
                            // heads saved above stay as written by this code and the application
                            // is still marked finished.
                            materialToContract(purchaseMaterialHeads);
                        } catch (Exception e) {
                            msgList.add("物料提交到合同失败" + e.getMessage());
                        }

                    }else{
                        materialApplyhead.setApplicationStatus(MaterialApplyStatusEnum.AUDIT_REJECT.getValue());
                    }
                    // Saves the new status and flow number through the id wrapper built at the
                    // start, for approval and rejection alike.
                    materialApplyheadService.update(materialApplyhead,lambdaQueryWrapper);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a missing detailinfo, reaches the caller as
                // ELSBootException; the finally block still releases the lock.
                throw new ELSBootException(e);
            }finally {
                log.warn("释放锁");
                // Released with the same value used to take it, whether the block succeeded or
                // threw.
                redisUtil.releaseDistributedLock(redisKey, businessId);
            }
            // Built only when the lock was taken: the input comes back as data next to the
            // collected messages.
            result.put("data", data);
            result.put("message", msgList);
            return result;
        }else{
            log.warn("获取锁超时");
            // The lock for this tenant and application was not obtained within the wait time, so
            // the caller gets an error and nothing is changed.
            throw new ELSBootException(I18nUtil.translate("", "该接口正在执行中，请稍后再试！"));
        }
    }

    /**
     * 将物料数据推送到contract接口
     * @param purchaseMaterialHeads
     */
    private void materialToContract(List<PurchaseMaterialHead> purchaseMaterialHeads) {
        // 设置缓存标记
        redisUtil.set(KEY, "1", OUT_TIME);

        //原单位单位名称值转为字典编码
        String fieldName = "baseUnit";
        //同步到contract接口转化参数
        purchaseMaterialHeads.forEach(item -> {
            // KEY is first set to "1" with expiry OUT_TIME; fbk19 and fbk4 are then changed on the
            // head objects after saveBatch has already run.
            item.setFbk19("100");

            // fbk4 is flipped for the payload: "0" becomes "1", and any other value, null
            // included, becomes "0".
            String status = "1";
            if(!"0".equals(item.getFbk4())){
                status = "0";
            }
            item.setFbk4(status);
        });
        // The dictionary code comes from the material template's baseUnit field and is handed to
        // replaceUnit with the heads; this must come before toJSON so the payload carries the
        // replaced units.
        String dictCodeByTemplate = UnitUtils.getDictCodeByTemplate("material", fieldName);
        String tenant = TenantContext.getTenant();
        UnitUtils.replaceUnit(purchaseMaterialHeads, fieldName, dictCodeByTemplate);
        // The heads are serialized as a JSONArray under data and sent to saveTargetData for the
        // current tenant; exceptions propagate to the catch in processData.
        JSONArray param = (JSONArray) JSONObject.toJSON(purchaseMaterialHeads);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("data", param);
        interfaceUtil.callInterface(tenant, "saveTargetData", jsonObj);
    }


    /**
     * Fetches the unitCode dictionary for the given account and returns the value of the first
     * item whose text equals baseUnit, or an empty string when none matches.
     */
    private String keyAndValue(String baseUnit, String elsAccount) {
        List<DictDTO> unitCodeDictItems = invokeBaseRpcService.queryDictItemsByCode("unitCode", elsAccount);
        String baseUnitValue = "";
        for (DictDTO dto : unitCodeDictItems) {
            if (dto.getText().equals(baseUnit)) {
                baseUnitValue = dto.getValue();
                break;
            }
        }
        return baseUnitValue;
    }


}
