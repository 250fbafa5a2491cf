// Stand-in for the host platform's organization DTO.
package com.selbelor.modules.org.api.dto;

import lombok.Data;

@Data
public class PurchaseOrganizationInfoDTO {

    private String id;

    private String orgCode;

    private String orgName;
}
