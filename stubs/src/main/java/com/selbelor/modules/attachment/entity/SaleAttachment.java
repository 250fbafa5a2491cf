// Stand-in for the host platform's sale-side attachment entity.
package com.selbelor.modules.attachment.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.selbelor.common.system.base.entity.BaseEntity;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@TableName("sale_attachment")
public class SaleAttachment extends BaseEntity {

    private static final long serialVersionUID = 1L;

    private String headId;

    private String itemNumber;

    private String businessType;

    private String fileName;

    private String filePath;

    private String fileSize;

    private String fileType;

    private String saveType;

    private String uploadElsAccount;

    private String uploadSubAccount;

    private Date uploadTime;
}
