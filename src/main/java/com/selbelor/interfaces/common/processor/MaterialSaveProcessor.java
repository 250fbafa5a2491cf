/*
 * Creates or updates purchase material master data from an interface call. Each element of the
 * incoming JSON array is looked up within the current tenant by source id or material number, as
 * interfaceParam's search field selects. Elements with no match are created with the default
 * material template. Matched ones are either skipped or overwritten under the update strategy, and
 * item and meter unit lists are saved along with the head. The result echoes the input and lists
 * skip and missing-template messages.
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
import com.selbelor.interfaces.common.enumerate.SearchFieldEnum;
import com.selbelor.interfaces.common.enumerate.UpdateStrategyEnum;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.interfaces.common.vo.PurchaseMaterialVO;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;
import com.selbelor.modules.material.service.PurchaseMaterialHeadService;
import com.selbelor.modules.template.entity.TemplateHead;
import com.selbelor.modules.template.service.TemplateHeadService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MaterialSaveProcessor implements InterfaceProcessor {

	private static final Logger log = LoggerFactory.getLogger(MaterialSaveProcessor.class);
	@Resource
	private PurchaseMaterialHeadService purchaseMaterialHeadService;
	@Resource
	private TemplateHeadService templateHeadService;

	@Override
	public JSONObject processData(Object data, ElsInterfaceParam interfaceParam) {
		String elsAccount = TenantContext.getTenant();
		// data must be a JSONArray; each element maps to a PurchaseMaterialVO carrying the head
		// fields plus its item and meter unit lists.
		JSONArray dataList = (JSONArray) data;
		List<PurchaseMaterialVO> materialHeadList = dataList.toJavaList(PurchaseMaterialVO.class);
		JSONObject result = new JSONObject();
		List<String> msgList = new ArrayList<>();
		for(PurchaseMaterialVO materialVO: materialHeadList){ 
			LambdaQueryWrapper<PurchaseMaterialHead> lambdaQueryWrapper = new LambdaQueryWrapper<>();  
			lambdaQueryWrapper.eq(BaseEntity::getElsAccount, elsAccount);
			// The search field is compared with SOURCE_ID ignoring case; any other value, null
			// included, matches on material number instead.
			if(SearchFieldEnum.SOURCE_ID.getValue().equalsIgnoreCase(interfaceParam.getSearchField())){
				lambdaQueryWrapper.eq(PurchaseMaterialHead::getSourceId, materialVO.getSourceId());
			} else {
				lambdaQueryWrapper.eq(PurchaseMaterialHead::getMaterialNumber, materialVO.getMaterialNumber());
			}
			PurchaseMaterialHead materialHead = purchaseMaterialHeadService.getOne(lambdaQueryWrapper);
			if(materialHead == null){
				// A new head takes every copied VO property, is then forced into the current
				// tenant and gets the default template if one exists; saveMain runs even without a
				// template.
				materialHead = new PurchaseMaterialHead();
				BeanUtil.copyProperties(materialVO, materialHead);
				materialHead.setElsAccount(elsAccount);
				TemplateHead templateHead = templateHeadService.getDefaultOneTemplateByType("material");
				if(templateHead != null) {
					materialHead.setTemplateNumber(templateHead.getTemplateNumber());
					materialHead.setTemplateName(templateHead.getTemplateName());
					materialHead.setTemplateVersion(templateHead.getTemplateVersion());
					materialHead.setTemplateAccount(templateHead.getElsAccount());
				} else {
					log.error("找不到物料主数据的业务模板");
					msgList.add("找不到物料主数据的业务模板");
				}
				purchaseMaterialHeadService.saveMain(
					materialHead, materialVO.getPurchaseMaterialItemList(), materialVO.getPurchaseMaterialMeterUnitList());
			} else {
				// Under the ignore strategy an existing material is left untouched and only
				// reported in the messages.
				if(UpdateStrategyEnum.IGNORE.getValue().equals(interfaceParam.getUpdateStrategy())){
					log.info("物料["+ materialHead.getMaterialNumber() + "]已存在，跳过更新");
					msgList.add("物料["+ materialHead.getMaterialNumber() + "]已存在，跳过更新");
				} else {
					// Copies only non-null VO values and skips the properties named in
					// updateIgnoreFields, split on commas and spaces, so "createBy, remark" leaves
					// createBy and remark as stored.
					BeanUtil.copyProperties(
						materialVO, materialHead, CopyOptions.create().ignoreNullValue().setIgnoreProperties(StringUtils.split(interfaceParam.getUpdateIgnoreFields(), ", ")));
					// A template is filled in only when the stored head has none, so an existing
					// template survives the update.
					if(StringUtils.isBlank(materialHead.getTemplateNumber())){
						TemplateHead templateHead = templateHeadService.getDefaultOneTemplateByType("material");
						if(templateHead != null) {
							materialHead.setTemplateNumber(templateHead.getTemplateNumber());
							materialHead.setTemplateName(templateHead.getTemplateName());
							materialHead.setTemplateVersion(templateHead.getTemplateVersion());
							materialHead.setTemplateAccount(templateHead.getElsAccount());
						} else {
							log.error("找不到物料主数据的业务模板");
							msgList.add("找不到物料主数据的业务模板");
						}
					}
					purchaseMaterialHeadService.updateMain(
						materialHead, materialVO.getPurchaseMaterialItemList(), materialVO.getPurchaseMaterialMeterUnitList());
				}
			}
		}
		// Messages accumulate across all elements, so one response reports every skip and missing
		// template.
		result.put("data", data);
		result.put("message", msgList);
		return result;
	}
}
