// Stand-in for the host platform's sale attachment mapper.
package com.selbelor.modules.attachment.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.attachment.entity.SaleAttachment;

public interface SaleAttachmentMapper extends ElsBaseMapper<SaleAttachment> {
}
