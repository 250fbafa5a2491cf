// Stand-in for the host platform's contract head VO (head plus its lines).
package com.selbelor.modules.demand.vo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.selbelor.modules.demand.entity.ContractHead;
import com.selbelor.modules.demand.entity.ContractItem;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ContractHeadVO extends ContractHead {

    private static final long serialVersionUID = 1L;

    @TableField(exist = false)
    private List<ContractItem> contractItemList;
}
