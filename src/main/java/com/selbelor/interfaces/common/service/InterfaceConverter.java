/*
 * Converts one field value; implementations are chosen by Spring bean name.
 */
package com.selbelor.interfaces.common.service;

public interface InterfaceConverter {

    public Object convertData(Object value);
}
