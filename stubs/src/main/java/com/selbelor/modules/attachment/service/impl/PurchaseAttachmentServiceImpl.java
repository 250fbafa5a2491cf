// Stand-in for the host platform's purchase attachment service implementation.
package com.selbelor.modules.attachment.service.impl;

import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.attachment.entity.PurchaseAttachment;
import com.selbelor.modules.attachment.mapper.PurchaseAttachmentMapper;
import com.selbelor.modules.attachment.service.PurchaseAttachmentService;

import org.springframework.stereotype.Service;

@Service
public class PurchaseAttachmentServiceImpl extends BaseServiceImpl<PurchaseAttachmentMapper, PurchaseAttachment> implements PurchaseAttachmentService {
}
