// Stand-in for the host platform's sign-in: the tenant and the sub-account come from request headers, and the
// login user is filled from the els_sub_account row when one exists.
package com.selbelor.host;

import com.selbelor.common.system.vo.LoginUser;
import com.selbelor.common.util.LoginUserContext;
import com.selbelor.config.mybatis.TenantContext;
import com.selbelor.modules.system.entity.ElsSubAccount;
import com.selbelor.modules.system.service.ElsSubAccountService;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Component
public class SignInFilter extends OncePerRequestFilter {

    public static final String TENANT_HEADER = "X-Els-Account";

    public static final String SUB_ACCOUNT_HEADER = "X-Sub-Account";

    @Resource
    private ElsSubAccountService elsSubAccountService;

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain)
            throws ServletException, IOException {
        String tenant = request.getHeader(TENANT_HEADER);
        String subAccount = request.getHeader(SUB_ACCOUNT_HEADER);
        try {
            if (StringUtils.isNotBlank(tenant)) {
                TenantContext.setTenant(tenant);
                LoginUser user = new LoginUser();
                user.setElsAccount(tenant);
                user.setSubAccount(subAccount);
                ElsSubAccount account = StringUtils.isBlank(subAccount) ? null : elsSubAccountService.getByAccount(tenant, subAccount);
                if (account != null) {
                    user.setId(account.getId());
                    user.setRealname(account.getRealname());
                    user.setOrgCode(account.getOrgCode());
                    user.setCompanyCode(account.getCompanyCode());
                    user.setSourceId(account.getSourceId());
                }
                LoginUserContext.setUser(user);
            }
            chain.doFilter(request, response);
        } finally {
            TenantContext.clear();
            LoginUserContext.clear();
        }
    }
}
