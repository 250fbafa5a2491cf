/*
 * Maps els_interface_convert_dict with no fields of its own; every field is inherited from
 * BaseEntity, and callSuper includes them in equals and hashCode.
 */
package com.selbelor.interfaces.common.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description: 接口字典对照表
 */
@Data
@EqualsAndHashCode(callSuper = true)
@TableName("els_interface_convert_dict")
public class ElsInterfaceConvertDict extends BaseEntity {

    private static final long serialVersionUID = 1L;
}
