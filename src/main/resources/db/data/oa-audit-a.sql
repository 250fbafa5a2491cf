-- Host rows that the approval results from the OA read, for tenant 720000: the default template of the supplier
-- disqualification records that an approved supplier nonconformity writes.
INSERT INTO template_head (id, els_account, deleted, create_time, template_number, template_version, template_name, business_type)
VALUES ('oaa_tpl_disqualification', '720000', 0, '2026-01-01 00:00:00', 'TC_DISQUALIFICATION', 1, '供应商不合格记录',
    'disqualificationSupplier');
