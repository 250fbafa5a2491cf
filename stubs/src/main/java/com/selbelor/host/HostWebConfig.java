// Stand-in for the host platform's web set-up: request and response bodies are read and written by fastjson.
package com.selbelor.host;

import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

import java.util.List;

import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class HostWebConfig implements WebMvcConfigurer {

    @Override
    public void extendMessageConverters(List<HttpMessageConverter<?>> converters) {
        FastJsonHttpMessageConverter fastJson = new FastJsonHttpMessageConverter();
        fastJson.setSupportedMediaTypes(List.of(MediaType.APPLICATION_JSON));
        converters.add(0, fastJson);
    }
}
