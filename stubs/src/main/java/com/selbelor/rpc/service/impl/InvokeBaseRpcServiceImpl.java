// Stand-in for the host platform's base-module RPC service: els_dict_item, purchase_attachment and sale_attachment.
package com.selbelor.rpc.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.selbelor.modules.attachment.entity.PurchaseAttachment;
import com.selbelor.modules.attachment.entity.SaleAttachment;
import com.selbelor.modules.attachment.service.PurchaseAttachmentService;
import com.selbelor.modules.attachment.service.SaleAttachmentService;
import com.selbelor.modules.base.api.dto.AttachmentSendDTO;
import com.selbelor.modules.base.api.dto.DictDTO;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;
import com.selbelor.modules.system.mapper.ElsDictItemMapper;
import com.selbelor.rpc.service.InvokeBaseRpcService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class InvokeBaseRpcServiceImpl implements InvokeBaseRpcService {

    @Resource
    private ElsDictItemMapper elsDictItemMapper;

    @Resource
    private PurchaseAttachmentService purchaseAttachmentService;

    @Resource
    private SaleAttachmentService saleAttachmentService;

    @Override
    public List<DictDTO> queryDictItemsByCode(String dictCode, String elsAccount) {
        return elsDictItemMapper.selectItems(dictCode, elsAccount).stream().map(item -> {
            DictDTO dto = new DictDTO();
            dto.setValue(item.getItemValue());
            dto.setText(item.getItemText());
            return dto;
        }).collect(Collectors.toList());
    }

    @Override
    public List<PurchaseAttachmentDTO> selectPurchaseAttachmentByMainId(String headId) {
        return selectAttachments(headId).stream().map(attachment -> {
            PurchaseAttachmentDTO dto = new PurchaseAttachmentDTO();
            BeanUtils.copyProperties(attachment, dto);
            return dto;
        }).collect(Collectors.toList());
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void insertPurchaseAttachmentBatchSomeColumn(List<PurchaseAttachmentDTO> attachments) {
        if (attachments == null || attachments.isEmpty()) {
            return;
        }
        List<PurchaseAttachment> rows = new ArrayList<>();
        for (PurchaseAttachmentDTO dto : attachments) {
            PurchaseAttachment row = new PurchaseAttachment();
            BeanUtils.copyProperties(dto, row);
            if (StringUtils.isBlank(row.getId())) {
                row.setId(null);
            }
            if (row.getDeleted() == null) {
                row.setDeleted(0);
            }
            rows.add(row);
        }
        purchaseAttachmentService.saveBatch(rows);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void sendPurchaseFile(AttachmentSendDTO sendDTO, boolean replaceSent) {
        Map<String, String> toSend = sendDTO.getToSend();
        List<PurchaseAttachment> files = selectAttachments(sendDTO.getHeadId());
        if (toSend == null || toSend.isEmpty() || files.isEmpty()) {
            return;
        }
        List<String> paths = files.stream().map(PurchaseAttachment::getFilePath)
                .filter(StringUtils::isNotBlank).distinct().collect(Collectors.toList());
        for (Map.Entry<String, String> target : toSend.entrySet()) {
            if (replaceSent && !paths.isEmpty()) {
                LambdaQueryWrapper<SaleAttachment> old = new LambdaQueryWrapper<>();
                old.eq(SaleAttachment::getHeadId, target.getKey())
                        .eq(SaleAttachment::getElsAccount, target.getValue())
                        .in(SaleAttachment::getFilePath, paths);
                saleAttachmentService.remove(old);
            }
            List<SaleAttachment> copies = new ArrayList<>();
            for (PurchaseAttachment file : files) {
                SaleAttachment copy = new SaleAttachment();
                copy.setHeadId(target.getKey());
                copy.setElsAccount(target.getValue());
                copy.setItemNumber(file.getItemNumber());
                copy.setBusinessType(file.getBusinessType());
                copy.setFileName(file.getFileName());
                copy.setFilePath(file.getFilePath());
                copy.setFileSize(file.getFileSize());
                copy.setFileType(file.getFileType());
                copy.setSaveType(file.getSaveType());
                copy.setUploadElsAccount(file.getUploadElsAccount() != null ? file.getUploadElsAccount() : sendDTO.getElsAccount());
                copy.setUploadSubAccount(file.getUploadSubAccount());
                copy.setUploadTime(file.getUploadTime() != null ? file.getUploadTime() : new Date());
                copy.setDeleted(0);
                copies.add(copy);
            }
            saleAttachmentService.saveBatch(copies);
        }
    }

    private List<PurchaseAttachment> selectAttachments(String headId) {
        LambdaQueryWrapper<PurchaseAttachment> wrapper = new LambdaQueryWrapper<>();
        wrapper.eq(PurchaseAttachment::getHeadId, headId)
                .eq(PurchaseAttachment::getDeleted, 0)
                .orderByAsc(PurchaseAttachment::getItemNumber, PurchaseAttachment::getId);
        return purchaseAttachmentService.list(wrapper);
    }
}
