// Stand-in for the ERP web-API SDK's bill query parameters (the SDK is not served by a registry); fastjson writes its getters as the request body.
package com.kingdee.bos.webapi.sdk;

import lombok.Data;

@Data
public class QueryParam {

    private String formId;

    private String fieldKeys;

    private String filterString;

    private int startRow;

    private int limit;
}
