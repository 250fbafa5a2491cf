-- Settings of the open API receiveAuditResult, for tenant 720000: the OA's businessType of each document and the
-- processor that takes its approval result.
INSERT INTO els_interface_param (id, els_account, deleted, interface_code, handler_bean)
VALUES ('oares_receiveAuditResult', '720000', 0, 'receiveAuditResult',
    'supplierAccess:supplierAccessAuditResultProcessor,supplierInfoChange:supplierInfoChangeAuditResultProcessor,inspectionReport:inspectReportAuditResultProcessor,purchaseOrder:orderAuditResultProcessor,materialApply:materialApplyAuditResultProcessor,supplierNonconformity:supplierNonconformityAuditResultProcessor,prequalification:prequalificationAuditResultProcessor,performanceReport:performanceReportAuditResultProcessor,performanceAnnual:performanceAnnualAuditResultProcessor,purchaseRequest:purchaseRequestAuditResultProcessor,supplierDeliveryForm:supplierDeliveryFormAuditResultProcessor,[DEFAULT]:materialAuditResultProcessor');
