// Stand-in for the host platform's purchase attachment DTO (same properties as the purchase_attachment entity).
package com.selbelor.modules.base.api.dto;

import java.util.Date;

import lombok.Data;

@Data
public class PurchaseAttachmentDTO {

    private String id;

    private String elsAccount;

    private Integer deleted;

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
