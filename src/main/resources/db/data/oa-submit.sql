-- Settings of the submits of documents to the OA for approval, for tenant 720000: one param row per interface
-- code naming its convert config, and the convert configs that build the OA's workflow requests. The REST-style
-- requests carry the form as maininfo / detailinfo.dtN; the SOAP-style ones (purchase request, inspection report)
-- carry it as in0 with field lists of {fieldName, fieldValue}.
INSERT INTO els_interface_param (id, els_account, deleted, interface_code, convert_config) VALUES
('oasub_param_01', '720000', 0, 'submitPurchaseRequest', 'oa_purchase_request'),
('oasub_param_02', '720000', 0, 'reSubmitPurchaseRequest', 'oa_purchase_request_resubmit'),
('oasub_param_03', '720000', 0, 'submitInspectionReport', 'oa_inspection_report'),
('oasub_param_04', '720000', 0, 'reSubmitInspectionReport', 'oa_inspection_report_resubmit'),
('oasub_param_05', '720000', 0, 'submitMiniaturePrequalification', 'oa_prequalification'),
('oasub_param_06', '720000', 0, 'submitMaterialApply', 'oa_material_apply'),
('oasub_param_07', '720000', 0, 'submitOrder', 'oa_order'),
('oasub_param_08', '720000', 0, 'submitPurchasePerformanceAnnual', 'oa_performance_annual'),
('oasub_param_09', '720000', 0, 'submitPerformanceReport', 'oa_performance_report'),
('oasub_param_10', '720000', 0, 'submitSupplierAccess', 'oa_supplier_access'),
('oasub_param_11', '720000', 0, 'submitSupplierDeliveryFormInfo', 'oa_supplier_delivery_form'),
('oasub_param_12', '720000', 0, 'submitSupplierInfoChange', 'oa_supplier_info_change'),
('oasub_param_13', '720000', 0, 'submitSupplierNonconformity', 'oa_supplier_nonconformity');

