package com.selbelor.interfaces.common.enumerate;

/**
 * @Description: json节点类型
 *               list,object, string, variable, const
 */
public enum JsonNodeTypeEnum {

	/**
	 * 数组
	 */
	LIST("list"),
	/**
	 * 对象
	 */
	OBJECT("object"),
	/**
	 * 字符串
	 */
	STRING("string"),
	/**
	 * 字段
	 */
	VARIABLE("variable"),
	/**
	 * 常量
	 */
	CONST("const");

	/**
	 * Lower-case text form of each node type, returned by getValue.
	 */
	private final String value;

	JsonNodeTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
