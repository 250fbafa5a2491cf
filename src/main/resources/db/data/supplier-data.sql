-- The host dict the supplier open APIs (getSupplierData, getSupplierInfo) read for the org status text, for tenant 720000.
INSERT INTO els_dict_item (id, els_account, deleted, dict_code, item_value, item_text) VALUES
('supdata_status_0', '720000', 0, 'srmSupplierStatus', '0', '陌生供应商'),
('supdata_status_1', '720000', 0, 'srmSupplierStatus', '1', '待考察供应商'),
('supdata_status_2', '720000', 0, 'srmSupplierStatus', '2', '合格供应商'),
('supdata_status_3', '720000', 0, 'srmSupplierStatus', '3', '淘汰供应商'),
('supdata_status_4', '720000', 0, 'srmSupplierStatus', '4', '黑名单供应商'),
('supdata_status_5', '720000', 0, 'srmSupplierStatus', '5', '潜在供应商');
