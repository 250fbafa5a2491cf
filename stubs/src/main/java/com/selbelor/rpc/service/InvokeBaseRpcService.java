// Stand-in for the host platform's base-module RPC service (dictionaries and attachments).
package com.selbelor.rpc.service;

import com.selbelor.modules.base.api.dto.AttachmentSendDTO;
import com.selbelor.modules.base.api.dto.DictDTO;
import com.selbelor.modules.base.api.dto.PurchaseAttachmentDTO;

import java.util.List;

public interface InvokeBaseRpcService {

    /** The items of dictionary dictCode of account elsAccount. */
    List<DictDTO> queryDictItemsByCode(String dictCode, String elsAccount);

    /** The live purchase attachments under that head. */
    List<PurchaseAttachmentDTO> selectPurchaseAttachmentByMainId(String headId);

    /** Inserts the attachments as purchase_attachment rows (a blank id means a new row). */
    void insertPurchaseAttachmentBatchSomeColumn(List<PurchaseAttachmentDTO> attachments);

    /**
     * Copies the purchase attachments under sendDTO.headId to the receiving side: one sale_attachment row per
     * file for every toSend entry (target head id -> receiving elsAccount). With replaceSent, earlier copies of
     * the same files under that target head and account are removed first.
     */
    void sendPurchaseFile(AttachmentSendDTO sendDTO, boolean replaceSent);
}
