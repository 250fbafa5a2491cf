/*
 * Material head view object that extends PurchaseMaterialHead with two pairs of conversion
 * numbers, one for the purchase unit and one for the stock unit, plus a list of material items.
 * getPurchaseMaterialMeterUnitList turns these into two PurchaseMaterialUnit rows. Each row links
 * the base unit to one of the two units and copies the tenant and audit fields from the head. The
 * four number fields are marked as not existing in the table, so MyBatis-Plus maps no column to
 * them. equals, hashCode and toString cover only the fields declared here, never the inherited
 * ones.
 */
package com.selbelor.interfaces.common.vo;

import com.baomidou.mybatisplus.annotation.TableField;
import com.selbelor.modules.material.entity.PurchaseMaterialHead;
import com.selbelor.modules.material.entity.PurchaseMaterialItem;
import com.selbelor.modules.material.entity.PurchaseMaterialUnit;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 物料对象主表vo
 */
public class PurchaseMaterialVO extends PurchaseMaterialHead {

    /**
     * Type code written on the row built from the purchase unit.
     */
    private static final String PURCHASE_UNIT_TYPE = "0";

    /**
     * Type code written on the row built from the stock unit.
     */
    private static final String REPERTORY_UNIT_TYPE = "1";

    /**
     * Written as isDefault on both generated rows, so both rows carry the same default flag.
     */
    private static final String PURCHASE_MATERIAL_UNIT_IS_DEFAULT = "1";

    /**
     * 采购单位转换分子
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "采购单位转换分子", position = 99)
    private Integer purchaseUnitMolecular;

    /**
     * 采购单位转换分母
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "采购单位转换分母", position = 99)
    private Integer purchaseUnitDenominator;

    /**
     * 库存单位转换分子
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "库存单位转换分子", position = 99)
    private Integer repertoryUnitMolecular;

    /**
     * 库存单位转换分母
     */
    @TableField(exist = false)
    @ApiModelProperty(value = "库存单位转换分母", position = 99)
    private Integer repertoryUnitDenominator;

    /**
     * 物料行列表
     */
    private List<PurchaseMaterialItem> purchaseMaterialItemList = new ArrayList<>();


