/*
 * Base for the integration tests: starts HostApplication on a fixed port, injects TestRestTemplate
 * and JdbcTemplate, sets tenant 720000 in TenantContext around each test, and sends requests
 * through call and post with the tenant and sub-account admin headers. Subclasses seed rows with
 * jdbc and read answers as JSON objects.
 */
package com.selbelor.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.host.HostApplication;
import com.selbelor.host.SignInFilter;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Boots the module in the stand-in host once for all tests, on the port of stubs' config, against the README's MariaDB.
 */
@SpringBootTest(classes = HostApplication.class, webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
public abstract class HostTestBase {

    /**
     * Used as the TenantContext tenant, the header value and the els_account of rows that
     * subclasses seed.
     */
    protected static final String TENANT = "720000";

    @Resource
    protected TestRestTemplate rest;

    @Resource
    protected JdbcTemplate jdbc;

    @BeforeEach
    void signIn() {
        // signOut clears it after each test, so no tenant carries into the next.
        TenantContext.setTenant(TENANT);
    }

    @AfterEach
    void signOut() {
        TenantContext.clear();
    }

    /** Sends a request as a signed-in user of the tenant and returns the JSON answer. */
    protected JSONObject call(HttpMethod method, String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set(SignInFilter.TENANT_HEADER, TENANT);
        headers.set(SignInFilter.SUB_ACCOUNT_HEADER, "admin");
        // null sends no body, a String is taken as ready JSON text, and any other object is
        // serialized by fastjson.
        String text = body == null ? null : body instanceof String ? (String) body : JSON.toJSONString(body);
        // TestRestTemplate does not throw on error statuses, so failures also come back here as
        // parsed JSON.
        return JSON.parseObject(rest.exchange(path, method, new HttpEntity<>(text, headers), String.class).getBody());
    }

    protected JSONObject post(String path, Object body) {
        return call(HttpMethod.POST, path, body);
    }
}
