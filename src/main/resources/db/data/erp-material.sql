-- Settings of the material pull from the ERP (interface code getMaterialData), for tenant 720000.
INSERT INTO els_interface_param (id, els_account, deleted, interface_code, page_no, page_size, ignore_lock,
    update_strategy, update_ignore_fields, search_field, erp_date_field, erp_key_field, srm_key_field, form_id,
    field_keys, convert_config, handler_bean)
VALUES ('param_getMaterialData', '720000', 0, 'getMaterialData', 1, 100, 0,
    'update', 'materialSpec', 'number', 'FModifyDate', 'FNumber', 'materialNumber', 'BD_MATERIAL',
    'FMATERIALID,FNumber,FName,FSpecification,FBaseUnitId.FNumber,FMaterialGroup.FNumber,FModifyDate',
    'erp_material', 'materialSaveProcessor');

INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('cc_erp_material_01', '720000', 0, 'erp_material', '[root]', 'materials', NULL, 'list'),
('cc_erp_material_02', '720000', 0, 'erp_material', 'materials', 'material', NULL, 'object'),
('cc_erp_material_03', '720000', 0, 'erp_material', 'material', 'sourceId', 'FMATERIALID', 'string'),
('cc_erp_material_04', '720000', 0, 'erp_material', 'material', 'materialNumber', 'FNumber', 'string'),
('cc_erp_material_05', '720000', 0, 'erp_material', 'material', 'materialName', 'FName', 'string'),
('cc_erp_material_06', '720000', 0, 'erp_material', 'material', 'materialSpec', 'FSpecification', 'string'),
('cc_erp_material_07', '720000', 0, 'erp_material', 'material', 'baseUnit', 'FBaseUnitId.FNumber', 'string'),
('cc_erp_material_08', '720000', 0, 'erp_material', 'material', 'purchaseUnit', 'FBaseUnitId.FNumber', 'string'),
('cc_erp_material_09', '720000', 0, 'erp_material', 'material', 'repertoryUnit', 'FBaseUnitId.FNumber', 'string'),
('cc_erp_material_10', '720000', 0, 'erp_material', 'material', 'cateCode', 'FMaterialGroup.FNumber', 'string'),
('cc_erp_material_11', '720000', 0, 'erp_material', 'material', 'purchaseUnitMolecular', '1', 'const'),
('cc_erp_material_12', '720000', 0, 'erp_material', 'material', 'purchaseUnitDenominator', '1', 'const'),
('cc_erp_material_13', '720000', 0, 'erp_material', 'material', 'repertoryUnitMolecular', '1', 'const'),
('cc_erp_material_14', '720000', 0, 'erp_material', 'material', 'repertoryUnitDenominator', '1', 'const');
