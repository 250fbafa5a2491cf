-- Settings of the exchange with the contract system, for tenant 720000: materials sent as targets (saveTargetData),
-- contract data received (open API saveContractData) and expense orders pushed (saveOutOrder).
INSERT INTO els_interface_param (id, els_account, deleted, interface_code, page_no, page_size, ignore_lock,
    convert_config, handler_bean)
VALUES ('param_contract_saveTargetData', '720000', 0, 'saveTargetData', 1, 100, 0, 'contract_target', NULL),
('param_contract_saveContractData', '720000', 0, 'saveContractData', 1, 100, 0, 'contract_data',
    '[DEFAULT]:saveContractDataProcessor'),
('param_contract_saveOutOrder', '720000', 0, 'saveOutOrder', 1, 100, 0, 'contract_out_order', NULL);

-- saveTargetData: the materials' data array is sent as it is.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('cc_contract_target_01', '720000', 0, 'contract_target', '[root]', 'targets', NULL, 'object'),
('cc_contract_target_02', '720000', 0, 'contract_target', 'targets', 'data', '$.data', 'string');

-- saveContractData: the contract system's payload into a ContractHeadVO (head, first opposite, targets as items).
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('cc_contract_data_01', '720000', 0, 'contract_data', '[root]', 'contract', NULL, 'object'),
('cc_contract_data_02', '720000', 0, 'contract_data', 'contract', 'id', 'cttId', 'string'),
('cc_contract_data_03', '720000', 0, 'contract_data', 'contract', 'elsAccount', '720000', 'const'),
('cc_contract_data_04', '720000', 0, 'contract_data', 'contract', 'contractStatus', 'execStatus', 'string'),
('cc_contract_data_05', '720000', 0, 'contract_data', 'contract', 'fbk1', 'jobNumber', 'string'),
('cc_contract_data_06', '720000', 0, 'contract_data', 'contract', 'fbk3', '$.opposite[0].impSupplierCreditCode', 'string'),
('cc_contract_data_07', '720000', 0, 'contract_data', 'contract', 'supplierName', '$.opposite[0].impSupplierName', 'string'),
('cc_contract_data_08', '720000', 0, 'contract_data', 'contract', 'contractItemList', 'targetList', 'list'),
('cc_contract_data_09', '720000', 0, 'contract_data', 'contractItemList', 'contractItem', NULL, 'object'),
('cc_contract_data_10', '720000', 0, 'contract_data', 'contractItem', 'materialNumber', 'targetCode', 'string'),
('cc_contract_data_11', '720000', 0, 'contract_data', 'contractItem', 'taxRate', 'rate', 'string');

-- saveOutOrder: a purchase order into the contract system's expense order.
INSERT INTO els_interface_convert_config (id, els_account, deleted, config_code, parent, node_name, node_value, type) VALUES
('cc_contract_order_01', '720000', 0, 'contract_out_order', '[root]', 'order', NULL, 'object'),
('cc_contract_order_02', '720000', 0, 'contract_out_order', 'order', 'orderId', 'id', 'string'),
('cc_contract_order_03', '720000', 0, 'contract_out_order', 'order', 'orderNumber', 'orderNumber', 'string'),
('cc_contract_order_04', '720000', 0, 'contract_out_order', 'order', 'supplierName', 'supplierName', 'string'),
('cc_contract_order_05', '720000', 0, 'contract_out_order', 'order', 'totalAmount', 'totalTaxAmount', 'string'),
('cc_contract_order_06', '720000', 0, 'contract_out_order', 'order', 'itemList', 'purchaseOrderItemList', 'list'),
('cc_contract_order_07', '720000', 0, 'contract_out_order', 'itemList', 'item', NULL, 'object'),
('cc_contract_order_08', '720000', 0, 'contract_out_order', 'item', 'materialNumber', 'materialNumber', 'string'),
('cc_contract_order_09', '720000', 0, 'contract_out_order', 'item', 'quantity', 'quantity', 'string'),
('cc_contract_order_10', '720000', 0, 'contract_out_order', 'item', 'price', 'price', 'string');
