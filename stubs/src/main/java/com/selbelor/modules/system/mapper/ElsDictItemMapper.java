// Stand-in for the host platform's dictionary item mapper.
package com.selbelor.modules.system.mapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.common.system.base.mapper.ElsBaseMapper;
import com.selbelor.modules.system.entity.ElsDictItem;

import java.util.List;

public interface ElsDictItemMapper extends ElsBaseMapper<ElsDictItem> {

    /** The live items of one dictionary of one account, in insertion (id) order. */
    default List<ElsDictItem> selectItems(String dictCode, String elsAccount) {
        LambdaQueryWrapper<ElsDictItem> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ElsDictItem::getElsAccount, elsAccount)
                .eq(ElsDictItem::getDictCode, dictCode)
                .eq(ElsDictItem::getDeleted, 0)
                .orderByAsc(ElsDictItem::getId);
        return selectList(wrapper);
    }

    /** The text of the item with that value, or null. */
    default String selectText(String dictCode, String itemValue, String elsAccount) {
        LambdaQueryWrapper<ElsDictItem> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(ElsDictItem::getElsAccount, elsAccount)
                .eq(ElsDictItem::getDictCode, dictCode)
                .eq(ElsDictItem::getItemValue, itemValue)
                .eq(ElsDictItem::getDeleted, 0)
                .orderByAsc(ElsDictItem::getId);
        List<ElsDictItem> items = selectList(wrapper);
        return items.isEmpty() ? null : items.get(0).getItemText();
    }
}
