// Stand-in for the host platform's static bean lookup.
package com.selbelor.common.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class SpringContextUtils implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        context = applicationContext;
    }

    public static <T> T getBean(Class<T> type) {
        return context.getBean(type);
    }

    /** Returns null when there is no bean of that name and type; the callers log that case. */
    public static <T> T getBean(String name, Class<T> type) {
        if (name == null || !context.containsBean(name) || !context.isTypeMatch(name, type)) {
            return null;
        }
        return context.getBean(name, type);
    }
}