-- Purchase request (SOAP form): main fields and one detail record per item.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_pr_01', '720000', 0, 'oa_purchase_request', '[root]', 'root', NULL, 'object'),
('oasub_pr_02', '720000', 0, 'oa_purchase_request', 'root', 'in0', NULL, 'object'),
('oasub_pr_03', '720000', 0, 'oa_purchase_request', 'in0', 'requestName', '$.params.requestNumber', 'string'),
('oasub_pr_04', '720000', 0, 'oa_purchase_request', 'in0', 'workflowBaseInfo', NULL, 'object'),
('oasub_pr_05', '720000', 0, 'oa_purchase_request', 'workflowBaseInfo', 'workflowId', '101', 'const'),
('oasub_pr_06', '720000', 0, 'oa_purchase_request', 'in0', 'workflowMainTableInfo', NULL, 'object'),
('oasub_pr_07', '720000', 0, 'oa_purchase_request', 'workflowMainTableInfo', 'WorkflowRequestTableRecord@main', NULL, 'list'),
('oasub_pr_08', '720000', 0, 'oa_purchase_request', 'WorkflowRequestTableRecord@main', 'mainRecord', NULL, 'object'),
('oasub_pr_09', '720000', 0, 'oa_purchase_request', 'mainRecord', 'workflowRequestTableFields@main', NULL, 'list'),
('oasub_pr_10', '720000', 0, 'oa_purchase_request', 'workflowRequestTableFields@main', 'mainField1', NULL, 'object'),
('oasub_pr_11', '720000', 0, 'oa_purchase_request', 'mainField1', 'fieldName', 'sqdh', 'const'),
('oasub_pr_12', '720000', 0, 'oa_purchase_request', 'mainField1', 'fieldValue', '$.params.requestNumber', 'string'),
('oasub_pr_13', '720000', 0, 'oa_purchase_request', 'workflowRequestTableFields@main', 'mainField2', NULL, 'object'),
('oasub_pr_14', '720000', 0, 'oa_purchase_request', 'mainField2', 'fieldName', 'cgfs', 'const'),
('oasub_pr_15', '720000', 0, 'oa_purchase_request', 'mainField2', 'fieldValue', '$.params.requestType', 'string'),
('oasub_pr_16', '720000', 0, 'oa_purchase_request', 'workflowRequestTableFields@main', 'mainField3', NULL, 'object'),
('oasub_pr_17', '720000', 0, 'oa_purchase_request', 'mainField3', 'fieldName', 'zje', 'const'),
('oasub_pr_18', '720000', 0, 'oa_purchase_request', 'mainField3', 'fieldValue', '$.params.fbk4', 'string'),
('oasub_pr_19', '720000', 0, 'oa_purchase_request', 'in0', 'workflowDetailTableInfos', NULL, 'object'),
('oasub_pr_20', '720000', 0, 'oa_purchase_request', 'workflowDetailTableInfos', 'WorkflowDetailTableInfo', NULL, 'list'),
('oasub_pr_21', '720000', 0, 'oa_purchase_request', 'WorkflowDetailTableInfo', 'itemTable', NULL, 'object'),
('oasub_pr_22', '720000', 0, 'oa_purchase_request', 'itemTable', 'WorkflowRequestTableRecord@item', '$.params.purchaseRequestItemList[*]', 'list'),
('oasub_pr_23', '720000', 0, 'oa_purchase_request', 'WorkflowRequestTableRecord@item', 'itemRecord', NULL, 'object'),
('oasub_pr_24', '720000', 0, 'oa_purchase_request', 'itemRecord', 'workflowRequestTableFields@item', NULL, 'list'),
('oasub_pr_25', '720000', 0, 'oa_purchase_request', 'workflowRequestTableFields@item', 'itemField1', NULL, 'object'),
('oasub_pr_26', '720000', 0, 'oa_purchase_request', 'itemField1', 'fieldName', 'wlbm', 'const'),
('oasub_pr_27', '720000', 0, 'oa_purchase_request', 'itemField1', 'fieldValue', 'materialNumber', 'string'),
('oasub_pr_28', '720000', 0, 'oa_purchase_request', 'workflowRequestTableFields@item', 'itemField2', NULL, 'object'),
('oasub_pr_29', '720000', 0, 'oa_purchase_request', 'itemField2', 'fieldName', 'sl', 'const'),
('oasub_pr_30', '720000', 0, 'oa_purchase_request', 'itemField2', 'fieldValue', 'repertoryQuantity', 'string'),
('oasub_pr_31', '720000', 0, 'oa_purchase_request', 'workflowRequestTableFields@item', 'itemField3', NULL, 'object'),
('oasub_pr_32', '720000', 0, 'oa_purchase_request', 'itemField3', 'fieldName', 'dj', 'const'),
('oasub_pr_33', '720000', 0, 'oa_purchase_request', 'itemField3', 'fieldValue', 'price', 'string'),
('oasub_pr_34', '720000', 0, 'oa_purchase_request', 'workflowRequestTableFields@item', 'itemField4', NULL, 'object'),
('oasub_pr_35', '720000', 0, 'oa_purchase_request', 'itemField4', 'fieldName', 'gys', 'const'),
('oasub_pr_36', '720000', 0, 'oa_purchase_request', 'itemField4', 'fieldValue', 'expectSupplierName', 'string');

