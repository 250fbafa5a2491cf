-- Settings of the sub-account, organisation and department pulls from the OA (interface codes getAccount,
-- getOrgData, getDeptData), for tenant 720000. The extra condition is the OA table that is queried. Organisations
-- take the ids C<OA id>, departments D<OA id>, so that accounts and child rows can name them.
INSERT INTO els_interface_param (id, els_account, deleted, interface_code, page_no, page_size, ignore_lock,
    update_strategy, extra_condition, search_field, convert_config, handler_bean)
VALUES
('param_getAccount', '720000', 0, 'getAccount', 1, 100, 0,
    'update', 'HrmResource', 'sourceId', 'oa_account', 'elsSubaccountSaveProcessor'),
('param_getOrgData', '720000', 0, 'getOrgData', 1, 100, 0,
    'update', 'HrmSubCompany', 'sourceId', 'oa_company', 'organizationSaveProcessor'),
('param_getDeptData', '720000', 0, 'getDeptData', 1, 100, 0,
    'update', 'HrmDepartment', 'sourceId', 'oa_department', 'organizationSaveProcessor');

-- OA status 4-7 (dismissed, left, retired, invalid) marks an account deleted.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type, dict, prefix) VALUES
('cc_oa_account_01', '720000', 0, 'oa_account', '[root]', 'accounts', NULL, 'list', NULL, NULL),
('cc_oa_account_02', '720000', 0, 'oa_account', 'accounts', 'account', NULL, 'object', NULL, NULL),
('cc_oa_account_03', '720000', 0, 'oa_account', 'account', 'sourceId', 'id', 'string', NULL, NULL),
('cc_oa_account_04', '720000', 0, 'oa_account', 'account', 'subAccount', 'loginid', 'string', NULL, NULL),
('cc_oa_account_05', '720000', 0, 'oa_account', 'account', 'realname', 'lastname', 'string', NULL, NULL),
('cc_oa_account_06', '720000', 0, 'oa_account', 'account', 'workNo', 'workcode', 'string', NULL, NULL),
('cc_oa_account_07', '720000', 0, 'oa_account', 'account', 'orgCode', 'departmentid', 'string', NULL, 'D'),
('cc_oa_account_08', '720000', 0, 'oa_account', 'account', 'companyCode', 'subcompanyid1', 'string', NULL, 'C'),
('cc_oa_account_09', '720000', 0, 'oa_account', 'account', 'deleted', 'status', 'string', '4:1,5:1,6:1,7:1,[DEFAULT]:0', NULL);

-- A parent id 0 means none; canceled 1 marks a row deleted.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type, dict, prefix) VALUES
('cc_oa_company_01', '720000', 0, 'oa_company', '[root]', 'companies', NULL, 'list', NULL, NULL),
('cc_oa_company_02', '720000', 0, 'oa_company', 'companies', 'company', NULL, 'object', NULL, NULL),
('cc_oa_company_03', '720000', 0, 'oa_company', 'company', 'id', 'id', 'string', NULL, 'C'),
('cc_oa_company_04', '720000', 0, 'oa_company', 'company', 'sourceId', 'id', 'string', NULL, NULL),
('cc_oa_company_05', '720000', 0, 'oa_company', 'company', 'orgCategoryCode', 'company', 'const', NULL, NULL),
('cc_oa_company_06', '720000', 0, 'oa_company', 'company', 'orgCode', 'subcompanycode', 'string', NULL, NULL),
('cc_oa_company_07', '720000', 0, 'oa_company', 'company', 'orgName', 'subcompanyname', 'string', NULL, NULL),
('cc_oa_company_08', '720000', 0, 'oa_company', 'company', 'superExecutiveId', 'supsubcomid', 'string', '0:', 'C'),
('cc_oa_company_09', '720000', 0, 'oa_company', 'company', 'deleted', 'canceled', 'string', '1:1,[DEFAULT]:0', NULL);

INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type, dict, prefix) VALUES
('cc_oa_department_01', '720000', 0, 'oa_department', '[root]', 'departments', NULL, 'list', NULL, NULL),
('cc_oa_department_02', '720000', 0, 'oa_department', 'departments', 'department', NULL, 'object', NULL, NULL),
('cc_oa_department_03', '720000', 0, 'oa_department', 'department', 'id', 'id', 'string', NULL, 'D'),
('cc_oa_department_04', '720000', 0, 'oa_department', 'department', 'sourceId', 'id', 'string', NULL, NULL),
('cc_oa_department_05', '720000', 0, 'oa_department', 'department', 'orgCategoryCode', 'department', 'const', NULL, NULL),
('cc_oa_department_06', '720000', 0, 'oa_department', 'department', 'orgCode', 'departmentcode', 'string', NULL, NULL),
('cc_oa_department_07', '720000', 0, 'oa_department', 'department', 'orgName', 'departmentname', 'string', NULL, NULL),
('cc_oa_department_08', '720000', 0, 'oa_department', 'department', 'superExecutiveId', 'supdepid', 'string', '0:', 'D'),
('cc_oa_department_09', '720000', 0, 'oa_department', 'department', 'superBusinessId', 'subcompanyid1', 'string', NULL, 'C'),
('cc_oa_department_10', '720000', 0, 'oa_department', 'department', 'deleted', 'canceled', 'string', '1:1,[DEFAULT]:0', NULL);

-- The host's default organisation template, which new organisations and departments take.
INSERT INTO template_head (id, els_account, deleted, create_time, template_number, template_version, template_name, business_type)
VALUES ('tpl_org', '720000', 0, '2026-01-01 00:00:00', 'TC_ORG', 1, '组织信息', 'org');
