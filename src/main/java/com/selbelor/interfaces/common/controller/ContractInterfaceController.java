/*
 * Exposes two endpoints that send material records to an outside system through the
 * "saveTargetData" interface: one picks a page of unsent records by filter, the other takes
 * records by id in batches of 1000. Both paths read the tenant's material templates to find the
 * dictionary code for the base unit. They then hand the records to execute, which rewrites fbk19,
 * fbk4 and the base unit and posts them as {"data": [...]}. A Redis key guards each send so that
 * only one runs at a time. execute deletes that key when it finishes, whether it succeeds or
 * fails.
 */
package com.selbelor.interfaces.common.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.common.api.service.DictRpcService;
import com.selbelor.common.api.vo.Result;
import com.selbelor.common.aspect.annotation.AutoLog;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.common.util.I18nUtil;
import com.selbelor.common.util.InterfaceUtil;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;
import com.selbelor.modules.base.api.dto.TemplateConfigHeadDTO;
import com.selbelor.modules.base.api.dto.TemplateHeadDTO;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;
import com.selbelor.modules.material.enumerate.SaveTargetDataStatusEnum;
import com.selbelor.modules.material.rpc.service.TemplateLocalRpcService;
import com.selbelor.modules.material.service.PurchaseMaterialHeadService;

import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 标的物接口
 */
@RestController
@RequestMapping("/interfaces/contract")
public class ContractInterfaceController {

	private static final Logger log = LoggerFactory.getLogger(ContractInterfaceController.class);

	/**
	 * Supplies the tenant's material templates and each template's field configuration.
	 */
	@Resource
    private TemplateLocalRpcService templateLocalRpcService;

	@Resource
    private PurchaseMaterialHeadService purchaseMaterialHeadService;
	
	@Resource
	private InterfaceUtil interfaceUtil;
	
	@Resource
	private DictRpcService dictRpcService;
	
	@Resource
	private ElsInterfaceParamService interfaceParamService;  

    @Resource
    private RedisUtil redisUtil;
    
    /**
     * Serves both as the Redis lock key and as the key of the stored paging parameters.
     */
    final String KEY="saveTargetData"; 