-- Purchase request resubmitted: the same form for the held OA request in params.fbk17.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_prr_01', '720000', 0, 'oa_purchase_request_resubmit', '[root]', 'root', NULL, 'object'),
('oasub_prr_02', '720000', 0, 'oa_purchase_request_resubmit', 'root', 'in0', NULL, 'object'),
('oasub_prr_03', '720000', 0, 'oa_purchase_request_resubmit', 'in0', 'requestId', '$.params.fbk17', 'string'),
('oasub_prr_04', '720000', 0, 'oa_purchase_request_resubmit', 'in0', 'requestName', '$.params.requestNumber', 'string'),
('oasub_prr_05', '720000', 0, 'oa_purchase_request_resubmit', 'in0', 'workflowBaseInfo', NULL, 'object'),
('oasub_prr_06', '720000', 0, 'oa_purchase_request_resubmit', 'workflowBaseInfo', 'workflowId', '101', 'const'),
('oasub_prr_07', '720000', 0, 'oa_purchase_request_resubmit', 'in0', 'workflowMainTableInfo', NULL, 'object'),
('oasub_prr_08', '720000', 0, 'oa_purchase_request_resubmit', 'workflowMainTableInfo', 'WorkflowRequestTableRecord@main', NULL, 'list'),
('oasub_prr_09', '720000', 0, 'oa_purchase_request_resubmit', 'WorkflowRequestTableRecord@main', 'mainRecord', NULL, 'object'),
('oasub_prr_10', '720000', 0, 'oa_purchase_request_resubmit', 'mainRecord', 'workflowRequestTableFields@main', NULL, 'list'),
('oasub_prr_11', '720000', 0, 'oa_purchase_request_resubmit', 'workflowRequestTableFields@main', 'mainField1', NULL, 'object'),
('oasub_prr_12', '720000', 0, 'oa_purchase_request_resubmit', 'mainField1', 'fieldName', 'sqdh', 'const'),
('oasub_prr_13', '720000', 0, 'oa_purchase_request_resubmit', 'mainField1', 'fieldValue', '$.params.requestNumber', 'string'),
('oasub_prr_14', '720000', 0, 'oa_purchase_request_resubmit', 'workflowRequestTableFields@main', 'mainField2', NULL, 'object'),
('oasub_prr_15', '720000', 0, 'oa_purchase_request_resubmit', 'mainField2', 'fieldName', 'cgfs', 'const'),
('oasub_prr_16', '720000', 0, 'oa_purchase_request_resubmit', 'mainField2', 'fieldValue', '$.params.requestType', 'string'),
('oasub_prr_17', '720000', 0, 'oa_purchase_request_resubmit', 'workflowRequestTableFields@main', 'mainField3', NULL, 'object'),
('oasub_prr_18', '720000', 0, 'oa_purchase_request_resubmit', 'mainField3', 'fieldName', 'zje', 'const'),
('oasub_prr_19', '720000', 0, 'oa_purchase_request_resubmit', 'mainField3', 'fieldValue', '$.params.fbk4', 'string'),
('oasub_prr_20', '720000', 0, 'oa_purchase_request_resubmit', 'in0', 'workflowDetailTableInfos', NULL, 'object'),
('oasub_prr_21', '720000', 0, 'oa_purchase_request_resubmit', 'workflowDetailTableInfos', 'WorkflowDetailTableInfo', NULL, 'list'),
('oasub_prr_22', '720000', 0, 'oa_purchase_request_resubmit', 'WorkflowDetailTableInfo', 'itemTable', NULL, 'object'),
('oasub_prr_23', '720000', 0, 'oa_purchase_request_resubmit', 'itemTable', 'WorkflowRequestTableRecord@item', '$.params.purchaseRequestItemList[*]', 'list'),
('oasub_prr_24', '720000', 0, 'oa_purchase_request_resubmit', 'WorkflowRequestTableRecord@item', 'itemRecord', NULL, 'object'),
('oasub_prr_25', '720000', 0, 'oa_purchase_request_resubmit', 'itemRecord', 'workflowRequestTableFields@item', NULL, 'list'),
('oasub_prr_26', '720000', 0, 'oa_purchase_request_resubmit', 'workflowRequestTableFields@item', 'itemField1', NULL, 'object'),
('oasub_prr_27', '720000', 0, 'oa_purchase_request_resubmit', 'itemField1', 'fieldName', 'wlbm', 'const'),
('oasub_prr_28', '720000', 0, 'oa_purchase_request_resubmit', 'itemField1', 'fieldValue', 'materialNumber', 'string'),
('oasub_prr_29', '720000', 0, 'oa_purchase_request_resubmit', 'workflowRequestTableFields@item', 'itemField2', NULL, 'object'),
('oasub_prr_30', '720000', 0, 'oa_purchase_request_resubmit', 'itemField2', 'fieldName', 'sl', 'const'),
('oasub_prr_31', '720000', 0, 'oa_purchase_request_resubmit', 'itemField2', 'fieldValue', 'repertoryQuantity', 'string'),
('oasub_prr_32', '720000', 0, 'oa_purchase_request_resubmit', 'workflowRequestTableFields@item', 'itemField3', NULL, 'object'),
('oasub_prr_33', '720000', 0, 'oa_purchase_request_resubmit', 'itemField3', 'fieldName', 'dj', 'const'),
('oasub_prr_34', '720000', 0, 'oa_purchase_request_resubmit', 'itemField3', 'fieldValue', 'price', 'string'),
('oasub_prr_35', '720000', 0, 'oa_purchase_request_resubmit', 'workflowRequestTableFields@item', 'itemField4', NULL, 'object'),
('oasub_prr_36', '720000', 0, 'oa_purchase_request_resubmit', 'itemField4', 'fieldName', 'gys', 'const'),
('oasub_prr_37', '720000', 0, 'oa_purchase_request_resubmit', 'itemField4', 'fieldValue', 'expectSupplierName', 'string');

