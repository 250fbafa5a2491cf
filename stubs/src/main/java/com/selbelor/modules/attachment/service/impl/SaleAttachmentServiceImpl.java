// Stand-in for the host platform's sale attachment service implementation.
package com.selbelor.modules.attachment.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.attachment.entity.SaleAttachment;
import com.selbelor.modules.attachment.mapper.SaleAttachmentMapper;
import com.selbelor.modules.attachment.service.SaleAttachmentService;

import org.springframework.stereotype.Service;

@Service
public class SaleAttachmentServiceImpl extends BaseServiceImpl<SaleAttachmentMapper, SaleAttachment> implements SaleAttachmentService {
}
