// Stand-in for the host platform's supplier master data service implementation.
package com.selbelor.modules.supplier.service.impl;

import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.selbelor.common.system.base.service.impl.BaseServiceImpl;
import com.selbelor.modules.attachment.entity.PurchaseAttachment;
import com.selbelor.modules.attachment.mapper.PurchaseAttachmentMapper;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;
import com.selbelor.modules.enterprise.entity.ElsEnterpriseInfo;
import com.selbelor.modules.enterprise.service.ElsEnterpriseInfoService;
import com.selbelor.modules.supplier.entity.SupplierAddressInfo;
import com.selbelor.modules.supplier.entity.SupplierBankInfo;
import com.selbelor.modules.supplier.entity.SupplierContactsInfo;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom1;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom2;
import com.selbelor.modules.supplier.entity.SupplierMasterCustom3;
import com.selbelor.modules.supplier.entity.SupplierMasterData;
import com.selbelor.modules.supplier.mapper.SupplierAddressInfoMapper;
import com.selbelor.modules.supplier.mapper.SupplierBankInfoMapper;
import com.selbelor.modules.supplier.mapper.SupplierContactsInfoMapper;
import com.selbelor.modules.supplier.mapper.SupplierMasterCustom1Mapper;
import com.selbelor.modules.supplier.mapper.SupplierMasterCustom2Mapper;
import com.selbelor.modules.supplier.mapper.SupplierMasterCustom3Mapper;
import com.selbelor.modules.supplier.mapper.SupplierMasterDataMapper;
import com.selbelor.modules.supplier.service.SupplierMasterDataService;
import com.selbelor.modules.supplier.vo.SupplierMasterDataVO;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.ibatis.reflection.MetaObject;
import org.apache.ibatis.reflection.SystemMetaObject;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class SupplierMasterDataServiceImpl extends BaseServiceImpl<SupplierMasterDataMapper, SupplierMasterData> implements SupplierMasterDataService {

    @Resource
    private SupplierMasterCustom1Mapper supplierMasterCustom1Mapper;
    @Resource
    private SupplierMasterCustom2Mapper supplierMasterCustom2Mapper;
    @Resource
    private SupplierMasterCustom3Mapper supplierMasterCustom3Mapper;
    @Resource
    private SupplierContactsInfoMapper supplierContactsInfoMapper;
    @Resource
    private SupplierAddressInfoMapper supplierAddressInfoMapper;
    @Resource
    private SupplierBankInfoMapper supplierBankInfoMapper;
    @Resource
    private PurchaseAttachmentMapper purchaseAttachmentMapper;
    @Resource
    private ElsEnterpriseInfoService elsEnterpriseInfoService;

    @Override
    public SupplierMasterData getByAccount(String elsAccount, String toElsAccount) {
        return getOne(Wrappers.<SupplierMasterData>lambdaQuery()
                .eq(SupplierMasterData::getElsAccount, elsAccount)
                .eq(SupplierMasterData::getToElsAccount, toElsAccount)
                .eq(SupplierMasterData::getDeleted, 0), false);
    }

    @Override
    public SupplierMasterDataVO getNewDataById(String id) {
        return loadFull(id);
    }

    @Override
    public SupplierMasterDataVO getPushDataById(String id) {
        return loadFull(id);
    }

    @Override
    public void updatSupplierMasterDataIgnoreIntercept(SupplierMasterData supplierMasterData) {
        if (supplierMasterData == null || supplierMasterData.getId() == null) {
            return;
        }
        // A wrapper-only update (no entity) carries no auto-fill, so update_time stays as it was
        // and the daily push job does not pick the row up again just for this write-back.
        UpdateWrapper<SupplierMasterData> wrapper = new UpdateWrapper<>();
        MetaObject meta = SystemMetaObject.forObject(supplierMasterData);
        boolean any = false;
        for (TableFieldInfo field : TableInfoHelper.getTableInfo(SupplierMasterData.class).getFieldList()) {
            Object value = meta.getValue(field.getProperty());
            if (value != null) {
                wrapper.set(field.getColumn(), value);
                any = true;
            }
        }
        if (!any) {
            return;
        }
        wrapper.eq("id", supplierMasterData.getId());
        baseMapper.update(null, wrapper);
    }

    /** The master row with its enterprise name / credit code and its live child rows. */
    private SupplierMasterDataVO loadFull(String id) {
        SupplierMasterData master = getById(id);
        if (master == null) {
            return null;
        }
        SupplierMasterDataVO vo = new SupplierMasterDataVO();
        BeanUtils.copyProperties(master, vo);
        if (master.getToElsAccount() != null) {
            ElsEnterpriseInfo enterprise = elsEnterpriseInfoService.getOne(Wrappers.<ElsEnterpriseInfo>lambdaQuery()
                    .eq(ElsEnterpriseInfo::getElsAccount, master.getToElsAccount())
                    .eq(ElsEnterpriseInfo::getDeleted, 0), false);
            if (enterprise != null) {
                vo.setName(enterprise.getName());
                vo.setCreditCode(enterprise.getCreditCode());
            }
        }
        vo.setSupplierMasterCustom1List(supplierMasterCustom1Mapper.selectList(Wrappers.<SupplierMasterCustom1>lambdaQuery()
                .eq(SupplierMasterCustom1::getHeadId, id).eq(SupplierMasterCustom1::getDeleted, 0)));
        vo.setSupplierMasterCustom2List(supplierMasterCustom2Mapper.selectList(Wrappers.<SupplierMasterCustom2>lambdaQuery()
                .eq(SupplierMasterCustom2::getHeadId, id).eq(SupplierMasterCustom2::getDeleted, 0)));
        vo.setSupplierMasterCustom3List(supplierMasterCustom3Mapper.selectList(Wrappers.<SupplierMasterCustom3>lambdaQuery()
                .eq(SupplierMasterCustom3::getHeadId, id).eq(SupplierMasterCustom3::getDeleted, 0)));
        vo.setSupplierContactsInfoList(supplierContactsInfoMapper.selectList(Wrappers.<SupplierContactsInfo>lambdaQuery()
                .eq(SupplierContactsInfo::getHeadId, id).eq(SupplierContactsInfo::getDeleted, 0)));
        vo.setSupplierAddressInfoList(supplierAddressInfoMapper.selectList(Wrappers.<SupplierAddressInfo>lambdaQuery()
                .eq(SupplierAddressInfo::getHeadId, id).eq(SupplierAddressInfo::getDeleted, 0)));
        vo.setSupplierBankInfoList(supplierBankInfoMapper.selectList(Wrappers.<SupplierBankInfo>lambdaQuery()
                .eq(SupplierBankInfo::getHeadId, id).eq(SupplierBankInfo::getDeleted, 0)));
        List<PurchaseAttachment> attachments = purchaseAttachmentMapper.selectList(Wrappers.<PurchaseAttachment>lambdaQuery()
                .eq(PurchaseAttachment::getHeadId, id).eq(PurchaseAttachment::getDeleted, 0));
        vo.setSupplierInfoChangeAttachmentList(attachments.stream().map(attachment -> {
            PurchaseAttachmentDTO dto = new PurchaseAttachmentDTO();
            BeanUtils.copyProperties(attachment, dto);
            return dto;
        }).collect(Collectors.toList()));
        return vo;
    }
}