-- Inspection report (SOAP form).
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_ir_01', '720000', 0, 'oa_inspection_report', '[root]', 'root', NULL, 'object'),
('oasub_ir_02', '720000', 0, 'oa_inspection_report', 'root', 'in0', NULL, 'object'),
('oasub_ir_03', '720000', 0, 'oa_inspection_report', 'in0', 'requestName', '$.params.documentsSerialNumber', 'string'),
('oasub_ir_04', '720000', 0, 'oa_inspection_report', 'in0', 'workflowBaseInfo', NULL, 'object'),
('oasub_ir_05', '720000', 0, 'oa_inspection_report', 'workflowBaseInfo', 'workflowId', '102', 'const'),
('oasub_ir_06', '720000', 0, 'oa_inspection_report', 'in0', 'workflowMainTableInfo', NULL, 'object'),
('oasub_ir_07', '720000', 0, 'oa_inspection_report', 'workflowMainTableInfo', 'WorkflowRequestTableRecord@main', NULL, 'list'),
('oasub_ir_08', '720000', 0, 'oa_inspection_report', 'WorkflowRequestTableRecord@main', 'mainRecord', NULL, 'object'),
('oasub_ir_09', '720000', 0, 'oa_inspection_report', 'mainRecord', 'workflowRequestTableFields@main', NULL, 'list'),
('oasub_ir_10', '720000', 0, 'oa_inspection_report', 'workflowRequestTableFields@main', 'mainField1', NULL, 'object'),
('oasub_ir_11', '720000', 0, 'oa_inspection_report', 'mainField1', 'fieldName', 'bgdh', 'const'),
('oasub_ir_12', '720000', 0, 'oa_inspection_report', 'mainField1', 'fieldValue', '$.params.documentsSerialNumber', 'string'),
('oasub_ir_13', '720000', 0, 'oa_inspection_report', 'workflowRequestTableFields@main', 'mainField2', NULL, 'object'),
('oasub_ir_14', '720000', 0, 'oa_inspection_report', 'mainField2', 'fieldName', 'gysbm', 'const'),
('oasub_ir_15', '720000', 0, 'oa_inspection_report', 'mainField2', 'fieldValue', '$.params.saleElsAccount', 'string');