    /**
     * 生成物料计量单位列表
     */
    public List<PurchaseMaterialUnit> getPurchaseMaterialMeterUnitList() {
        // A new list is built on every call, so changes to it or to its rows do not feed back into
        // this object.
        List<PurchaseMaterialUnit> purchaseMaterialUnitList = new ArrayList<>();

        // First row: base unit to purchase unit, using the purchase numerator and denominator.
        PurchaseMaterialUnit purchaseUnit = new PurchaseMaterialUnit();
        purchaseUnit.setType(PURCHASE_UNIT_TYPE);
        // 基础单位
        purchaseUnit.setBasicUnit(this.getBaseUnit());
        // 采购单位
        purchaseUnit.setObjectUnit(this.getPurchaseUnit());
        // Account, creator, updater, times and deleted flag are copied from the head, so the row
        // matches the head's tenant and audit state.
        purchaseUnit.setElsAccount(this.getElsAccount());
        purchaseUnit.setCreateBy(this.getCreateBy());
        purchaseUnit.setCreateTime(this.getCreateTime());
        purchaseUnit.setUpdateBy(this.getUpdateBy());
        purchaseUnit.setUpdateTime(this.getUpdateTime());
        purchaseUnit.setDeleted(this.getDeleted());
        // new BigDecimal unboxes the Integer, so a null numerator or denominator throws
        // NullPointerException. Example: with numerator 1 and denominator 12, basicAmount becomes
        // 1 (paired with the base unit) and objectAmount becomes 12 (paired with the purchase
        // unit).
        purchaseUnit.setBasicAmount(new BigDecimal(this.getPurchaseUnitMolecular()));
        purchaseUnit.setObjectAmount(new BigDecimal(this.getPurchaseUnitDenominator()));
        // 换算比例
        purchaseUnit.setChangeUnit("=");
        // 是否默认单位
        purchaseUnit.setIsDefault(PURCHASE_MATERIAL_UNIT_IS_DEFAULT);
        purchaseMaterialUnitList.add(purchaseUnit);

        // Second row: built the same way, but with the stock type code, the stock unit and the
        // stock numerator and denominator.
        PurchaseMaterialUnit repertoryUnit = new PurchaseMaterialUnit();
        repertoryUnit.setType(REPERTORY_UNIT_TYPE);
        repertoryUnit.setBasicUnit(this.getBaseUnit());
        repertoryUnit.setObjectUnit(this.getRepertoryUnit());
        repertoryUnit.setElsAccount(this.getElsAccount());
        repertoryUnit.setCreateBy(this.getCreateBy());
        repertoryUnit.setCreateTime(this.getCreateTime());
        repertoryUnit.setUpdateBy(this.getUpdateBy());
        repertoryUnit.setUpdateTime(this.getUpdateTime());
        repertoryUnit.setDeleted(this.getDeleted());
        // The same null rule applies here. A missing stock number makes the whole call throw, even
        // when the purchase pair is set.
        repertoryUnit.setBasicAmount(new BigDecimal(this.getRepertoryUnitMolecular()));
        repertoryUnit.setObjectAmount(new BigDecimal(this.getRepertoryUnitDenominator()));
        repertoryUnit.setChangeUnit("=");
        // 是否默认单位
        repertoryUnit.setIsDefault(PURCHASE_MATERIAL_UNIT_IS_DEFAULT);
        // The order is fixed: the purchase row is always first and the stock row second.
        purchaseMaterialUnitList.add(repertoryUnit);

        // Always returns exactly two rows, whatever the unit values are.
        return purchaseMaterialUnitList;
    }


    public Integer getPurchaseUnitMolecular() {
        return this.purchaseUnitMolecular;
    }

    public Integer getPurchaseUnitDenominator() {
        return this.purchaseUnitDenominator;
    }

    public Integer getRepertoryUnitMolecular() {
        return this.repertoryUnitMolecular;
    }

    public Integer getRepertoryUnitDenominator() {
        return this.repertoryUnitDenominator;
    }

    /**
     * Returns the stored list itself, not a copy. It starts as an empty ArrayList, but the setter
     * can replace it with null.
     */
    public List<PurchaseMaterialItem> getPurchaseMaterialItemList() {
        return this.purchaseMaterialItemList;
    }

    public void setPurchaseUnitMolecular(final Integer purchaseUnitMolecular) {
        this.purchaseUnitMolecular = purchaseUnitMolecular;
    }

    public void setPurchaseUnitDenominator(final Integer purchaseUnitDenominator) {
        this.purchaseUnitDenominator = purchaseUnitDenominator;
    }

    public void setRepertoryUnitMolecular(final Integer repertoryUnitMolecular) {
        this.repertoryUnitMolecular = repertoryUnitMolecular;
    }