    /**
     * Multiplied by 1000 at each lock call, so 500000 is passed as the lock timeout.
     */
    final Long OUT_TIME=500L;
	/**
	 * 标的物保存
	 */
	@AutoLog(value = "标的物保存")
	@ApiOperation(value="标的物保存", notes="标的物保存")
	@PostMapping("/saveTargetData")
	public Result<?> saveTargetData() {
        //当前租户(公司)
        String elsAccount = TenantContext.getTenant();
		// 创建查询条件构造器
        LambdaQueryWrapper<PurchaseMaterialHead> queryWrapper = new LambdaQueryWrapper<PurchaseMaterialHead>();
        // The two fbk30 tests are grouped, so the base unit, name and template conditions restrict
        // rows whose fbk30 is NO as well as rows whose fbk30 is null.
        queryWrapper.and(wrapper -> wrapper.eq(PurchaseMaterialHead::getFbk30, SaveTargetDataStatusEnum.NO.getValue()).or()
        	.isNull(PurchaseMaterialHead::getFbk30))
        	.isNotNull(PurchaseMaterialHead::getBaseUnit)
        	.ne(PurchaseMaterialHead::getBaseUnit,"null")
            .isNotNull(PurchaseMaterialHead::getMaterialName);        
        // 获取公司公用的物料模板
		List<TemplateHeadDTO> materialTempList = templateLocalRpcService.getAllByAccountAndType(elsAccount,"material");
		// No lock has been taken yet, so this throw leaves nothing to release.
		if(CollectionUtil.isEmpty(materialTempList)) {
			throw new RuntimeException("找不到对应的模板");
		}
       //物料基本单位字典code
       String baseUnitDictCode = getDictCodeByTemplate(materialTempList, "baseUnit");       
       //添加模板查询条件
       List<String> templateNumberList = materialTempList.stream().map(TemplateHeadDTO::getTemplateNumber).collect(Collectors.toList());
       // materialTempList is non-empty here, so the IN condition is always added.
       if(CollectionUtils.isNotEmpty(templateNumberList)) {    	  
            queryWrapper.in(PurchaseMaterialHead::getTemplateNumber, templateNumberList);
	   }
		// Page number and size are stored per tenant under KEY; a missing value falls back to 1 or
		// 100.
		ElsInterfaceParam interfaceParam = interfaceParamService.getInterfaceParam(elsAccount, KEY);
		Integer pageNo = interfaceParam.getPageNo();
		if(pageNo==null) {
			pageNo=1;
		}
		Integer pageSize = interfaceParam.getPageSize();
		if(pageSize==null) {
		 pageSize=100;
		}
		// MySQL reads this as LIMIT offset,count; the offset is the page's start row, as
		// ElsInterfaceParam.getStartRow() gives it. With the defaults 1 and 100, rows 1 to 100.
		String limit="limit "+(pageNo-1)*pageSize+","+pageSize;
		// last appends the raw text at the end of the generated SQL, so it must follow every
		// condition.
		queryWrapper.last(limit);
      //批量查询待保存标的物的物料
       List<PurchaseMaterialHead> list=purchaseMaterialHeadService.list(queryWrapper);
       //检测当前保存是否已在执行中
       // The lock is taken, if free, in one step after the query has run. A held key ends the call
       // with ok and sends nothing.
       if(!redisUtil.tryLockWithTimeout(KEY,"1",OUT_TIME*1000,0L)) {
    	   /**说明之前加锁还未来得及释放,本次保存执行中,刚执行的可先不执行**/
          return Result.ok(); 
       }
       // execute deletes the lock, for an empty list too.
       execute(list, baseUnitDictCode);
       // The response is ok whether or not any record was sent.
       return Result.ok();     
	}
	
	
	/**
	 * 执行保存
	 */
	private void execute(List<PurchaseMaterialHead> list,String baseUnitDictCode) {
		// With nothing to send, only the lock is released and the outside interface is not called.
		if(CollectionUtils.isEmpty(list)) {
			/**数据为空**/
			redisUtil.del(KEY);
			return ;
		}	
		// Records are changed in place, so the JSON built below carries the new values.
		for(PurchaseMaterialHead purchaseMaterialHead:list) {
			 /**fbk19 设为 100**/
			purchaseMaterialHead.setFbk19("100");
			String status="1";
			// Flips the flag: "0" becomes "1", while "1", null or any other value becomes "0".
			if(!"0".equals(purchaseMaterialHead.getFbk4())) {
				  status="0";
			 }
			purchaseMaterialHead.setFbk4(status);
		}
	    //将物料基本单位替换为字典文件值
        replaceUnit(list, baseUnitDictCode);
		// fastjson turns a List into a JSONArray, so the cast holds.
		JSONArray param = (JSONArray)JSONObject.toJSON(list);		
        //封装为json格式
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("data", param);
        try {
        	interfaceUtil.callInterface(TenantContext.getTenant(), "saveTargetData", jsonObj);
		} catch (Exception e) {
			// Only the message of the cause is kept; the finally block still frees the lock.
			throw new ELSBootException(e.getMessage());
		}finally {
			  /**删除,释放锁**/
			  redisUtil.del(KEY);
		}
	}
	
	/**
	 * Caches one lookup per unit. A unit with a blank dictionary code, or with no dictionary text,
	 * is sent as it is; for example "KG" stays "KG".
	 */
	private void replaceUnit(List<PurchaseMaterialHead> list,String baseUnitDictCode) {
		// Keyed by the original unit; it caches the fallback too, so a repeated unit never
		// triggers a second query.
		Map<String, String> unitMap = new HashMap<>();
		list.forEach(item -> {
			String baseUnit = item.getBaseUnit();
			String baseUnitText = unitMap.get(baseUnit);
			// The dictionary is queried only when nothing is cached and a code exists; for
			// ["KG","KG"] it is queried once.
			if(StringUtils.isBlank(baseUnitText) && StringUtils.isNotBlank(baseUnitDictCode)) {
				baseUnitText = dictRpcService.queryDictTextByKey(baseUnitDictCode, baseUnit, TenantContext.getTenant());
			}
			if(StringUtils.isBlank(baseUnitText)) {
				baseUnitText = baseUnit;
			}
			unitMap.put(baseUnit, baseUnitText);
			// Overwrites the record's unit, so the payload carries the dictionary text.
			item.setBaseUnit(baseUnitText);		
		});		
	}
	