-- Inspection report resubmitted for the held OA request in the top-level requestId.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_irr_01', '720000', 0, 'oa_inspection_report_resubmit', '[root]', 'root', NULL, 'object'),
('oasub_irr_02', '720000', 0, 'oa_inspection_report_resubmit', 'root', 'in0', NULL, 'object'),
('oasub_irr_03', '720000', 0, 'oa_inspection_report_resubmit', 'in0', 'requestId', '[root]requestId', 'string'),
('oasub_irr_04', '720000', 0, 'oa_inspection_report_resubmit', 'in0', 'requestName', '$.params.documentsSerialNumber', 'string'),
('oasub_irr_05', '720000', 0, 'oa_inspection_report_resubmit', 'in0', 'workflowBaseInfo', NULL, 'object'),
('oasub_irr_06', '720000', 0, 'oa_inspection_report_resubmit', 'workflowBaseInfo', 'workflowId', '102', 'const'),
('oasub_irr_07', '720000', 0, 'oa_inspection_report_resubmit', 'in0', 'workflowMainTableInfo', NULL, 'object'),
('oasub_irr_08', '720000', 0, 'oa_inspection_report_resubmit', 'workflowMainTableInfo', 'WorkflowRequestTableRecord@main', NULL, 'list'),
('oasub_irr_09', '720000', 0, 'oa_inspection_report_resubmit', 'WorkflowRequestTableRecord@main', 'mainRecord', NULL, 'object'),
('oasub_irr_10', '720000', 0, 'oa_inspection_report_resubmit', 'mainRecord', 'workflowRequestTableFields@main', NULL, 'list'),
('oasub_irr_11', '720000', 0, 'oa_inspection_report_resubmit', 'workflowRequestTableFields@main', 'mainField1', NULL, 'object'),
('oasub_irr_12', '720000', 0, 'oa_inspection_report_resubmit', 'mainField1', 'fieldName', 'bgdh', 'const'),
('oasub_irr_13', '720000', 0, 'oa_inspection_report_resubmit', 'mainField1', 'fieldValue', '$.params.documentsSerialNumber', 'string'),
('oasub_irr_14', '720000', 0, 'oa_inspection_report_resubmit', 'workflowRequestTableFields@main', 'mainField2', NULL, 'object'),
('oasub_irr_15', '720000', 0, 'oa_inspection_report_resubmit', 'mainField2', 'fieldName', 'gysbm', 'const'),
('oasub_irr_16', '720000', 0, 'oa_inspection_report_resubmit', 'mainField2', 'fieldValue', '$.params.saleElsAccount', 'string');

-- Miniature prequalification: amounts (dt2), contacts (dt3) and contract amounts (dt5).
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_pq_01', '720000', 0, 'oa_prequalification', '[root]', 'root', NULL, 'object'),
('oasub_pq_02', '720000', 0, 'oa_prequalification', 'root', 'workflowid', '201', 'const'),
('oasub_pq_03', '720000', 0, 'oa_prequalification', 'root', 'requestname', '$.params.quareviewNumber', 'string'),
('oasub_pq_04', '720000', 0, 'oa_prequalification', 'root', 'creator', '${user_account}', 'variable'),
('oasub_pq_05', '720000', 0, 'oa_prequalification', 'root', 'maininfo', 'params', 'object'),
('oasub_pq_06', '720000', 0, 'oa_prequalification', 'maininfo', 'ysdh', 'quareviewNumber', 'string'),
('oasub_pq_07', '720000', 0, 'oa_prequalification', 'maininfo', 'bt', 'quareviewTitle', 'string'),
('oasub_pq_08', '720000', 0, 'oa_prequalification', 'maininfo', 'gysbm', 'toElsAccount', 'string'),
('oasub_pq_09', '720000', 0, 'oa_prequalification', 'root', 'detailinfo', 'params', 'object'),
('oasub_pq_10', '720000', 0, 'oa_prequalification', 'detailinfo', 'dt2', 'supplierMasterCustom1List', 'list'),
('oasub_pq_11', '720000', 0, 'oa_prequalification', 'dt2', 'dt2Row', NULL, 'object'),
('oasub_pq_12', '720000', 0, 'oa_prequalification', 'dt2Row', 'je', 'fbk1', 'string'),
('oasub_pq_13', '720000', 0, 'oa_prequalification', 'dt2Row', 'jnjhxxe', 'fbk2', 'string'),
('oasub_pq_14', '720000', 0, 'oa_prequalification', 'dt2Row', 'jnywcxxe', 'fbk3', 'string'),
('oasub_pq_15', '720000', 0, 'oa_prequalification', 'detailinfo', 'dt3', 'supplierContactsInfoList', 'list'),
('oasub_pq_16', '720000', 0, 'oa_prequalification', 'dt3', 'dt3Row', NULL, 'object'),
('oasub_pq_17', '720000', 0, 'oa_prequalification', 'dt3Row', 'xm', 'name', 'string'),
('oasub_pq_18', '720000', 0, 'oa_prequalification', 'dt3Row', 'zw', 'fbk13', 'string'),
('oasub_pq_19', '720000', 0, 'oa_prequalification', 'dt3Row', 'dh', 'telphone', 'string'),
('oasub_pq_20', '720000', 0, 'oa_prequalification', 'detailinfo', 'dt5', 'supplierMasterCustom3List', 'list'),
('oasub_pq_21', '720000', 0, 'oa_prequalification', 'dt5', 'dt5Row', NULL, 'object'),
('oasub_pq_22', '720000', 0, 'oa_prequalification', 'dt5Row', 'htje', 'fbk1', 'string');

