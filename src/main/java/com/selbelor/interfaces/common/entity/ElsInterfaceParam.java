/*
 * A MyBatis-Plus entity for table els_interface_param holding per-interface settings: a start and
 * end time, paging, an update strategy, key and date field names, a form id, field keys, a
 * conversion config code and a handler bean name. Each column field carries one snake_case name
 * for both the table (TableField) and fastjson (JSONField). Three fields marked exist = false are
 * not columns and hold per-call state: a JSON param, hasMore and queryByNumber. getStartRow turns
 * pageNo and pageSize into an SQL row offset.
 */
package com.selbelor.interfaces.common.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Lombok generates the getters and setters; chain = true makes each setter return this so calls
 * can be chained, and callSuper = false leaves BaseEntity's fields out of equals and hashCode.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@TableName("els_interface_param")
@Accessors(chain = true)
@ApiModel(value = "els_interface_param对象", description = "接口参数设置")
public class ElsInterfaceParam extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * 当前页的起始数据位置(页码从1开始,位置从0开始),一般用于SQL查询时的分页查询
	 * @return 当前页的起始数据位置
	 */
	public int getStartRow(){
		// Both Integers are unboxed here, so a null pageNo or pageSize throws
		// NullPointerException. Example: pageNo 3 and pageSize 20 give (3 - 1) * 20 = 40, so the
		// page starts at the 41st row.
		return (pageNo - 1) * pageSize;
	}

	@ApiModelProperty(value = "接口代码", position = 2)
	@TableField(value = "interface_code")
	@JSONField(name = "interface_code")
	private String interfaceCode;

	/**
	 * JsonFormat writes Jackson output in the Asia/Shanghai time zone, and DateTimeFormat parses
	 * bound request values; both use the same second-precision pattern, so a value formatted by
	 * one can be parsed by the other.
	 */
	@ApiModelProperty(value = "起始时间", position = 3)
	@JsonFormat(timezone = "Asia/Shanghai", pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField(value = "start_time")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@JSONField(name = "start_time")
	private Date startTime;

	@ApiModelProperty(value = "结束时间", position = 4)
	@JsonFormat(timezone = "Asia/Shanghai", pattern = "yyyy-MM-dd HH:mm:ss")
	@DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
	@TableField(value = "end_time")
	@JSONField(name = "end_time")
	private Date endTime;

	@ApiModelProperty(value = "当前分页", position = 5)
	@TableField(value = "page_no")
	@JSONField(name = "page_no")
	private Integer pageNo;

	@ApiModelProperty(value = "分页记录数", position = 6)
	@TableField(value = "page_size")
	@JSONField(name = "page_size")
	private Integer pageSize;

	@ApiModelProperty(value = "忽略锁", position = 7)
	@TableField(value = "ignore_lock")
	@JSONField(name = "ignore_lock")
	private Integer ignoreLock;

	/**
	 * Allowed values are only listed in the description text; the field is a plain String and
	 * nothing here checks it.
	 */
	@ApiModelProperty(value = "更新策略(ignore：忽略；update：更新；replace：替换)", position = 8)
	@TableField(value = "update_strategy")
	@JSONField(name = "update_strategy")
	private String updateStrategy;

	@ApiModelProperty(value = "更新时不覆盖的字段", position = 8)
	@TableField(value = "update_ignore_fields")
	@JSONField(name = "update_ignore_fields")
	private String updateIgnoreFields;

	@ApiModelProperty(value = "附加条件", position = 9)
	@TableField(value = "extra_condition")
	@JSONField(name = "extra_condition")
	private String extraCondition;

	@ApiModelProperty(value = "查询字段", position = 9)
	@TableField(value = "search_field")
	@JSONField(name = "search_field")
	private String searchField;

	@ApiModelProperty(value = "ERP日期字段", position = 10)
	@TableField(value = "erp_date_field")
	@JSONField(name = "erp_date_field")
	private String erpDateField;

	@ApiModelProperty(value = "ERP关键字段", position = 11)
	@TableField(value = "erp_key_field")
	@JSONField(name = "erp_key_field")
	private String erpKeyField;

	@ApiModelProperty(value = "SRM关键字段", position = 12)
	@TableField(value = "srm_key_field")
	@JSONField(name = "srm_key_field")
	private String srmKeyField;

	@ApiModelProperty(value = "表单ID", position = 13)
	@TableField(value = "form_id")
	@JSONField(name = "form_id")
	private String formId;

	@ApiModelProperty(value = "查询字段", position = 14)
	@TableField(value = "field_keys")
	@JSONField(name = "field_keys")
	private String fieldKeys;

	@ApiModelProperty(value = "转换配置代码", position = 15)
	@TableField(value = "convert_config")
	@JSONField(name = "convert_config")
	private String convertConfig;

	@ApiModelProperty(value = "保存方法对象", position = 16)
	@TableField(value = "handler_bean")
	@JSONField(name = "handler_bean")
	private String handlerBean;

	@ApiModelProperty(value = "备用字段1", position = 17)
	@TableField(value = "fbk1")
	@JSONField(name = "fbk1")
	private String fbk1;

	@ApiModelProperty(value = "备用字段2", position = 18)
	@TableField(value = "fbk2")
	@JSONField(name = "fbk2")
	private String fbk2;

	@ApiModelProperty(value = "备用字段3", position = 19)
	@TableField(value = "fbk3")
	@JSONField(name = "fbk3")
	private String fbk3;

	@ApiModelProperty(value = "备用字段4", position = 20)
	@TableField(value = "fbk4")
	@JSONField(name = "fbk4")
	private String fbk4;

	@ApiModelProperty(value = "备用字段5", position = 21)
	@TableField(value = "fbk5")
	@JSONField(name = "fbk5")
	private String fbk5;

	//非表列字段
	@TableField(exist = false)
	@JSONField(name = "param")
	private JSONObject param;

	/**
	 * A primitive boolean, so it is never null and starts as false; exist = false keeps it out of
	 * every generated insert, update and select.
	 */
	@TableField(exist = false)
	@JSONField(name = "hasMore")
	private boolean hasMore = false;

	/**
	 * Starts as false like hasMore and likewise never reaches the table.
	 */
	@TableField(exist = false)
	@JSONField(name = "queryByNumber")
	private boolean queryByNumber = false;

}
