/*
 * Maps one row of the interface conversion configuration table, with each field bound to its
 * column and to the same JSON key for fastjson. Rows refer to one another through parent, and the
 * in-memory children list lets them be held as a tree. Lombok generates the accessors, and the
 * chained setters return the instance so calls can be strung together. getDictMap turns the raw
 * dict text into a lookup map when asked.
 */
package com.selbelor.interfaces.common.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.selbelor.interfaces.common.utils.InterfaceUtils;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @Description: 接口转换配置
 */
@Data
@TableName("els_interface_convert_config")
@ApiModel(value = "els_interface_convert_config对象", description = "接口转换配置")
@Accessors(chain = true)
public class ElsInterfaceConvertConfig extends BaseEntity {
    /**
     * Fixed serialization version, so serialized instances stay compatible for as long as it is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 配置名称
     */
    @ApiModelProperty(value = "配置名称", position = 2)
    @TableField(value = "config_code")
    @JSONField(name = "config_code")
    private java.lang.String configCode;

    /**
     * 上级节点
     */
    @ApiModelProperty(value = "上级节点", position = 3)
    @TableField(value = "parent")
    @JSONField(name = "parent")
    private java.lang.String parent;

    /**
     * 节点名称
     */
    @ApiModelProperty(value = "节点名称", position = 4)
    @TableField(value = "node_name")
    @JSONField(name = "node_name")
    private java.lang.String nodeName;

    /**
     * 节点值表达式
     */
    @ApiModelProperty(value = "节点值表达式", position = 5)
    @TableField(value = "node_value")
    @JSONField(name = "node_value")
    private java.lang.String nodeValue;

    /**
     * 节点类型(list,object,string,const)
     */
    @ApiModelProperty(value = "节点类型(list,object,string,const)", position = 6)
    @TableField(value = "type")
    @JSONField(name = "type")
    private java.lang.String type;

    /**
     * 转换器
     */
    @ApiModelProperty(value = "转换器", position = 7)
    @TableField(value = "converter")
    @JSONField(name = "converter")
    private java.lang.String converter;

    /**
     * 转换字典
     */
    @ApiModelProperty(value = "转换字典", position = 7)
    @TableField(value = "dict")
    @JSONField(name = "dict")
    private java.lang.String dict;

    /**
     * 备注
     */
    @ApiModelProperty(value = "备注", position = 8)
    @TableField(value = "remark")
    @JSONField(name = "remark")
    private java.lang.String remark;

    /**
     * 备用字段1
     */
    @ApiModelProperty(value = "备用字段1", position = 9)
    @TableField(value = "fbk1")
    @JSONField(name = "fbk1")
    private java.lang.String fbk1;

    /**
     * 备用字段2
     */
    @ApiModelProperty(value = "备用字段2", position = 10)
    @TableField(value = "fbk2")
    @JSONField(name = "fbk2")
    private java.lang.String fbk2;

    /**
     * 备用字段3
     */
    @ApiModelProperty(value = "备用字段3", position = 11)
    @TableField(value = "fbk3")
    @JSONField(name = "fbk3")
    private java.lang.String fbk3;

    /**
     * 备用字段4
     */
    @ApiModelProperty(value = "备用字段4", position = 12)
    @TableField(value = "fbk4")
    @JSONField(name = "fbk4")
    private java.lang.String fbk4;

    /**
     * 备用字段5
     */
    @ApiModelProperty(value = "备用字段5", position = 13)
    @TableField(value = "fbk5")
    @JSONField(name = "fbk5")
    private java.lang.String fbk5;
    /**
     * 前缀
     */
    @ApiModelProperty(value = "前缀", position = 14)
    @TableField(value = "prefix")
    @JSONField(name = "prefix")
    private java.lang.String prefix;
    /**
     * 后缀
     */
    @ApiModelProperty(value = "后缀", position = 15)
    @TableField(value = "suffix")
    @JSONField(name = "suffix")
    private java.lang.String suffix;

    /**
     * Marked as having no column, so MyBatis-Plus neither reads nor writes it; it starts empty and
     * is filled only by code that adds to it, never by queries.
     */
    @TableField(exist = false)
    List<ElsInterfaceConvertConfig> children = new ArrayList<>();

    /**
     * Parses dict again on every call through InterfaceUtils.getDictMap, so a value set with
     * setDict shows up at once; nothing is cached in the entity.
     */
    public Map<String, String> getDictMap() {
        return InterfaceUtils.getDictMap(dict);
    }

    /**
     * Standalone entry point that does not touch the entity's state; it prints the sample text
     * after replacing the full-width colon with ':' and the full-width semicolon with ','.
     */
    public static void main(String[] args) {
        System.out.println("：；".replaceAll("：", ":").replaceAll("；", ","));
    }

}
