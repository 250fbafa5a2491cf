// Stand-in for the host platform's dictionary item DTO.
package com.selbelor.modules.base.api.dto;

import lombok.Data;

@Data
public class DictDTO {

    private String value;

    private String text;
}
