// Stand-in for the host platform's purchase attachment mapper.
package com.selbelor.modules.attachment.mapper;

import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.attachment.entity.PurchaseAttachment;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Param;

public interface PurchaseAttachmentMapper extends ElsBaseMapper<PurchaseAttachment> {

    @Delete("DELETE FROM purchase_attachment WHERE head_id = #{mainId}")
    int deleteByMainId(@Param("mainId") String mainId);
}
