// Stand-in for the host platform's purchase attachment service.
package com.selbelor.modules.attachment.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.attachment.entity.PurchaseAttachment;

public interface PurchaseAttachmentService extends IService<PurchaseAttachment> {
}
