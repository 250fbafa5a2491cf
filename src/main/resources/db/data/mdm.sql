-- Settings of the pushes to the master-data system (materials and material categories), for tenant 720000:
-- fbk1 holds the secret and fbk2 the app key that sign each request.
INSERT INTO els_interface_param (id, els_account, deleted, interface_code, page_size, fbk1, fbk2, convert_config) VALUES
('mdm_pushMaterialToZH', '720000', 0, 'pushMaterialToZH', 200, 'mdm-secret-720000', 'SRM', 'mdm_material'),
('mdm_updateMaterialToZH', '720000', 0, 'updateMaterialToZH', 200, 'mdm-secret-720000', 'SRM', 'mdm_material'),
('mdm_pushMaterialCateToZH', '720000', 0, 'pushMaterialCateToZH', 200, 'mdm-secret-720000', 'SRM', 'mdm_category'),
('mdm_updateMaterialCateToZH', '720000', 0, 'updateMaterialCateToZH', 200, 'mdm-secret-720000', 'SRM', 'mdm_category');

-- {data: [material heads]} -> {data: [{openId, mdmId, number, name, spec, model, unit, categoryCode, categoryName}]}
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('cc_mdm_material_01', '720000', 0, 'mdm_material', '[root]', 'root', NULL, 'object'),
('cc_mdm_material_02', '720000', 0, 'mdm_material', 'root', 'data', 'data', 'list'),
('cc_mdm_material_03', '720000', 0, 'mdm_material', 'data', 'material', NULL, 'object'),
('cc_mdm_material_04', '720000', 0, 'mdm_material', 'material', 'openId', 'id', 'string'),
('cc_mdm_material_05', '720000', 0, 'mdm_material', 'material', 'mdmId', 'fbk26', 'string'),
('cc_mdm_material_06', '720000', 0, 'mdm_material', 'material', 'number', 'materialNumber', 'string'),
('cc_mdm_material_07', '720000', 0, 'mdm_material', 'material', 'name', 'materialName', 'string'),
('cc_mdm_material_08', '720000', 0, 'mdm_material', 'material', 'spec', 'materialSpec', 'string'),
('cc_mdm_material_09', '720000', 0, 'mdm_material', 'material', 'model', 'materialModel', 'string'),
('cc_mdm_material_10', '720000', 0, 'mdm_material', 'material', 'unit', 'baseUnit', 'string'),
('cc_mdm_material_11', '720000', 0, 'mdm_material', 'material', 'categoryCode', 'cateCode', 'string'),
('cc_mdm_material_12', '720000', 0, 'mdm_material', 'material', 'categoryName', 'cateName', 'string');

-- {data: [material categories]} -> {data: [{openId, mdmId, number, name}]}
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('cc_mdm_category_01', '720000', 0, 'mdm_category', '[root]', 'root', NULL, 'object'),
('cc_mdm_category_02', '720000', 0, 'mdm_category', 'root', 'data', 'data', 'list'),
('cc_mdm_category_03', '720000', 0, 'mdm_category', 'data', 'category', NULL, 'object'),
('cc_mdm_category_04', '720000', 0, 'mdm_category', 'category', 'openId', 'id', 'string'),
('cc_mdm_category_05', '720000', 0, 'mdm_category', 'category', 'mdmId', 'fbk9', 'string'),
('cc_mdm_category_06', '720000', 0, 'mdm_category', 'category', 'number', 'cateCode', 'string'),
('cc_mdm_category_07', '720000', 0, 'mdm_category', 'category', 'name', 'cateName', 'string');

-- Settings of the supplier pushes to the master-data system, for tenant 720000 (same signing settings).
INSERT INTO els_interface_param (id, els_account, deleted, interface_code, page_size, fbk1, fbk2, convert_config) VALUES
('mdm_pushSupplierInfoData', '720000', 0, 'pushSupplierInfoData', 50, 'mdm-secret-720000', 'SRM', 'mdm_supplier'),
('mdm_pushSupplierInfoDataUpdate', '720000', 0, 'pushSupplierInfoDataUpdate', 50, 'mdm-secret-720000', 'SRM', 'mdm_supplier');

-- {data: [supplier master VOs]} -> {data: [{openId, mdmId, name, creditCode, status, taxpayerType, areaNo}]}
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('cc_mdm_supplier_01', '720000', 0, 'mdm_supplier', '[root]', 'root', NULL, 'object'),
('cc_mdm_supplier_02', '720000', 0, 'mdm_supplier', 'root', 'data', 'data', 'list'),
('cc_mdm_supplier_03', '720000', 0, 'mdm_supplier', 'data', 'supplier', NULL, 'object'),
('cc_mdm_supplier_04', '720000', 0, 'mdm_supplier', 'supplier', 'openId', 'id', 'string'),
('cc_mdm_supplier_05', '720000', 0, 'mdm_supplier', 'supplier', 'mdmId', 'supplierId', 'string'),
('cc_mdm_supplier_06', '720000', 0, 'mdm_supplier', 'supplier', 'name', 'name', 'string'),
('cc_mdm_supplier_07', '720000', 0, 'mdm_supplier', 'supplier', 'creditCode', 'creditCode', 'string'),
('cc_mdm_supplier_08', '720000', 0, 'mdm_supplier', 'supplier', 'status', 'supplierStatus', 'string'),
('cc_mdm_supplier_09', '720000', 0, 'mdm_supplier', 'supplier', 'taxpayerType', 'taxpayerType', 'string'),
('cc_mdm_supplier_10', '720000', 0, 'mdm_supplier', 'supplier', 'areaNo', 'areaNo', 'string');
