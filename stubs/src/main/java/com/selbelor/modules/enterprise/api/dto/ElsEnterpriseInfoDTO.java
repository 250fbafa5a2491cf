// Stand-in for the host platform's enterprise (company registration) DTO.
package com.selbelor.modules.enterprise.api.dto;

import lombok.Data;

@Data
public class ElsEnterpriseInfoDTO {

    private String creditCode;

    private String legalPersonName;

    private String regLocation;
}