    /**
     * Walks the templates in order and stops at the first field named fieldName that has a
     * non-blank dict code. If none has one, the result comes from the last template that has any
     * config. That result can be null or a blank code.
     */
    private String getDictCodeByTemplate(List<TemplateHeadDTO> materialTempList, String fieldName) {
    	if(CollectionUtils.isEmpty(materialTempList)) {
    		return null;
    	}    	
		TemplateConfigHeadDTO templateConfigHeadDTO = null;
		for(TemplateHeadDTO templateHeadDTO : materialTempList) {
			// The version object is passed in its string form.
			TemplateHeadDTO config = templateLocalRpcService.getConfig(TenantContext.getTenant(), templateHeadDTO.getTemplateNumber(), templateHeadDTO.getTemplateVersion().toString());
			List<TemplateConfigHeadDTO> templateConfigHeadList = config.getTemplateConfigHeadList();
			if(CollectionUtils.isEmpty(templateConfigHeadList)) {
				continue;
			}    		
    		// A template without the field resets the match to null, discarding a match found in
    		// an earlier template.
    		templateConfigHeadDTO = templateConfigHeadList.stream().filter(item -> fieldName.equals(item.getFieldName())).findFirst().orElse(null);
    		if(templateConfigHeadDTO != null && StringUtils.isNotBlank(templateConfigHeadDTO.getDictCode())) {
    			break;
    		}
		}
		if(templateConfigHeadDTO != null) {    			
			return templateConfigHeadDTO.getDictCode();
		}		
		return null;
	}
	
	
	/**
	 * 根据传入的物料ids进行更新
	 */
	@AutoLog(value = "标的物保存")
	@ApiOperation(value="标的物保存", notes="标的物保存")
	@PostMapping("/saveTargetDataForId")
	public Result<?> saveTargetDataForId(@RequestBody List<String> idList) {
		// Returns before any lock, so a null or empty body sends nothing.
		if(CollectionUtil.isEmpty(idList)) {
			return Result.ok();
		}
		//idList每次只处理1000条数据
        int size = idList.size();
        // Example: 2500 ids give degree 2, so batches 0–1000 and 1000–2000 are sent, then the tail
        // 2000–2500. With exactly 2000 ids there is no tail.
        int num = 1000;
        if (size > num) {
            int degree = size / num;
            for (int i = 1; i <= degree; i++) {		
                int to = num * i;
                int from = to - num;
                // subList is a view of the request list; each batch takes and frees the lock in
                // turn.
                List<String> currList = idList.subList(from, to);
                getTarget(currList);              	
            }
            int product = degree * num;
            if (size > product) {                
                List<String> currList = idList.subList(product, size);
                getTarget(currList);
            }
        }else {
        	// 1000 ids or fewer go out as a single batch.
        	getTarget(idList);
        }
    
		return Result.ok();  
	}
	
	/**
	 * Takes the lock, or fails while another save holds it. A missing template throws out of every
	 * remaining batch, and the lock is left to expire. An error from execute fails the request, and
	 * later batches are not sent.
	 */
	private void getTarget(List<String> currList) {
		if(CollectionUtil.isEmpty(currList)) {
			return;
		}		
		 /**加锁**/
        if(!redisUtil.tryLockWithTimeout(KEY,"1",OUT_TIME*1000,0L)) {
        	// The message goes through I18nUtil.translate before it is thrown.
        	throw new ELSBootException(I18nUtil.translate("", "该接口正在执行中，请稍后再试！"));
        }
        // 创建查询条件构造器
        LambdaQueryWrapper<PurchaseMaterialHead> queryWrapper = new LambdaQueryWrapper<PurchaseMaterialHead>();
        // Only the ids in this batch are loaded, with none of the page filters used by
        // saveTargetData.
        queryWrapper.in(BaseEntity::getId, currList);
        List<PurchaseMaterialHead> list=purchaseMaterialHeadService.list(queryWrapper);
		// 获取公司公用的物料模板
		List<TemplateHeadDTO> materialTempList = templateLocalRpcService.getAllByAccountAndType(TenantContext.getTenant(),"material");
		if(CollectionUtil.isEmpty(materialTempList)) {
			throw new RuntimeException("找不到对应的模板");
		}
        //物料基本单位字典code
        String baseUnitDictCode = getDictCodeByTemplate(materialTempList, "baseUnit");  
		try {
			execute(list, baseUnitDictCode);
		} catch (Exception e) {
			// execute has already freed the lock here; the message is logged at info level and
			// thrown again.
			log.info("saveTargetException------>{}",e.getMessage());
			throw new ELSBootException(e.getMessage());
		}		
		
	}
	
}
