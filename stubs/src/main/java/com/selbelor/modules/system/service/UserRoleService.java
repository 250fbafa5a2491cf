// Stand-in for the host platform's user-role service (only injected by the module).
package com.selbelor.modules.system.service;

public interface UserRoleService {
}