    public void setRepertoryUnitDenominator(final Integer repertoryUnitDenominator) {
        this.repertoryUnitDenominator = repertoryUnitDenominator;
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes are visible
     * here.
     */
    public void setPurchaseMaterialItemList(final List<PurchaseMaterialItem> purchaseMaterialItemList) {
        this.purchaseMaterialItemList = purchaseMaterialItemList;
    }

    /**
     * Compares the five fields declared here one by one, with two nulls counted as equal.
     * Inherited head fields are ignored, so two VOs for different materials with the same
     * conversion numbers and items are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PurchaseMaterialVO)) return false;
        final PurchaseMaterialVO other = (PurchaseMaterialVO) o;
        // canEqual is called on the other object, so a subclass that overrides it to reject this
        // class keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$purchaseUnitMolecular = this.getPurchaseUnitMolecular();
        final Object other$purchaseUnitMolecular = other.getPurchaseUnitMolecular();
        if (this$purchaseUnitMolecular == null ? other$purchaseUnitMolecular != null : !this$purchaseUnitMolecular.equals(other$purchaseUnitMolecular)) return false;
        final Object this$purchaseUnitDenominator = this.getPurchaseUnitDenominator();
        final Object other$purchaseUnitDenominator = other.getPurchaseUnitDenominator();
        if (this$purchaseUnitDenominator == null ? other$purchaseUnitDenominator != null : !this$purchaseUnitDenominator.equals(other$purchaseUnitDenominator)) return false;
        final Object this$repertoryUnitMolecular = this.getRepertoryUnitMolecular();
        final Object other$repertoryUnitMolecular = other.getRepertoryUnitMolecular();
        if (this$repertoryUnitMolecular == null ? other$repertoryUnitMolecular != null : !this$repertoryUnitMolecular.equals(other$repertoryUnitMolecular)) return false;
        final Object this$repertoryUnitDenominator = this.getRepertoryUnitDenominator();
        final Object other$repertoryUnitDenominator = other.getRepertoryUnitDenominator();
        if (this$repertoryUnitDenominator == null ? other$repertoryUnitDenominator != null : !this$repertoryUnitDenominator.equals(other$repertoryUnitDenominator)) return false;
        final Object this$purchaseMaterialItemList = this.getPurchaseMaterialItemList();
        final Object other$purchaseMaterialItemList = other.getPurchaseMaterialItemList();
        if (this$purchaseMaterialItemList == null ? other$purchaseMaterialItemList != null : !this$purchaseMaterialItemList.equals(other$purchaseMaterialItemList)) return false;
        return true;
    }

    /**
     * A subclass can override this to return false for plain PurchaseMaterialVO instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof PurchaseMaterialVO;
    }

    @Override
    public int hashCode() {
        // Multiplier 59, with 43 used for a null field; it covers the same five fields as equals,
        // so equal objects hash alike. Example: a fresh object has four nulls and an empty list
        // (hash 1), which gives 102, 6061, 357642, 21100921, then 1244954340. Because the item
        // list is included, changing its contents changes the hash, which matters if the object
        // sits in a hash-based collection.
        final int PRIME = 59;
        int result = 1;
        final Object $purchaseUnitMolecular = this.getPurchaseUnitMolecular();
        result = result * PRIME + ($purchaseUnitMolecular == null ? 43 : $purchaseUnitMolecular.hashCode());
        final Object $purchaseUnitDenominator = this.getPurchaseUnitDenominator();
        result = result * PRIME + ($purchaseUnitDenominator == null ? 43 : $purchaseUnitDenominator.hashCode());
        final Object $repertoryUnitMolecular = this.getRepertoryUnitMolecular();
        result = result * PRIME + ($repertoryUnitMolecular == null ? 43 : $repertoryUnitMolecular.hashCode());
        final Object $repertoryUnitDenominator = this.getRepertoryUnitDenominator();
        result = result * PRIME + ($repertoryUnitDenominator == null ? 43 : $repertoryUnitDenominator.hashCode());
        final Object $purchaseMaterialItemList = this.getPurchaseMaterialItemList();
        result = result * PRIME + ($purchaseMaterialItemList == null ? 43 : $purchaseMaterialItemList.hashCode());
        return result;
    }

    /**
     * Prints only the five fields declared here; inherited head values do not appear.
     */
    @Override
    public String toString() {
        return "PurchaseMaterialVO(purchaseUnitMolecular=" + this.getPurchaseUnitMolecular() + ", purchaseUnitDenominator=" + this.getPurchaseUnitDenominator() + ", repertoryUnitMolecular=" + this.getRepertoryUnitMolecular() + ", repertoryUnitDenominator=" + this.getRepertoryUnitDenominator() + ", purchaseMaterialItemList=" + this.getPurchaseMaterialItemList() + ")";
    }
}
