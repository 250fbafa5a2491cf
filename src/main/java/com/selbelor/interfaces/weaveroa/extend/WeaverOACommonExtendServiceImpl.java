/*
 * Builds and post-processes one page of a page-number based OA query. before turns an
 * ElsInterfaceParam into a JSON body with a table name, an optional day-precision date window and
 * page/pageSize, and stores it under "body". after checks the response through
 * WeaverUtils.convertQueryResult and reads the rows from result.data. It then sets hasMore on the
 * shared parameter object, converts the rows with the tenant's convert config and passes them to
 * the InterfaceProcessor bean named by handlerBean.
 */
package com.selbelor.interfaces.weaveroa.extend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.exception.ELSBootException;
import com.selbelor.common.util.Assert;
import com.selbelor.common.util.SpringContextUtils;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.ElsInterfaceConvertConfigService;
import com.selbelor.interfaces.common.service.InterfaceProcessor;
import com.selbelor.interfaces.weaveroa.utils.WeaverUtils;
import com.selbelor.modules.base.api.service.InterfaceCustomExtendRpcService;

import java.text.SimpleDateFormat;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**  
 * @Description: 泛微OA服务端拉取接口自定义开发扩展实现类   
 */
@Service
@Slf4j
public class WeaverOACommonExtendServiceImpl implements InterfaceCustomExtendRpcService {

    @Resource
    private ElsInterfaceConvertConfigService convertConfigService;

    @Override
    public JSONObject before(JSONObject obj,Object custom) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe, and
        // only the day is sent, so any time of day is dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        ElsInterfaceParam interfaceParam = (ElsInterfaceParam) custom;
        JSONObject queryParam = new JSONObject();
        // Here the extra condition carries the table name rather than a filter expression.
        queryParam.put("tabname",interfaceParam.getExtraCondition());

        // Each bound is left out of the body when null, so either side of the window can be open.
        if (interfaceParam.getStartTime() != null) {
            queryParam.put("startTime",simpleDateFormat.format(interfaceParam.getStartTime()));
        }
        if (interfaceParam.getEndTime() != null) {
            queryParam.put("endTime",simpleDateFormat.format(interfaceParam.getEndTime()));
        }
        // Paging is by page number, not by row offset as in the other query style.
        queryParam.put("page",interfaceParam.getPageNo());
        queryParam.put("pageSize",interfaceParam.getPageSize());
        obj.put("body",queryParam);
        log.info("[" + interfaceParam.getInterfaceCode() +  "]调用接口入参：" + obj.toJSONString());
        return obj;
    }

    @Override
    public JSONObject after(JSONObject obj,Object custom) {
        JSONObject result = null;
        String elsAccount = TenantContext.getTenant();
        ElsInterfaceParam interfaceParam = (ElsInterfaceParam) custom;
        // A failed status raises ELSBootException with the API's message and aborts processing of
        // this page.
        JSONObject convertResult = WeaverUtils.convertQueryResult(obj);
        if(!convertResult.getBoolean("success")) {
            log.error("[" + interfaceParam.getInterfaceCode() + "]接口调用异常：" + convertResult.getString("message"));
            throw new ELSBootException(convertResult.getString("message"));
        }
        //判断接口调用结果
        JSONObject resultObject = convertResult.getJSONObject("result");
        JSONArray dataList = resultObject.getJSONArray("data");
        log.info("[" + interfaceParam.getInterfaceCode() + "]接口返回记录数：" + dataList.size());
        // A full page sets hasMore. With pageSize 50, 50 rows give true and 12 give false.
        if (dataList.size() == interfaceParam.getPageSize()) {
            interfaceParam.setHasMore(true);
        } else {
            interfaceParam.setHasMore(false);
        }
        //进行数据标准化/转换
        Assert.isNotBlank(interfaceParam.getConvertConfig(), "接口转换配置代码为空!");
        Assert.isNotBlank(interfaceParam.getHandlerBean(), "接口转换配置代码为空!");
        // Conversion uses the tenant captured at the start and returns target-format records as a
        // JSONArray.
        JSONArray targetDataList = (JSONArray) convertConfigService.convertJson(elsAccount, interfaceParam.getConvertConfig(), dataList);
        //调用具体处理类进行数据处理
        if (targetDataList.size() > 0) {
            // The handler is resolved by bean name on each call, so handlerBean must name a
            // registered InterfaceProcessor.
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
        // Stays null when no converted rows remain or no handler bean matches.
        return result;
    }
}
