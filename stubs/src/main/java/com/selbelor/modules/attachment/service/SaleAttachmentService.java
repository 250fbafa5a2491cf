// Stand-in for the host platform's sale attachment service.
package com.selbelor.modules.attachment.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.selbelor.modules.attachment.entity.SaleAttachment;

public interface SaleAttachmentService extends IService<SaleAttachment> {
}
