// Stand-in for the host platform's supplier master VO: the master row plus enterprise data and child lists.
package com.selbelor.modules.supplier.vo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;
import com.selbelor.modules.supplier.entity.SupplierAddressInfo;
import com.selbelor.modules.supplier.entity.SupplierBankInfo;
import com.selbelor.modules.supplier.entity.SupplierContactsInfo;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom1;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom2;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom3;
import com.selbelor.modules.supplier.entity.SupplierMasterData;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SupplierMasterDataVO extends SupplierMasterData {

    private static final long serialVersionUID = 1L;

    /** Enterprise name (els_enterprise_info.name of toElsAccount). */
    @TableField(exist = false)
    private String name;

    /** Unified social credit code (els_enterprise_info.credit_code of toElsAccount). */
    @TableField(exist = false)
    private String creditCode;

    @TableField(exist = false)
    private List<SupplierMasterCustom1> supplierMasterCustom1List;

    @TableField(exist = false)
    private List<SupplierMasterCustom2> supplierMasterCustom2List;

    @TableField(exist = false)
    private List<SupplierMasterCustom3> supplierMasterCustom3List;

    @TableField(exist = false)
    private List<SupplierContactsInfo> supplierContactsInfoList;

    @TableField(exist = false)
    private List<SupplierAddressInfo> supplierAddressInfoList;

    @TableField(exist = false)
    private List<SupplierBankInfo> supplierBankInfoList;

    @TableField(exist = false)
    private List<PurchaseAttachmentDTO> supplierInfoChangeAttachmentList;
}
