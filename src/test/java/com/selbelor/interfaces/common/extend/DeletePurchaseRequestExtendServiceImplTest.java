/*
 * Tests the host's deletePurchaseRequest interface for two document kinds, a purchase request and
 * a supplier nonconformity, which are given as cases by documents(). Each case first submits the
 * document so that the OA workflow stores a request and writes its id into the head row. It then
 * deletes the document with that OA id, and checks that the OA request and the head row are both
 * gone. Finally it inserts the head again under the same OA id, which the OA no longer holds, and
 * checks that the delete fails and keeps the row. reset clears the head and item rows of both
 * kinds under the shared id.
 */
package com.selbelor.interfaces.common.extend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.interfaces.HostTestBase;

import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.http.HttpMethod;

class DeletePurchaseRequestExtendServiceImplTest extends HostTestBase {

    /**
     * One fixed id is used for the head rows of both kinds and as the head_id of their items, so
     * reset can clear every table by this value.
     */
    private static final String ID = "i11_doc";
    private static final String DELETE = "/host/interface/deletePurchaseRequest";

    @BeforeEach
    void reset() {
        jdbc.update("DELETE FROM purchase_request_head WHERE id = ?", ID);
        jdbc.update("DELETE FROM purchase_request_item WHERE head_id = ?", ID);
        jdbc.update("DELETE FROM supplier_nonconformity_head WHERE id = ?", ID);
        jdbc.update("DELETE FROM supplier_nonconformity_item WHERE head_id = ?", ID);
    }

    /**
     * Each case lists, in order: the submit path, the head table, its number column, the document
     * number, the column holding the OA request id, the submit params, and the document sent to
     * delete.
     */
    static Stream<Arguments> documents() {
        return Stream.of(
                Arguments.of("purchaseRequestInterface/submit", "purchase_request_head", "request_number", "I11-PR", "fbk17",
                        "{requestNumber:'I11-PR',requestType:'07',fbk4:'800',purchaseAttachmentList:[{id:'a1'}],purchaseRequestItemList:[{materialNumber:'M1',"
                                + "price:'10',taxRate:'13',currency:'CNY',fbk20:'7',repertoryQuantity:'80'}]}", "{requestNumber:'I11-PR'}"),
                // a blank request number gives way to the applicant number: a nonconformity
                Arguments.of("supplierNonconformityInterface/submit", "supplier_nonconformity_head", "applicant_no", "I11-NC", "fbk11",
                        "{applicantNo:'I11-NC',supplierNonconformityItemList:[{fbk4:'2026-01-01'}]}", "{requestNumber:' ',applicantNo:'I11-NC'}"));
    }

    @ParameterizedTest(name = "{1}")
    @MethodSource("documents")
    void deletesTheHeldOaRequestThenTheDocumentAndKeepsTheDocumentWhenTheOaHoldsNone(String submit, String table, String numberColumn,
            String number, String oaIdColumn, String params, String document) {
        // The head row is inserted with a null OA id, so the submit is what fills in the OA id
        // that is read back below.
        String insert = "INSERT INTO " + table + " (id, els_account, " + numberColumn + ", " + oaIdColumn + ") VALUES (?, ?, ?, ?)";
        jdbc.update(insert, ID, TENANT, number, null);
        // The params string is wrapped as the params member of the body, and businessId links the
        // submit to the inserted head.
        JSONObject body = JSON.parseObject("{params:" + params + "}");
        body.put("businessId", ID);
        assertTrue(post("/interfaces/" + submit, body).getBooleanValue("success"));
        // Reads the OA id that the submit stored, so the delete refers to the request the OA
        // really holds.
        String oaId = jdbc.queryForObject("SELECT " + oaIdColumn + " FROM " + table + " WHERE id = ?", String.class, ID);
        JSONObject row = JSON.parseObject(document);
        row.put("id", ID);
        row.put(oaIdColumn, oaId);

        JSONObject answer = post(DELETE, row);

        assertTrue(answer.getBooleanValue("success"), answer.getString("message"));
        // The OA's own answer sits two result levels deep, and its out field must be the string
        // "true".
        assertEquals("true", answer.getJSONObject("result").getJSONObject("result").getString("out"));
        assertTrue(call(HttpMethod.GET, "/outside/oa/workflow/requests/" + oaId, null).isEmpty(), "the OA no longer holds it");
        assertEquals(0, count(table));

        // Re-inserts the head under the OA id that was just deleted, so the OA holds no request
        // for this delete.
        jdbc.update(insert, ID, TENANT, number, oaId);
        answer = post(DELETE, row);

        assertEquals("删除OA申请单失败", answer.getString("message"));
        // The failed OA delete stops the local delete, so the row stays in place.
        assertEquals(1, count(table));
    }

    private int count(String table) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE id = ?", Integer.class, ID);
    }
}
