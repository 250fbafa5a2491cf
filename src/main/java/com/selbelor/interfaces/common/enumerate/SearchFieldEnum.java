/*
 * Names the two lookup keys, number and sourceId, each exposed as its string through getValue.
 */
package com.selbelor.interfaces.common.enumerate;

/**
 * @Description: 查找的字段
 */
public enum SearchFieldEnum {

	/**
	 * 根据单号查询
	 */
	NUMBER("number"),
	/**
	 * 根据id查询
	 */
	SOURCE_ID("sourceId");

	private final String value;

	SearchFieldEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
