// Stand-in for the host platform's material application line as returned by the OA flow (detail table dt1).
package com.selbelor.modules.material.vo;

import lombok.Data;

@Data
public class MaterialApplyItemOa {

    private String add;

    private String cateCode;

    private String cateName;

    private String brand;

    private String materialName;

    private String materialSpec;

    private String materialOrigin;
}
