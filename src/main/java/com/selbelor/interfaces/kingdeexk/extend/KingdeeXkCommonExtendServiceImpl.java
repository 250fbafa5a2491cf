/*
 * Builds and post-processes one page of a form query against an external ERP API. before reads an
 * ElsInterfaceParam passed as the untyped custom argument and builds a QueryParam. Its filter is
 * either an exact document-number match or a time window, and it stores the QueryParam under
 * "body" in the request object. after names the positional result rows through KingdeeXkUtils,
 * sets hasMore, maps the rows through the tenant's convert config, and hands them to the Spring
 * bean named by handlerBean. Both methods write flags (queryByNumber, hasMore) back onto the same
 * parameter object, so the caller reads them after each call.
 */
package com.selbelor.interfaces.kingdeexk.extend;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.Assert;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.ElsInterfaceConvertConfigService;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.interfaces.kingdeexk.utils.KingdeeXkUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;
import com.kingdee.bos.webapi.sdk.QueryParam;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**  
 * @Description: 金蝶星空服务端拉取接口自定义开发扩展实现类   
 */
@Service
@Slf4j
public class KingdeeXkCommonExtendServiceImpl implements InterfaceCustomExtendRpcService {

	/**
	 * Maps raw rows to the target structure using a convert-config code looked up per tenant.
	 */
	@Resource
    private ElsInterfaceConvertConfigService convertConfigService;

	@Override
	public JSONObject before(JSONObject obj,Object custom) {
        // custom must be an ElsInterfaceParam, or the cast throws ClassCastException.
        ElsInterfaceParam interfaceParam = (ElsInterfaceParam) custom;
        JSONObject param = interfaceParam.getParam();
		//封装查询参数
        QueryParam queryParam = new QueryParam();
        queryParam.setFormId(interfaceParam.getFormId());
        // The comma-separated field keys also fix the column order of the returned rows, which
        // after() relies on to name each value.
        queryParam.setFieldKeys(interfaceParam.getFieldKeys());
        //过滤条件排除有几个特殊情况
        //1>按时间查询，无论是否有条件都包含
        //2>按业务单号查询，那无论时间条件是否存在都舍弃，只用一个业务单号条件
        StringBuffer sb = new StringBuffer();

        // A non-blank value under the SRM key field wins and the time window is then dropped.
        // Example: with ERP key field FBillNo and value PO'1, the filter becomes FBillNo =
        // 'PO''1', because single quotes are doubled to keep the value one string literal.
        if(param.containsKey(interfaceParam.getSrmKeyField()) && !StringUtils.isBlank(param.getString(interfaceParam.getSrmKeyField()))){
            //按业务单号拉取数据
            sb.append(interfaceParam.getErpKeyField()).append(" = '").append(param.getString(interfaceParam.getSrmKeyField()).replace("'", "''")).append("'");
            // Marks this run as a single-document pull rather than a ranged one.
            interfaceParam.setQueryByNumber(true);
        } else {
            //按开始、结束时间拉取数据
            sb.append(interfaceParam.getErpDateField()).append(" >= '")
                    .append(DateUtil.format(interfaceParam.getStartTime(),"yyyy-MM-dd HH:mm:ss"))
                    .append("'");
            // Without an end time the window is open-ended and only the >= start bound is sent.
            if (interfaceParam.getEndTime() != null) {
                sb.append(" and ").append(interfaceParam.getErpDateField()).append(" <= '")
                        .append(DateUtil.format(interfaceParam.getEndTime(),"yyyy-MM-dd HH:mm:ss"))
                        .append("'");
            }
        }
        // The extra condition is appended verbatim after a space, so it must supply its own
        // connector, such as a leading "and".
        if(StringUtils.isNotBlank(interfaceParam.getExtraCondition()))
            sb.append(" ").append(interfaceParam.getExtraCondition());
        queryParam.setFilterString(sb.toString());
        // startRow and pageSize select one page, and after() compares the returned row count with
        // pageSize to decide whether more pages exist.
        queryParam.setStartRow(interfaceParam.getStartRow());
        queryParam.setLimit(interfaceParam.getPageSize());

        // The QueryParam object itself goes into "body" and is serialized only when obj is
        // rendered, as in the log line below.
        obj.put("body",queryParam);
        log.info("[" + interfaceParam.getInterfaceCode() +  "]调用接口入参：" + obj.toJSONString());
		return obj;
	}

    @Override
    public JSONObject after(JSONObject obj,Object custom) {
        JSONObject result = null;
        // The tenant is captured up front because the conversion below is tenant-specific.
        String elsAccount = TenantContext.getTenant();
        ElsInterfaceParam interfaceParam = (ElsInterfaceParam) custom;
        try {
            // Turns each positional row array into an object keyed by the same field keys used in
            // before().
            JSONObject convertResult = KingdeeXkUtils.convertQueryResult(obj, interfaceParam.getFieldKeys());
            // A failure, including an error envelope hidden inside the result list, raises
            // ELSBootException with the API's message and aborts processing of this page.
            if(!convertResult.getBoolean("success")) {
                log.error("[" + interfaceParam.getInterfaceCode() + "]接口调用异常：" + convertResult.getString("message"));
                throw new ELSBootException(convertResult.getString("message"));
            }
            //判断接口调用结果
            JSONArray dataList = convertResult.getJSONArray("result");
            log.info("[" + interfaceParam.getInterfaceCode() + "]接口返回记录数：" + dataList.size());
            // A full page means more rows may remain. With pageSize 100, 100 rows give hasMore
            // true and 99 give false, so a total that is an exact multiple of the page size costs
            // one extra empty fetch.
            if (dataList.size() == interfaceParam.getPageSize()) {
                interfaceParam.setHasMore(true);
            } else {
                interfaceParam.setHasMore(false);
            }
            //进行数据标准化/转换
            Assert.isNotBlank(interfaceParam.getConvertConfig(), "接口转换配置代码为空!");
            Assert.isNotBlank(interfaceParam.getHandlerBean(), "接口转换配置代码为空!");
            // Conversion uses the tenant read at the start of the method and returns a JSONArray
            // of target-format records.
            JSONArray targetDataList = (JSONArray) convertConfigService.convertJson(elsAccount, interfaceParam.getConvertConfig(), dataList);
            //调用具体处理类进行数据处理
            if (targetDataList.size() > 0) {
                // The handler is resolved by bean name on every call, so handlerBean must match a
                // registered InterfaceProcessor bean.
                InterfaceProcessor service = SpringContextUtils.getBean(interfaceParam.getHandlerBean(), InterfaceProcessor.class);
                if (service != null) {
                    result = service.processData(targetDataList, interfaceParam);
                } else {
                    log.error("[" + interfaceParam.getInterfaceCode() + "]找不到匹配的处理类：" + interfaceParam.getHandlerBean());
                }
            } else {
                log.info("[" + interfaceParam.getInterfaceCode() + "]转换后记录数为空");
            }
            log.info("[" + interfaceParam.getInterfaceCode() + "]接口处理完毕！");
        }catch (Throwable ex) {
            throw ex;
        }
        // Stays null when conversion yields no rows or no handler bean is found.
        return result;
    }
}
