// Stand-in for the host platform's purchase request head VO (head plus lines and attachments).
package com.selbelor.modules.demand.vo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;
import com.selbelor.modules.demand.entity.PurchaseRequestHead;
import com.selbelor.modules.demand.entity.PurchaseRequestItem;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PurchaseRequestHeadVO extends PurchaseRequestHead {

    private static final long serialVersionUID = 1L;

    @TableField(exist = false)
    private List<PurchaseRequestItem> purchaseRequestItemList;

    @TableField(exist = false)
    private List<PurchaseAttachmentDTO> purchaseAttachmentList;
}
