// Stand-in for the host platform's template field configuration DTO.
package com.selbelor.modules.base.api.dto;

import lombok.Data;

@Data
public class TemplateConfigHeadDTO {

    private String fieldName;

    private String dictCode;
}
