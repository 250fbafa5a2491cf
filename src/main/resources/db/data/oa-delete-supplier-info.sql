-- Settings of two interfaces the host calls, for tenant 720000: deletePurchaseRequest (deletes a document's OA
-- request; a purchase request's body is built by its convert config, the other documents' in the code) and
-- getSupplierInfo (refreshes a supplier from the supplier-info service; its data is converted into
-- {result: {enterprise, supplierMainData, the child lists, attachments}}).
INSERT INTO els_interface_param (id, els_account, deleted, interface_code, convert_config) VALUES
('osi_param_01', '720000', 0, 'deletePurchaseRequest', 'oa_purchase_request_delete'),
('osi_param_02', '720000', 0, 'getSupplierInfo', 'supplier_info');

-- Purchase request: the OA request held in fbk17 and the OA user's id.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('osi_prd_01', '720000', 0, 'oa_purchase_request_delete', '[root]', 'root', NULL, 'object'),
('osi_prd_02', '720000', 0, 'oa_purchase_request_delete', 'root', 'in0', 'fbk17', 'string'),
('osi_prd_03', '720000', 0, 'oa_purchase_request_delete', 'root', 'in1', '${user_source_id}', 'variable');

-- The supplier-info service's record: the supplier's account and registration, its master fields, and the lists
-- custom1..3, orgs (orgId: the buyer organisation's id), certificates, contacts, addresses, banks and files.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('osi_si_01', '720000', 0, 'supplier_info', '[root]', 'root', NULL, 'object'),
('osi_si_02', '720000', 0, 'supplier_info', 'root', 'result', NULL, 'object'),
('osi_si_03', '720000', 0, 'supplier_info', 'result', 'enterprise', NULL, 'object'),
('osi_si_04', '720000', 0, 'supplier_info', 'enterprise', 'elsAccount', 'elsAccount', 'string'),
('osi_si_05', '720000', 0, 'supplier_info', 'enterprise', 'name', 'supplierName', 'string'),
('osi_si_06', '720000', 0, 'supplier_info', 'enterprise', 'creditCode', 'creditCode', 'string'),
('osi_si_07', '720000', 0, 'supplier_info', 'enterprise', 'legalPersonName', 'legalPerson', 'string'),
('osi_si_08', '720000', 0, 'supplier_info', 'enterprise', 'regLocation', 'regAddress', 'string'),
('osi_si_09', '720000', 0, 'supplier_info', 'result', 'supplierMainData', NULL, 'object'),
('osi_si_10', '720000', 0, 'supplier_info', 'supplierMainData', 'toElsAccount', 'elsAccount', 'string'),
('osi_si_11', '720000', 0, 'supplier_info', 'supplierMainData', 'supplierName', 'supplierName', 'string'),
('osi_si_12', '720000', 0, 'supplier_info', 'supplierMainData', 'supplierStatus', 'status', 'string'),
('osi_si_13', '720000', 0, 'supplier_info', 'supplierMainData', 'taxpayerType', 'taxpayerType', 'string'),
('osi_si_14', '720000', 0, 'supplier_info', 'supplierMainData', 'fbk24', 'fbk24', 'string'),
('osi_si_15', '720000', 0, 'supplier_info', 'supplierMainData', 'fbk25', 'fbk25', 'string'),
('osi_si_16', '720000', 0, 'supplier_info', 'result', 'supplierMasterCustom1List', 'custom1', 'list'),
('osi_si_17', '720000', 0, 'supplier_info', 'supplierMasterCustom1List', 'custom1Row', NULL, 'object'),
('osi_si_18', '720000', 0, 'supplier_info', 'result', 'supplierMasterCustom2List', 'custom2', 'list'),
('osi_si_19', '720000', 0, 'supplier_info', 'supplierMasterCustom2List', 'custom2Row', NULL, 'object'),
('osi_si_20', '720000', 0, 'supplier_info', 'result', 'supplierMasterCustom3List', 'custom3', 'list'),
('osi_si_21', '720000', 0, 'supplier_info', 'supplierMasterCustom3List', 'custom3Row', NULL, 'object'),
('osi_si_22', '720000', 0, 'supplier_info', 'custom3Row', 'fbk15', 'fbk15', 'string'),
('osi_si_23', '720000', 0, 'supplier_info', 'result', 'supplierOrgInfoList', 'orgs', 'list'),
('osi_si_24', '720000', 0, 'supplier_info', 'supplierOrgInfoList', 'orgRow', NULL, 'object'),
('osi_si_25', '720000', 0, 'supplier_info', 'orgRow', 'fbk4', 'orgId', 'string'),
('osi_si_26', '720000', 0, 'supplier_info', 'result', 'supplierCertificationDataList', 'certificates', 'list'),
('osi_si_27', '720000', 0, 'supplier_info', 'supplierCertificationDataList', 'certificateRow', NULL, 'object'),
('osi_si_28', '720000', 0, 'supplier_info', 'certificateRow', 'certificationType', 'type', 'string'),
('osi_si_29', '720000', 0, 'supplier_info', 'certificateRow', 'certificationOrg', 'issuer', 'string'),
('osi_si_30', '720000', 0, 'supplier_info', 'certificateRow', 'certificationNo', 'number', 'string'),
('osi_si_31', '720000', 0, 'supplier_info', 'certificateRow', 'certificationDate', 'issueDate', 'string'),
('osi_si_32', '720000', 0, 'supplier_info', 'certificateRow', 'effectiveDate', 'validFrom', 'string'),
('osi_si_33', '720000', 0, 'supplier_info', 'certificateRow', 'expiryDate', 'validTo', 'string'),
('osi_si_34', '720000', 0, 'supplier_info', 'certificateRow', 'remark', 'remark', 'string'),
('osi_si_35', '720000', 0, 'supplier_info', 'certificateRow', 'fbk10', 'creator', 'string'),
('osi_si_36', '720000', 0, 'supplier_info', 'result', 'supplierContactsInfoList', 'contacts', 'list'),
('osi_si_37', '720000', 0, 'supplier_info', 'supplierContactsInfoList', 'contactRow', NULL, 'object'),
('osi_si_38', '720000', 0, 'supplier_info', 'contactRow', 'name', 'name', 'string'),
('osi_si_39', '720000', 0, 'supplier_info', 'contactRow', 'telphone', 'phone', 'string'),
('osi_si_40', '720000', 0, 'supplier_info', 'contactRow', 'email', 'email', 'string'),
('osi_si_41', '720000', 0, 'supplier_info', 'result', 'supplierAddressInfoList', 'addresses', 'list'),
('osi_si_42', '720000', 0, 'supplier_info', 'supplierAddressInfoList', 'addressRow', NULL, 'object'),
('osi_si_43', '720000', 0, 'supplier_info', 'addressRow', 'address', 'address', 'string'),
('osi_si_44', '720000', 0, 'supplier_info', 'result', 'supplierBankInfoList', 'banks', 'list'),
('osi_si_45', '720000', 0, 'supplier_info', 'supplierBankInfoList', 'bankRow', NULL, 'object'),
('osi_si_46', '720000', 0, 'supplier_info', 'bankRow', 'bankAccount', 'account', 'string'),
('osi_si_47', '720000', 0, 'supplier_info', 'bankRow', 'bankAccountName', 'accountName', 'string'),
('osi_si_48', '720000', 0, 'supplier_info', 'bankRow', 'bankBranchName', 'branch', 'string'),
('osi_si_49', '720000', 0, 'supplier_info', 'result', 'attachments', 'files', 'list'),
('osi_si_50', '720000', 0, 'supplier_info', 'attachments', 'fileRow', NULL, 'object'),
('osi_si_51', '720000', 0, 'supplier_info', 'fileRow', 'fileName', 'name', 'string'),
('osi_si_52', '720000', 0, 'supplier_info', 'fileRow', 'filePath', 'path', 'string'),
('osi_si_53', '720000', 0, 'supplier_info', 'fileRow', 'fileSize', 'size', 'string'),
('osi_si_54', '720000', 0, 'supplier_info', 'fileRow', 'fileType', 'type', 'string');

-- The host's certificate template that refreshed certificates take.
INSERT INTO template_head (id, els_account, deleted, create_time, template_number, template_version, template_name, business_type)
VALUES ('osi_tpl_certificate', '720000', 0, '2026-01-01 00:00:00', 'TC_CERTIFICATE', 1, '供应商资质证书', 'supplierCertificatedInfo');
