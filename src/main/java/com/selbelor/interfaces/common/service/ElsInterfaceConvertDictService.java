package com.selbelor.interfaces.common.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.interfaces.common.entity.ElsInterfaceConvertDict;

import java.util.List;

/**
 * @Description: 接口转换字典表
 */
public interface ElsInterfaceConvertDictService extends IService<ElsInterfaceConvertDict> {

    /**
     * 添加
     */
    public void add(ElsInterfaceConvertDict elsInterfaceConvertDict);

    /**
     * 编辑
     */
    public void edit(ElsInterfaceConvertDict elsInterfaceConvertDict);

    /**
     * 通过id删除
     */
    public void delete(String id);

    /**
     * 批量删除
     */
    public void deleteBatch(List<String> idList);

}
