/*
 * Lists three update strategies for dependent data (ignore, update and replace), each carrying its
 * lowercase string through getValue.
 */
package com.selbelor.interfaces.common.enumerate;

/**
 * @Description: 数据依赖的数据的更新策略
 */
public enum UpdateStrategyEnum {

	/**
	 * 忽略
	 */
	IGNORE("ignore"),
	/**
	 * 更新
	 */
	UPDATE("update"),
	/**
	 * 替换
	 */
	REPLACE("replace");

	private final String value;

	UpdateStrategyEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