-- Material application with its items.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_ma_01', '720000', 0, 'oa_material_apply', '[root]', 'root', NULL, 'object'),
('oasub_ma_02', '720000', 0, 'oa_material_apply', 'root', 'workflowid', '203', 'const'),
('oasub_ma_03', '720000', 0, 'oa_material_apply', 'root', 'requestname', '$.params.applicationNo', 'string'),
('oasub_ma_04', '720000', 0, 'oa_material_apply', 'root', 'creator', '${user_account}', 'variable'),
('oasub_ma_05', '720000', 0, 'oa_material_apply', 'root', 'maininfo', 'params', 'object'),
('oasub_ma_06', '720000', 0, 'oa_material_apply', 'maininfo', 'sqdh', 'applicationNo', 'string'),
('oasub_ma_07', '720000', 0, 'oa_material_apply', 'maininfo', 'sqr', 'applicantName', 'string'),
('oasub_ma_08', '720000', 0, 'oa_material_apply', 'root', 'detailinfo', 'params', 'object'),
('oasub_ma_09', '720000', 0, 'oa_material_apply', 'detailinfo', 'dt1', 'materialApplyItemList', 'list'),
('oasub_ma_10', '720000', 0, 'oa_material_apply', 'dt1', 'dt1Row', NULL, 'object'),
('oasub_ma_11', '720000', 0, 'oa_material_apply', 'dt1Row', 'id', 'id', 'string'),
('oasub_ma_12', '720000', 0, 'oa_material_apply', 'dt1Row', 'add', 'add', 'string'),
('oasub_ma_13', '720000', 0, 'oa_material_apply', 'dt1Row', 'cateCode', 'cateCode', 'string'),
('oasub_ma_14', '720000', 0, 'oa_material_apply', 'dt1Row', 'materialName', 'materialName', 'string');

-- Purchase order.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_po_01', '720000', 0, 'oa_order', '[root]', 'root', NULL, 'object'),
('oasub_po_02', '720000', 0, 'oa_order', 'root', 'workflowid', '204', 'const'),
('oasub_po_03', '720000', 0, 'oa_order', 'root', 'requestname', '$.params.orderNumber', 'string'),
('oasub_po_04', '720000', 0, 'oa_order', 'root', 'creator', '${user_account}', 'variable'),
('oasub_po_05', '720000', 0, 'oa_order', 'root', 'maininfo', 'params', 'object'),
('oasub_po_06', '720000', 0, 'oa_order', 'maininfo', 'ddh', 'orderNumber', 'string'),
('oasub_po_07', '720000', 0, 'oa_order', 'maininfo', 'gys', 'supplierName', 'string');

-- Annual performance summary with the suppliers scores.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_pa_01', '720000', 0, 'oa_performance_annual', '[root]', 'root', NULL, 'object'),
('oasub_pa_02', '720000', 0, 'oa_performance_annual', 'root', 'workflowid', '205', 'const'),
('oasub_pa_03', '720000', 0, 'oa_performance_annual', 'root', 'requestname', '$.params.annualNumber', 'string'),
('oasub_pa_04', '720000', 0, 'oa_performance_annual', 'root', 'creator', '${user_account}', 'variable'),
('oasub_pa_05', '720000', 0, 'oa_performance_annual', 'root', 'maininfo', 'params', 'object'),
('oasub_pa_06', '720000', 0, 'oa_performance_annual', 'maininfo', 'hzdh', 'annualNumber', 'string'),
('oasub_pa_07', '720000', 0, 'oa_performance_annual', 'maininfo', 'sqrfb', 'orgId', 'string'),
('oasub_pa_08', '720000', 0, 'oa_performance_annual', 'root', 'detailinfo', 'params', 'object'),
('oasub_pa_09', '720000', 0, 'oa_performance_annual', 'detailinfo', 'dt1', 'purchasePerformanceAnnualItemList', 'list'),
('oasub_pa_10', '720000', 0, 'oa_performance_annual', 'dt1', 'dt1Row', NULL, 'object'),
('oasub_pa_11', '720000', 0, 'oa_performance_annual', 'dt1Row', 'gyselszh', 'toElsAccount', 'string'),
('oasub_pa_12', '720000', 0, 'oa_performance_annual', 'dt1Row', 'gysndpsdf', 'score', 'string');

