// Stand-in for the host platform's submit-for-approval request body.
package com.selbelor.modules.uflo.vo;

import java.util.Map;

import lombok.Data;

@Data
public class AuditInputParamVO {

    /** Id of the document being submitted. */
    private String businessId;

    private String businessType;

    /** Earlier workflow request id; set when a document is resubmitted. */
    private String requestId;

    /** Resubmission marker used by the purchase request submit. */
    private String fbk1;

    /** The document's fields and child lists. */
    private Map<String, Object> params;

    /** Extra workflow variables. */
    private Map<String, Object> variables;
}
