// Stand-in for the host platform's business template DTO.
package com.selbelor.modules.base.api.dto;

import java.util.List;

import lombok.Data;

@Data
public class TemplateHeadDTO {

    private String templateNumber;

    private Integer templateVersion;

    private List<TemplateConfigHeadDTO> templateConfigHeadList;
}