-- Performance report with its item scores.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_rp_01', '720000', 0, 'oa_performance_report', '[root]', 'root', NULL, 'object'),
('oasub_rp_02', '720000', 0, 'oa_performance_report', 'root', 'workflowid', '206', 'const'),
('oasub_rp_03', '720000', 0, 'oa_performance_report', 'root', 'requestname', '$.params.reportNumber', 'string'),
('oasub_rp_04', '720000', 0, 'oa_performance_report', 'root', 'creator', '${user_account}', 'variable'),
('oasub_rp_05', '720000', 0, 'oa_performance_report', 'root', 'maininfo', 'params', 'object'),
('oasub_rp_06', '720000', 0, 'oa_performance_report', 'maininfo', 'reportNumber', 'reportNumber', 'string'),
('oasub_rp_07', '720000', 0, 'oa_performance_report', 'root', 'detailinfo', 'params', 'object'),
('oasub_rp_08', '720000', 0, 'oa_performance_report', 'detailinfo', 'dt1', 'purchasePerformanceReportItemList', 'list'),
('oasub_rp_09', '720000', 0, 'oa_performance_report', 'dt1', 'dt1Row', NULL, 'object'),
('oasub_rp_10', '720000', 0, 'oa_performance_report', 'dt1Row', 'score', 'score', 'string');

-- Supplier access (grading) with its items.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_sa_01', '720000', 0, 'oa_supplier_access', '[root]', 'root', NULL, 'object'),
('oasub_sa_02', '720000', 0, 'oa_supplier_access', 'root', 'workflowid', '207', 'const'),
('oasub_sa_03', '720000', 0, 'oa_supplier_access', 'root', 'requestname', '$.params.accessNumber', 'string'),
('oasub_sa_04', '720000', 0, 'oa_supplier_access', 'root', 'creator', '${user_account}', 'variable'),
('oasub_sa_05', '720000', 0, 'oa_supplier_access', 'root', 'maininfo', 'params', 'object'),
('oasub_sa_06', '720000', 0, 'oa_supplier_access', 'maininfo', 'fbk2', 'accessNumber', 'string'),
('oasub_sa_07', '720000', 0, 'oa_supplier_access', 'root', 'detailinfo', 'params', 'object'),
('oasub_sa_08', '720000', 0, 'oa_supplier_access', 'detailinfo', 'dt1', 'supplierAccessItemList', 'list'),
('oasub_sa_09', '720000', 0, 'oa_supplier_access', 'dt1', 'dt1Row', NULL, 'object'),
('oasub_sa_10', '720000', 0, 'oa_supplier_access', 'dt1Row', 'headId', 'headId', 'string'),
('oasub_sa_11', '720000', 0, 'oa_supplier_access', 'dt1Row', 'toElsAccount', 'toElsAccount', 'string'),
('oasub_sa_12', '720000', 0, 'oa_supplier_access', 'dt1Row', 'fbk10', 'fbk10', 'string');

