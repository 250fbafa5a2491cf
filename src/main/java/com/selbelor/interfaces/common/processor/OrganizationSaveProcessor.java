/*
 * Imports organization records for the current tenant from a JSON array, matching each stored row
 * first by category code plus sourceId and, failing that, by category code plus org code. A match
 * on code alone with a different sourceId is logged and skipped. A sourceId match is updated
 * unless the interface's update strategy is IGNORE, or deleted when the merged record carries
 * deleted = 1; with no match a new record is inserted unless it is flagged deleted. Records
 * without a template get the default template of type org, and updateExecutiveLevel fills the
 * hierarchy level before each write.
 */
package com.selbelor.interfaces.common.processor;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.enumerate.UpdateStrategyEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.modules.org.entity.PurchaseOrganizationInfo;
import com.selbelor.modules.org.service.PurchaseOrganizationInfoService;
import com.selbelor.modules.template.entity.TemplateHead;
import com.selbelor.modules.template.service.TemplateHeadService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 写入公司信息的公共类
 */
@Service
public class OrganizationSaveProcessor implements InterfaceProcessor {

    private static final Logger log = LoggerFactory.getLogger(OrganizationSaveProcessor.class);

    @Resource
    private TemplateHeadService templateHeadService;

    @Autowired
    private PurchaseOrganizationInfoService purchaseOrganizationInfoService;

    @Override
    public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
        // The tenant is read once from TenantContext, so it must be set before this call; every
        // query below and every inserted row use it.
        String elsAccount = TenantContext.getTenant();
        JSONArray dataList = (JSONArray) data;
        List<PurchaseOrganizationInfo> headList = dataList.toJavaList(PurchaseOrganizationInfo.class);

        JSONObject result = new JSONObject();
        List<String> msgList = new ArrayList<>();
        for (PurchaseOrganizationInfo headVO: headList) {
            // An incoming parent id of "0" means no parent and is stored as null, so the level
            // calculation treats the record as a root.
            if ("0".equals(headVO.getSuperExecutiveId())) {
                headVO.setSuperExecutiveId(null);
            }
            if ("0".equals(headVO.getSuperBusinessId())) {
                headVO.setSuperBusinessId(null);
            }
            LambdaQueryWrapper<PurchaseOrganizationInfo> lambdaQueryWrapper = new LambdaQueryWrapper<>();
            lambdaQueryWrapper.eq(BaseEntity::getElsAccount, elsAccount)
                    .eq(PurchaseOrganizationInfo::getOrgCategoryCode, headVO.getOrgCategoryCode())
                    .eq(PurchaseOrganizationInfo::getSourceId, headVO.getSourceId());
            // Both lookups are scoped to tenant and category code, so equal source ids or codes in
            // other categories do not match.
            PurchaseOrganizationInfo head = purchaseOrganizationInfoService.getOne(lambdaQueryWrapper);

            // 按sourceId未找到时，再按编码校验一次
            if (head == null && StringUtils.isNotBlank(headVO.getOrgCode())) {
                lambdaQueryWrapper = new LambdaQueryWrapper<>();
                lambdaQueryWrapper.eq(BaseEntity::getElsAccount, elsAccount)
                        .eq(PurchaseOrganizationInfo::getOrgCategoryCode, headVO.getOrgCategoryCode())
                        .eq(PurchaseOrganizationInfo::getOrgCode, headVO.getOrgCode())
                        .last("limit 1");
                // limit 1 keeps getOne to a single row even if several rows share the code.
                head = purchaseOrganizationInfoService.getOne(lambdaQueryWrapper);
                // 不执行更新，进行报错提示
                if (head != null) {
                    log.error("存在编号重复但sourceId不同的记录：" + headVO.getOrgCategoryCode() + "-" + headVO.getOrgCode());
                    // Such a record is neither updated nor inserted, and the skip is only logged,
                    // not added to the returned messages.
                    continue;
                }
            }

            if (head != null) {
                // 更新策略为忽略时，直接跳过该记录
                if (UpdateStrategyEnum.IGNORE.getValue().equals(interfaceParam.getUpdateStrategy())) {
                    log.info("物料[" + head.getOrgCode() +"]已存在，跳过更新");
                    msgList.add("物料[" + head.getOrgCode() +"]已存在，跳过更新");
                    continue;
                }
                // 已存在则更新，否则写入
                BeanUtil.copyProperties(headVO, head, CopyOptions.create().ignoreNullValue().
                        setIgnoreProperties(StringUtils.split(interfaceParam.getUpdateIgnoreFields(), ", ")));

                if (StringUtils.isBlank(head.getTemplateNumber())) { // 业务模板为空时重新匹配业务模板
                    TemplateHead templateHead = templateHeadService.getDefaultOneTemplateByType("org");
                    if (templateHead != null) {
                        head.setTemplateNumber(templateHead.getTemplateNumber());
                        head.setTemplateName(templateHead.getTemplateName());
                        head.setTemplateVersion(templateHead.getTemplateVersion());
                        head.setTemplateAccount(templateHead.getElsAccount());
                    } else {
                        log.error("找不到物料主数据的业务模板");
                        msgList.add("找不到物料主数据的业务模板");
                    }
                }

                updateExecutiveLevel(head);
                head.setUpdateTime(new Date());
                // 判定更新的记录是否是删除状态
                if (head.getDeleted().intValue() == 1) {
                    purchaseOrganizationInfoService.delPurchaseOrganizationInfo(head.getId());
                } else {
                    purchaseOrganizationInfoService.updatePurchaseOrganizationInfo(head);
                }
            } else {
                // A new record that arrives already deleted is dropped instead of being inserted.
                if (headVO.getDeleted().intValue() == 1) {
                    continue;
                }
                head = new PurchaseOrganizationInfo();
                BeanUtil.copyProperties(headVO, head);
                head.setElsAccount(elsAccount);
                TemplateHead templateHead = templateHeadService.getDefaultOneTemplateByType("org");
                if (templateHead != null) {
                    head.setTemplateNumber(templateHead.getTemplateNumber());
                    head.setTemplateName(templateHead.getTemplateName());
                    head.setTemplateVersion(templateHead.getTemplateVersion());
                    head.setTemplateAccount(templateHead.getElsAccount());
                } else {
                    log.error("找不到物料主数据的业务模板");
                    msgList.add("找不到物料主数据的业务模板");
                }
                updateExecutiveLevel(head);
                purchaseOrganizationInfoService.savePurchaseOrganizationInfo(head);
            }
        }

