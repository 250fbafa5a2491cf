// Stand-in for the host platform's user-role service implementation.
package com.selbelor.modules.system.service.impl;

import com.selbelor.modules.system.service.UserRoleService;

import org.springframework.stereotype.Service;

@Service
public class UserRoleServiceImpl implements UserRoleService {
}
