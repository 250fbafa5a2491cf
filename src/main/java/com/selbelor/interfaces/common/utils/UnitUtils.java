/*
 * Static helpers that read unit settings through RPC services for the current tenant, taken from
 * TenantContext. Spring builds the component, and init copies the injected TemplateRpcService and
 * DictRpcService into static fields, so the static methods work only after the bean is
 * initialised. getDictCodeByTemplate finds the dictionary code set for a field in the tenant's
 * templates of a business type. replaceUnit rewrites a String field on each object of a list with
 * its dictionary text, caching texts within one call.
 */
package com.selbelor.interfaces.common.utils;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.selbelor.common.api.service.DictRpcService;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.modules.base.api.dto.TemplateConfigHeadDTO;
import com.selbelor.modules.base.api.dto.TemplateHeadDTO;
import com.selbelor.modules.base.api.service.TemplateRpcService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * @Description 单位工具类
 */
@Component
public class UnitUtils {
    @Resource
    private TemplateRpcService templateRpcService;

    @Resource
    private DictRpcService dictRpcService;
    private static TemplateRpcService templateService;
    private static DictRpcService dictService;



    @PostConstruct
    private void init() {
        // Static methods cannot reach injected instance fields, so the instances are copied here.
        // Until this runs both static references are null, and any static call throws
        // NullPointerException.
        templateService = this.templateRpcService;
        dictService = this.dictRpcService;
    }


    /**
     * 获取模板字段字典
     *
     * @param businessType
     * @param fieldName
     * @return
     */
    public static String getDictCodeByTemplate(String businessType, String fieldName) {
        // 获取单位字段对应的字典
        List<TemplateHeadDTO> templateList = templateService.getAllByAccountAndType(TenantContext.getTenant(), businessType);
        // A null or empty template list is an error, not a "no dict code" result.
        if (CollectionUtil.isEmpty(templateList)) {
            throw new RuntimeException("找不到对应的模板");
        }
        TemplateConfigHeadDTO templateConfigHeadDTO = null;
        for (TemplateHeadDTO templateHeadDTO: templateList) {
            // Loads each template's full configuration by number and version. getTemplateVersion
            // must not be null, because toString is called on it.
            TemplateHeadDTO config = templateService.getConfig(TenantContext.getTenant(), templateHeadDTO.getTemplateNumber(), templateHeadDTO.getTemplateVersion().toString());
            List<TemplateConfigHeadDTO> templateConfigHeadList = config.getTemplateConfigHeadList();
            if (CollectionUtils.isEmpty(templateConfigHeadList)) {
                continue;
            }
            // Takes the first config entry whose fieldName equals the argument. A null fieldName
            // throws here.
            templateConfigHeadDTO = templateConfigHeadList.stream().filter(item -> fieldName.equals(item.getFieldName())).findFirst().orElse(null);
            // The loop stops only on a match with a non-blank dict code; otherwise the variable is
            // overwritten by the next template. Example: if template A matches with a blank code
            // and template B has no match, the result is null. If B's config list is empty, B is
            // skipped and A's blank code is returned.
            if (templateConfigHeadDTO !=null && StringUtils.isNotBlank(templateConfigHeadDTO.getDictCode())) {
                break;
            }
        }
        if (templateConfigHeadDTO == null) {
            return null;
        } else {
            return templateConfigHeadDTO.getDictCode();
        }
    }








    /**
     * Reads the named field through its public getter get<FieldName> and writes the text back into
     * the field directly. The field must be a String declared on the object's own class, because
     * getDeclaredField does not search superclasses.
     */
    public static void replaceUnit(List<?> list, String fieldName, String baseUnitDictCode) {
        Map<String, String> unitMap = new HashMap<>();
        list.forEach(item -> {
            Class<?> aClass = item.getClass();
            try {
                Field declaredField = aClass.getDeclaredField(fieldName);
                declaredField.setAccessible(true);
                String newName = StrUtil.upperFirst(fieldName);
                Method getMethod = aClass.getMethod("get" + newName);
                String baseUnit = (String)getMethod.invoke(item);
                // unitMap keeps texts already resolved in this call, so a repeated unit code
                // queries the dictionary once. Blank results are not cached and are queried again.
                String baseUnitText = unitMap.get(baseUnit);
                // 转义基础单位
                if (StringUtils.isBlank(baseUnitText) && StringUtils.isNotBlank(baseUnitDictCode)) {
                    // The dictionary is queried only when a dict code is given. With a blank
                    // baseUnitDictCode and nothing cached, the field is left unchanged.
                    baseUnitText = dictService.queryDictTextByKey(baseUnitDictCode, baseUnit, TenantContext.getTenant());
                }
                if (StringUtils.isNotBlank(baseUnitText)) {
                    unitMap.put(baseUnit, baseUnitText);
                    declaredField.setAccessible(true);
                    declaredField.set(item,baseUnitText);
                }
            } catch (Exception e) {
                // Any reflection or RPC failure, including a missing field or getter, stops the
                // whole loop. Items already processed keep their new text.
                throw new RuntimeException(e);
            }

        });

    }
}
