-- The host's business templates and dicts that the interface jobs read, for tenant 720000.
INSERT INTO template_head (id, els_account, deleted, create_time, template_number, template_version, template_name, business_type)
VALUES ('tpl_material', '720000', 0, '2026-01-01 00:00:00', 'TC_MATERIAL', 1, '物料主数据', 'material');
INSERT INTO template_config_head (id, els_account, deleted, head_id, field_name, dict_code)
VALUES ('tpl_material_base_unit', '720000', 0, 'tpl_material', 'baseUnit', 'srmMaterialUnit');
INSERT INTO els_dict_item (id, els_account, deleted, dict_code, item_value, item_text) VALUES
('dict_unit_pcs', '720000', 0, 'srmMaterialUnit', 'PCS', '个'),
('dict_unit_kg', '720000', 0, 'srmMaterialUnit', 'KG', '千克'),
('dict_unit_m', '720000', 0, 'srmMaterialUnit', 'M', '米');
