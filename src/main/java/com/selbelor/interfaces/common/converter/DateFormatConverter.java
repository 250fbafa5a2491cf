/*
 * Formats Date values as year-month-day text and passes every other value, including null, through
 * unchanged.
 */
package com.selbelor.interfaces.common.converter;

import com.selbelor.interfaces.common.service.InterfaceConverter;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DateFormatConverter implements InterfaceConverter {

    private final static Logger log = LoggerFactory.getLogger(DateFormatConverter.class);

    @Override
    public Object convertData(Object data) {

        if (data instanceof Date) {
            // SimpleDateFormat is not thread-safe, so creating one per call keeps this shared
            // Spring bean usable from concurrent threads.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
            return sd.format((Date) data);
        }
        return data;

    }
}
