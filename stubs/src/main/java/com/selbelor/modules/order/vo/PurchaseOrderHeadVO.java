// Stand-in for the host platform's purchase order head VO (head plus lines and attachments).
package com.selbelor.modules.order.vo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;
import com.selbelor.modules.order.entity.PurchaseOrderHead;
import com.selbelor.modules.order.entity.PurchaseOrderItem;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PurchaseOrderHeadVO extends PurchaseOrderHead {

    private static final long serialVersionUID = 1L;

    @TableField(exist = false)
    private List<PurchaseOrderItem> purchaseOrderItemList;

    @TableField(exist = false)
    private List<PurchaseAttachmentDTO> purchaseAttachmentList;
}
