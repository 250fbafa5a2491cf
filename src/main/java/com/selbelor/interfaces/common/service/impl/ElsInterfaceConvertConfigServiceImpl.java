/*
 * Keeps per-tenant conversion rules as flat rows, each with a node name, parent name, type and
 * value, and maps a source JSON onto a new structure from them. getInterfaceConvertConfig loads
 * the rows for a tenant and code, rejects ambiguous parent names, and links children under the row
 * whose parent is [root]. convertJson walks that tree through getJsonObject and getJsonArray.
 * These recurse per child: list and object nodes pick a sub-source, constant and variable nodes
 * write fixed or context values, and leaf nodes read a value through getNodeValue. Each leaf value
 * then passes through a dictionary, a prefix and suffix, and an optional converter bean.
 */
package com.selbelor.interfaces.common.service.impl;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.common.system.vo.LoginUser;
import com.selbelor.common.util.I18nUtil;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.common.util.SysUtil;
import com.selbelor.interfaces.common.entity.ElsInterfaceConvertConfig;
import com.selbelor.interfaces.common.enumerate.JsonNodeTypeEnum;
import com.selbelor.interfaces.common.mapper.ElsInterfaceConvertConfigMapper;
import com.selbelor.interfaces.common.service.ElsInterfaceConvertConfigService;
import com.selbelor.interfaces.common.service.InterfaceConverter;
import com.selbelor.modules.org.entity.PurchaseOrganizationInfo;
import com.selbelor.modules.org.service.PurchaseOrganizationInfoService;
import com.jayway.jsonpath.JsonPath;

import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * @Description: 接口自定义转换规则表
 */