-- Supplier delivery form with its suppliers.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_df_01', '720000', 0, 'oa_supplier_delivery_form', '[root]', 'root', NULL, 'object'),
('oasub_df_02', '720000', 0, 'oa_supplier_delivery_form', 'root', 'workflowid', '208', 'const'),
('oasub_df_03', '720000', 0, 'oa_supplier_delivery_form', 'root', 'requestname', '$.params.formNumber', 'string'),
('oasub_df_04', '720000', 0, 'oa_supplier_delivery_form', 'root', 'creator', '${user_account}', 'variable'),
('oasub_df_05', '720000', 0, 'oa_supplier_delivery_form', 'root', 'maininfo', 'params', 'object'),
('oasub_df_06', '720000', 0, 'oa_supplier_delivery_form', 'maininfo', 'bh', 'formNumber', 'string'),
('oasub_df_07', '720000', 0, 'oa_supplier_delivery_form', 'maininfo', 'shenqrfb', 'orgId', 'string'),
('oasub_df_08', '720000', 0, 'oa_supplier_delivery_form', 'root', 'detailinfo', 'params', 'object'),
('oasub_df_09', '720000', 0, 'oa_supplier_delivery_form', 'detailinfo', 'dt1', 'supplierDeliveryFormItemList', 'list'),
('oasub_df_10', '720000', 0, 'oa_supplier_delivery_form', 'dt1', 'dt1Row', NULL, 'object'),
('oasub_df_11', '720000', 0, 'oa_supplier_delivery_form', 'dt1Row', 'gyselsh', 'toElsAccount', 'string');

-- Supplier information change: the new company name and the suppliers account.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_ic_01', '720000', 0, 'oa_supplier_info_change', '[root]', 'root', NULL, 'object'),
('oasub_ic_02', '720000', 0, 'oa_supplier_info_change', 'root', 'workflowid', '202', 'const'),
('oasub_ic_03', '720000', 0, 'oa_supplier_info_change', 'root', 'requestname', '$.params.changeNumber', 'string'),
('oasub_ic_04', '720000', 0, 'oa_supplier_info_change', 'root', 'creator', '${user_account}', 'variable'),
('oasub_ic_05', '720000', 0, 'oa_supplier_info_change', 'root', 'maininfo', 'params', 'object'),
('oasub_ic_06', '720000', 0, 'oa_supplier_info_change', 'maininfo', 'bgdh', 'changeNumber', 'string'),
('oasub_ic_07', '720000', 0, 'oa_supplier_info_change', 'maininfo', 'qymc', 'supplierName', 'string'),
('oasub_ic_08', '720000', 0, 'oa_supplier_info_change', 'maininfo', 'gysbm', 'toElsAccount', 'string');

-- Supplier nonconformity with its items.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('oasub_nc_01', '720000', 0, 'oa_supplier_nonconformity', '[root]', 'root', NULL, 'object'),
('oasub_nc_02', '720000', 0, 'oa_supplier_nonconformity', 'root', 'workflowid', '209', 'const'),
('oasub_nc_03', '720000', 0, 'oa_supplier_nonconformity', 'root', 'requestname', '$.params.applicantNo', 'string'),
('oasub_nc_04', '720000', 0, 'oa_supplier_nonconformity', 'root', 'creator', '${user_account}', 'variable'),
('oasub_nc_05', '720000', 0, 'oa_supplier_nonconformity', 'root', 'maininfo', 'params', 'object'),
('oasub_nc_06', '720000', 0, 'oa_supplier_nonconformity', 'maininfo', 'dh', 'applicantNo', 'string'),
('oasub_nc_07', '720000', 0, 'oa_supplier_nonconformity', 'maininfo', 'ssgs', 'companyCode', 'string'),
('oasub_nc_08', '720000', 0, 'oa_supplier_nonconformity', 'root', 'detailinfo', 'params', 'object'),
('oasub_nc_09', '720000', 0, 'oa_supplier_nonconformity', 'detailinfo', 'dt1', 'supplierNonconformityItemList', 'list'),
('oasub_nc_10', '720000', 0, 'oa_supplier_nonconformity', 'dt1', 'dt1Row', NULL, 'object'),
('oasub_nc_11', '720000', 0, 'oa_supplier_nonconformity', 'dt1Row', 'gyselszh', 'toElsAccount', 'string'),
('oasub_nc_12', '720000', 0, 'oa_supplier_nonconformity', 'dt1Row', 'bhgyy', 'nonconformityReason', 'string'),
('oasub_nc_13', '720000', 0, 'oa_supplier_nonconformity', 'dt1Row', 'kssj', 'fbk4', 'string');
