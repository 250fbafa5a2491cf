// Stand-in for the host platform's request to send a document's purchase attachments to other accounts.
package com.selbelor.modules.base.api.dto;

import java.util.Map;

import lombok.Data;

@Data
public class AttachmentSendDTO {

    private String elsAccount;

    private String headId;

    /** Target head id -> receiving elsAccount. */
    private Map<String, String> toSend;
}
