package com.selbelor.interfaces.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;

import java.util.List;

/**
 * @Description: 接口定时任务分页时间记录表
 */
public interface ElsInterfaceParamService extends IService<ElsInterfaceParam> {

    /**
     * 添加
     */
    public void add(ElsInterfaceParam elsInterfaceParam);

    /**
     * 编辑
     */
    public void edit(ElsInterfaceParam elsInterfaceParam);

    /**
     * 通过id删除
     */
    public void delete(String id);

    /**
     * 批量删除
     */
    public void deleteBatch(List<String> idList);

    /**
     * 读取参数
     */
    public ElsInterfaceParam getInterfaceParam(String elsAccount, String interfaceCode);

}