@Service
public class ElsInterfaceConvertConfigServiceImpl
        extends
        BaseServiceImpl<ElsInterfaceConvertConfigMapper, ElsInterfaceConvertConfig> implements ElsInterfaceConvertConfigService {

    private static final Logger log = LoggerFactory.getLogger(ElsInterfaceConvertConfigServiceImpl.class);

    /**
     * Used both as the parent marker of the root row and as a path prefix that reads from the
     * whole input.
     */
    private static final String ROOT_KEY = "[root]";
    /**
     * Path prefix that reads a leaf from the enclosing source object instead of the current one.
     */
    private static final String PARENT_KEY = "[parent].";
    /**
     * Dictionary key whose value replaces any leaf value not found in the dictionary.
     */
    private static final String DEFAULT_KEY = "[DEFAULT]";

    @Override
    public void add(ElsInterfaceConvertConfig elsInterfaceConvertConfig) {
        this.baseMapper.insert(elsInterfaceConvertConfig);
    }

    @Override
    public void edit(ElsInterfaceConvertConfig elsInterfaceConvertConfig) {
        // updateById returns the number of rows changed. A count of 0 is reported as stale data,
        // and Spring's Assert throws IllegalArgumentException.
        int count = this.baseMapper.updateById(elsInterfaceConvertConfig);
        Assert.isTrue(count != 0, I18nUtil.translate("i18n_alert_APWFIKXWVVVXVSDJHrW_2fe92d52", "当前数据已失效，请重新刷新后提交更改！"));
    }

    @Override
    public void delete(String id) {
        this.baseMapper.deleteById(id);
    }

    @Override
    public void deleteBatch(List<String> idList) {
        this.baseMapper.deleteBatchIds(idList);
    }

    /**
     * 取得当前租户的接口转换配置信息
     */
    @Override
    public ElsInterfaceConvertConfig getInterfaceConvertConfig(String elsAccount, String configCode) {
        List<ElsInterfaceConvertConfig> convertConfigList = this.lambdaQuery()
                .eq(ElsInterfaceConvertConfig::getElsAccount, elsAccount)
                .eq(ElsInterfaceConvertConfig::getConfigCode, configCode)
                .list();
        // An empty rule set for the tenant and code is an error rather than an empty result.
        if (convertConfigList.size() == 0) {
            throw new ELSBootException("找不到转换配置：" + configCode);
        }
        Set<String> nodeKeySet = new HashSet<>();
        Set<String> parentKeySet = new HashSet<>();
        // A repeated name is rejected when any row names it as its parent. Leaf names may repeat.
        convertConfigList.forEach(convertConfig -> parentKeySet.add(convertConfig.getParent()));
        for (ElsInterfaceConvertConfig convertConfig : convertConfigList) {
            if (nodeKeySet.contains(convertConfig.getNodeName()) && parentKeySet.contains(convertConfig.getNodeName())) {
                throw new ELSBootException("存在重复的节点名称：" + convertConfig.getNodeName());
            } else {
                nodeKeySet.add(convertConfig.getNodeName());
            }
        }
        ElsInterfaceConvertConfig rootConfig = null;
        // Only the first row whose parent is [root] is used. Any later one is ignored.
        for (ElsInterfaceConvertConfig configVO : convertConfigList) {
            if (ROOT_KEY.equals(configVO.getParent())) {
                rootConfig = configVO;
                // Children are linked into the freshly loaded rows, so each call builds its own
                // tree.
                this.getChildrenConfig(rootConfig, convertConfigList);
                break;
            }
        }
        if (rootConfig == null) {
            throw new ELSBootException("找不到根节点配置，根节点的parent必须为" + ROOT_KEY + "：" + configCode);
        }
        return rootConfig;
    }

    /**
     * 转换接口数据
     */
    @Override
    public Object convertJson(String elsAccount, String configCode, Object srcJson) {
        ElsInterfaceConvertConfig convertConfig = this.getInterfaceConvertConfig(elsAccount, configCode);
        if (ROOT_KEY.equals(convertConfig.getParent())) {
            // The output keeps the form of the input: a String comes back as a JSON string, and a
            // parsed value comes back parsed. A root type other than list or object falls through
            // to return null.
            if (JsonNodeTypeEnum.LIST.getValue().equals(convertConfig.getType())) {
                if (srcJson instanceof String) {
                    JSONArray srcArray = JSON.parseArray((String) srcJson);
                    JSONArray desArray = getJsonArray(srcArray, convertConfig, null, srcArray);
                    return desArray.toJSONString();
                } else {
                    // Non-string input must already be a JSONArray for a list root, or a
                    // JSONObject for an object root.
                    JSONArray srcArray = (JSONArray) srcJson;
                    JSONArray desArray = getJsonArray(srcArray, convertConfig, null, srcArray);
                    return desArray;
                }
            } else if (JsonNodeTypeEnum.OBJECT.getValue().equals(convertConfig.getType())) {
                if (srcJson instanceof String) {
                    JSONObject srcObject = JSON.parseObject((String) srcJson);
                    JSONObject desObject = getJsonObject(srcObject, convertConfig, null, srcObject);
                    return desObject.toJSONString();
                } else {
                    JSONObject srcObject = (JSONObject) srcJson;
                    JSONObject desObject = getJsonObject(srcObject, convertConfig, null, srcObject);
                    return desObject;
                }
            }
        } else {
            throw new ELSBootException("根节点的parent值必须为：" + ROOT_KEY);
        }
        return null;
    }

    /**
     * 为节点添加子节点
     */
    private void getChildrenConfig(ElsInterfaceConvertConfig parentConfig, List<ElsInterfaceConvertConfig> configVOList) {
        // Children are matched by name across every row in list order. Parent links must not loop
        // back, since each match recurses into the child's own children.
        for (ElsInterfaceConvertConfig configVO : configVOList) {
            if (parentConfig.getNodeName().equals(configVO.getParent())) {
                parentConfig.getChildren().add(configVO);
                this.getChildrenConfig(configVO, configVOList);
            }
        }
    }

    /**
     * The output key is the text before the first ':' or '@'. For example, "items:a" and "items@b"
     * both write the key "items", while their node names stay distinct.
     */
    public static String getNodeName(String nodeName) {
        String[] arr = nodeName.replaceAll(":", "@").split("@");
        return arr[0];
    }

    /**
     * srcObject is the current source, parentObject is the source one level up and is read by
     * [parent]. paths, and root is the whole input, read by [root] paths.
     */
    public static JSONObject getJsonObject(JSONObject srcObject, ElsInterfaceConvertConfig objectConfig, JSONObject parentObject, Object root) {
        // A LinkedHashMap keeps output keys in the order of the child rules.
        JSONObject desObject = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < objectConfig.getChildren().size(); i++) {
            ElsInterfaceConvertConfig childConfig = objectConfig.getChildren().get(i);
            if (JsonNodeTypeEnum.LIST.getValue().equals(childConfig.getType())) {
                JSONArray srcArray = null;
                String pathExpr = childConfig.getNodeValue();
                // A blank value turns the current source into a one-element list. A list node can
                // therefore be built from a single object.
                if (StringUtils.isBlank(pathExpr)) {
                    srcArray = new JSONArray();
                    srcArray.add(srcObject);
                } else {
                    if (pathExpr.startsWith("$.")) {
                        // The path must resolve to an array. Values are copied into fastjson through
                        // a JSON string, whether JsonPath returns a new array or the stored one.
                        Object array = JsonPath.read(srcObject, pathExpr);
                        srcArray = JSON.parseArray(JSON.toJSONString(array));
                    } else {
                        // A missing key or a missing source object gives null, which getJsonArray
                        // turns into an empty array.
                        srcArray = srcObject == null ? null : srcObject.getJSONArray(childConfig.getNodeValue());
                    }
                }
                // The current source becomes the parent object for every item built in the list.
                JSONArray desArray = getJsonArray(srcArray, childConfig, srcObject, root);
                desObject.put(getNodeName(childConfig.getNodeName()), desArray);
            } else if (JsonNodeTypeEnum.OBJECT.getValue().equals(childConfig.getType())) {
                JSONObject srcObjectChild = null;
                String pathExpr = childConfig.getNodeValue();
                // A blank value makes the nested object read from the same source, so fields can
                // be regrouped without moving down a level.
                if (StringUtils.isBlank(pathExpr)) {
                    srcObjectChild = srcObject;
                } else {
                    if (pathExpr.startsWith("$.")) {
                        Object object = JsonPath.read(srcObject, pathExpr);
                        srcObjectChild = JSON.parseObject(JSON.toJSONString(object));
                    } else if (pathExpr.startsWith(ROOT_KEY)) {
                        if (ROOT_KEY.equals(pathExpr)) {
                            srcObjectChild = (JSONObject) root;
                        } else {
                            pathExpr = pathExpr.replace(ROOT_KEY, "$");
                            Object object = JsonPath.read(root, pathExpr);
                            srcObjectChild = JSON.parseObject(JSON.toJSONString(object));
                        }
                    } else {
                        // A missing key, or a missing source object, passes null down as the child's
                        // source.
                        srcObjectChild = srcObject == null ? null : srcObject.getJSONObject(childConfig.getNodeValue());
                    }
                }
                // The current source becomes the parent object of the nested one.
                JSONObject desObjectChild = getJsonObject(srcObjectChild, childConfig, srcObject, root);
                desObject.put(getNodeName(childConfig.getNodeName()), desObjectChild);
            } else if (JsonNodeTypeEnum.CONST.getValue().equals(childConfig.getType())) {
                // Constants are written exactly as stored, as strings.
                desObject.put(getNodeName(childConfig.getNodeName()), childConfig.getNodeValue());
            } else if (JsonNodeTypeEnum.VARIABLE.getValue().equals(childConfig.getType())) {
                // An unrecognised variable expression yields null.
                String nodeValue = parseVariable(childConfig.getNodeValue());
                desObject.put(getNodeName(childConfig.getNodeName()), nodeValue);
            } else {
                // A null result leaves the key out entirely, while a blank path writes an empty
                // string.
                Object desValue = getNodeValue(srcObject, childConfig.getNodeValue(), parentObject, root);
                if (desValue != null) {
                    Map<String, String> dictMap = childConfig.getDictMap();
                    if (dictMap != null) {
                        // Lookup uses the value as read. A number 1 does not match a dictionary
                        // key "1", so it falls to [DEFAULT] if one exists and is otherwise kept
                        // unchanged.
                        if (dictMap.containsKey(desValue)) {
                            desValue = dictMap.get(desValue);
                        } else if (dictMap.containsKey(DEFAULT_KEY)) {
                            desValue = dictMap.get(DEFAULT_KEY);
                        }
                    }
                    // A prefix and suffix are added only to non-blank values, and doing so makes
                    // the value a String. For example, 42 with prefix "PO-" becomes "PO-42".
                    if (desValue != null && StringUtils.isNotBlank(String.valueOf(desValue))) {
                        if (StringUtils.isNotBlank(childConfig.getPrefix())) {
                            desValue = childConfig.getPrefix() + desValue;
                        }
                        if (StringUtils.isNotBlank(childConfig.getSuffix())) {
                            desValue = desValue + childConfig.getSuffix();
                        }
                    }
                    // The converter runs after the dictionary, prefix and suffix, including on
                    // blank values. Its result is stored even when it is null.
                    if (StringUtils.isNotBlank(childConfig.getConverter())) {
                        desValue = callConverter(desValue, childConfig.getConverter());
                    }
                    desObject.put(getNodeName(childConfig.getNodeName()), desValue);
                }
            }
        }
        return desObject;
    }

    /**
     * converter is a Spring bean name. When no bean is returned, the error is logged and the field
     * gets null.
     */
    private static Object callConverter(Object value, String converter) {
        Object result = null;
        InterfaceConverter service = SpringContextUtils.getBean(converter, InterfaceConverter.class);
        if (service != null) {
            result = service.convertData(value);
        } else {
            log.error("找不到匹配的处理类：" + converter);
        }
        return result;
    }

    /**
     * Only whole-string matches are recognised, with no surrounding text. Dates use hutool
     * formatting of the current moment, and user values come from the logged-in user.
     */
    private static String parseVariable(String nodeValueExpr) {
        String nodeValue = null;
        if ("${current_date}".equals(nodeValueExpr)) {
            nodeValue = DateUtil.format(new Date(), "yyyy-MM-dd");
        } else if ("${current_time}".equals(nodeValueExpr)) {
            nodeValue = DateUtil.format(new Date(), "HH:mm:ss");
        } else if ("${current_datetime}".equals(nodeValueExpr)) {
            nodeValue = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
        } else if ("${user_source_id}".equals(nodeValueExpr)) {
            LoginUser user = SysUtil.getLoginUser();
            nodeValue = user.getSourceId();
        } else if ("${user_account}".equals(nodeValueExpr)) {
            LoginUser user = SysUtil.getLoginUser();
            nodeValue = user.getSubAccount();
        } else if ("${user_name}".equals(nodeValueExpr)) {
            LoginUser user = SysUtil.getLoginUser();
            nodeValue = user.getRealname();
        } else if ("${user_department}".equals(nodeValueExpr) || "${user_org}".equals(nodeValueExpr)) {
            LoginUser user = SysUtil.getLoginUser();
            nodeValue = user.getOrgCode();
        } else if ("${user_department_source_id}".equals(nodeValueExpr) || "${user_org_source_id}".equals(nodeValueExpr)) {
            LoginUser user = SysUtil.getLoginUser();
            // The organisation code is used as the primary key when looking up the source id. A
            // blank code or a missing row gives null.
            if (StringUtils.isNotBlank(user.getOrgCode())) {
                PurchaseOrganizationInfoService purchaseOrganizationInfoService = SpringContextUtils
                        .getBean(PurchaseOrganizationInfoService.class);
                PurchaseOrganizationInfo organizationInfo = purchaseOrganizationInfoService.getById(user.getOrgCode());
                if (organizationInfo != null) {
                    nodeValue = organizationInfo.getSourceId();
                }
            }
        } else if ("${user_company}".equals(nodeValueExpr)) {
            LoginUser user = SysUtil.getLoginUser();
            nodeValue = user.getCompanyCode();
        } else if ("${user_company_source_id}".equals(nodeValueExpr)) {
            LoginUser user = SysUtil.getLoginUser();
            // Same lookup as for the organisation, keyed by the company code.
            if (StringUtils.isNotBlank(user.getCompanyCode())) {
                PurchaseOrganizationInfoService purchaseOrganizationInfoService = SpringContextUtils
                        .getBean(PurchaseOrganizationInfoService.class);
                PurchaseOrganizationInfo organizationInfo = purchaseOrganizationInfoService.getById(user.getCompanyCode());
                if (organizationInfo != null) {
                    nodeValue = organizationInfo.getSourceId();
                }
            }
        }
        return nodeValue;
    }

    /**
     * Every source element is combined with every child rule. For example, 3 elements and 2 child
     * rules give 6 objects in the order e1r1, e1r2, e2r1, and so on. A null source gives an empty
     * array.
     */
    public static JSONArray getJsonArray(JSONArray srcArray, ElsInterfaceConvertConfig convertConfig, JSONObject parentObject, Object root) {
        JSONArray desArray = new JSONArray();
        if (srcArray == null) {
            return desArray;
        }
        for (int i = 0; i < srcArray.size(); i++) {
            // Elements must be objects, or be convertible to JSONObject.
            JSONObject srcObject = srcArray.getJSONObject(i);
            for (ElsInterfaceConvertConfig objectConfig : convertConfig.getChildren()) {
                JSONObject desObject = getJsonObject(srcObject, objectConfig, parentObject, root);
                desArray.add(desObject);
            }
        }
        return desArray;
    }

    /**
     * Examples: "code" reads the key code from the current source, "[parent].code" reads it from
     * parentObject, and "[root]code" reads it from the whole input. "$.a.b" is used as given. Any
     * read failure, such as a missing path or a null source, is printed and gives null, which
     * leaves the key out.
     */
    public static Object getNodeValue(JSONObject srcObject, String pathExpr, JSONObject parentObject, Object root) {
        Object value = null;
        boolean isFromParent = false;
        boolean isFromRoot = false;
        try {
            if (StringUtils.isBlank(pathExpr)) {
                return "";
            }
            // 处理带parent前缀的路径表达式
            if (pathExpr.startsWith(PARENT_KEY)) {
                pathExpr = "$['" + pathExpr.substring(PARENT_KEY.length()) + "']";
                isFromParent = true;
            } else {
                if (pathExpr.startsWith(ROOT_KEY)) {
                    pathExpr = "$['" + pathExpr.substring(ROOT_KEY.length()) + "']";
                    isFromRoot = true;
                } else {
                    if (!pathExpr.startsWith("$.")) {
                        // The bracket form treats the whole string as one key, so "a.b" reads a
                        // key literally named "a.b" rather than a nested field.
                        pathExpr = "$['" + pathExpr + "']";
                    }
                }
            }

            if (isFromParent) {
                value = JsonPath.read(parentObject, pathExpr);
            } else if (isFromRoot) {
                value = JsonPath.read(root, pathExpr);
            } else {
                value = JsonPath.read(srcObject, pathExpr);
            }
        } catch (Exception e) {
            // The exception is only printed, and value stays null.
            e.printStackTrace();
        }
        return value;
    }
}
