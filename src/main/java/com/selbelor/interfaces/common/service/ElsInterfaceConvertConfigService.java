package com.selbelor.interfaces.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.interfaces.common.entity.ElsInterfaceConvertConfig;

import java.util.List;

/**
 * @Description: 接口自定义转换规则表
 */
public interface ElsInterfaceConvertConfigService extends IService<ElsInterfaceConvertConfig> {

    /**
     * 添加
     */
    public void add(ElsInterfaceConvertConfig elsInterfaceConvertConfig);

    /**
     * 编辑
     */
    public void edit(ElsInterfaceConvertConfig elsInterfaceConvertConfig);

    /**
     * 通过id删除
     */
    public void delete(String id);

    /**
     * 批量删除
     */
    public void deleteBatch(List<String> idList);

    /**
     * 取得当前租户的接口转换配置信息
     */
    public ElsInterfaceConvertConfig getInterfaceConvertConfig(String elsAccount, String configCode);

    /**
     * 转换接口数据
     */
    public Object convertJson(String elsAccount, String configCode, Object srcJson);

}
