// Stand-in for the host platform's per-thread tenant (elsAccount).
package com.selbelor.config.mybatis;

public class TenantContext {

    private static final ThreadLocal<String> TENANT = new ThreadLocal<>();

    public static String getTenant() {
        return TENANT.get();
    }

    public static void setTenant(String tenant) {
        TENANT.set(tenant);
    }

    public static void clear() {
        TENANT.remove();
    }
}