        // The original input is returned unchanged next to the messages; records skipped for
        // duplicate codes leave no entry here.
        result.put("data", data);
        result.put("message", msgList);
        return result;
    }

    /**
     * 更新 执行部门层级
     *
     * @param head
     */
    private void updateExecutiveLevel(PurchaseOrganizationInfo head) {
        // Only a blank level is computed. A record with no parent id, or with "0", becomes level
        // 1; otherwise the level is one more than the parent's, so a parent at "2" gives "3". A
        // parent without a level is resolved first by recursing up the superExecutiveId chain and
        // is saved with updateById before the child uses it. If the parent row is missing or still
        // has no level, the child's level stays blank. Levels must be integer strings for
        // Integer.parseInt.
        if (StringUtils.isBlank(head.getExecutiveLevel())) {
            if (!"0".equals(head.getSuperExecutiveId()) && !StringUtils.isBlank(head.getSuperExecutiveId())) {
                PurchaseOrganizationInfo parent = purchaseOrganizationInfoService.getById(head.getSuperExecutiveId());
                if (parent != null) {
                    if (StringUtils.isBlank(parent.getExecutiveLevel())) {
                        updateExecutiveLevel(parent);
                        if (StringUtils.isNotBlank(parent.getExecutiveLevel())) {
                            purchaseOrganizationInfoService.updateById(parent);
                            head.setExecutiveLevel(String.valueOf(Integer.parseInt(parent.getExecutiveLevel()) + 1));
                        }
                    } else {
                        head.setExecutiveLevel(String.valueOf(Integer.parseInt(parent.getExecutiveLevel()) + 1));
                    }
                }
            } else {
                head.setExecutiveLevel("1");
            }
        }
    }
}
