// Stand-in for the host platform's dictionary item entity (one value/text pair of a tenant's dictionary).
package com.selbelor.modules.system.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("els_dict_item")
public class ElsDictItem extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String dictCode;

    private String itemValue;

    private String itemText;
}
