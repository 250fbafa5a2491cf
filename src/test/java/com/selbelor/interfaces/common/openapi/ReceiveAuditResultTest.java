/*
 * Covers the receiveAuditResult endpoint for supplier access, info change, inspection reports,
 * orders, material applications and nonconformities, and also its validation, its handler lookup
 * and the approval history it records. Tests seed rows with ids starting i7_, usually submit the
 * document through its /interfaces endpoint to get the OA request id, then post result, which
 * returns the form the OA holds with a two-step trail ending in the tested state. Assertions read
 * several columns at once as a colon-joined string through row and list. reset recreates a master
 * row i7_sm, two organisations and approver i7_boss before each test.
 */
package com.selbelor.interfaces.common.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.interfaces.HostTestBase;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.HttpMethod;

class ReceiveAuditResultTest extends HostTestBase {

    private static final String ID = "i7_doc";
    private static final String SUP = "i7_sup";
    /**
     * The host endpoint that receives the OA's results.
     */
    private static final String RESULT = "/host/openapi/receiveAuditResult";

    @Resource
    private RedisUtil redisUtil;

    @Resource
    private ElsInterfaceParamService paramService;

    @BeforeEach
    void reset() {
        for (String table : new String[] {"supplier_access_head", "supplier_access_item", "supplier_info_change_head", "supplier_info_change_item",
                "purchase_inspection_head", "purchase_inspection_item", "purchase_order_head", "material_applyhead", "material_apply_item",
                "supplier_nonconformity_head", "supplier_nonconformity_item", "supplier_master_data", "purchase_organization_info",
                "els_enterprise_info", "els_sub_account"}) {
            // The underscore is escaped because an unescaped _ matches any character, and 'i7_%'
            // would then also delete the i71 rows of the other audit test.
            sql("DELETE FROM " + table + " WHERE id LIKE 'i7\\_%'");
        }
        // Rows written by the handlers are matched by head, number or business id, since the test
        // does not choose their ids.
        sql("DELETE FROM supplier_org_info WHERE head_id = 'i7_sm'");
        sql("DELETE FROM supplier_contacts_info WHERE head_id = 'i7_sm'");
        sql("DELETE FROM purchase_material_head WHERE fbk29 = 'I7-MA' OR id = 'i7_old'");
        sql("DELETE FROM supplier_disqualification WHERE applicant_no = 'I7-NC'");
        sql("DELETE FROM els_audit_his_task WHERE business_id LIKE 'i7\\_%'");
        // Clears the targets the contract endpoint received, so the material test can count three.
        call(HttpMethod.DELETE, "/outside/contract/records", null);
        // Master of supplier i7_sup with status 1, the value the unselected-company test expects
        // to remain.
        sql("INSERT INTO supplier_master_data (id, els_account, to_els_account, supplier_status) VALUES ('i7_sm', ?, ?, '1')", TENANT, SUP);
        sql("INSERT INTO purchase_organization_info (id, org_code) VALUES ('i7_org', 'I7ORG'), ('i7_org2', 'I7ORG2')");
        // The deciding approver; D7 and C7 reappear as department and company in the history.
        sql("INSERT INTO els_sub_account (id, els_account, sub_account, org_code, company_code) VALUES ('i7_boss', ?, 'i7_boss', 'D7', 'C7')", TENANT);
    }

    @Test
    void supplierAccessPassGradesTheSupplier() {
        sql("INSERT INTO supplier_access_head (id, els_account, fbk6) VALUES (?, ?, 'i7_org')", ID, TENANT);
        // Two items for two suppliers, each with its own master row, so each grade must reach its
        // own master.
        sql("INSERT INTO supplier_access_item (id, head_id, to_els_account) VALUES ('i7_item', ?, ?), ('i7_item2', ?, 'i7_sup2')", ID, SUP, ID);
        sql("INSERT INTO supplier_master_data (id, els_account, to_els_account, supplier_status) VALUES ('i7_sm2', ?, 'i7_sup2', '1')", TENANT);
        // An org row at i7_org, the organisation in the head's fbk6.
        orgRows("('i7_so', ?, 'i7_sm', 'i7_org', 'I7ORG', '2')", SUP);
        String oaId = submit("supplierAccessInterface/submit", "supplier_access_head", "fbk11", "{accessNumber:'I7-SA',supplierAccessItemList:"
                + "[{headId:'i7_doc',toElsAccount:'i7_sup',fbk10:'A'},{headId:'i7_doc',toElsAccount:'i7_sup2',fbk10:'B'}]}");

        post(RESULT, result("supplierAccess", oaId, "PASS"));

        // fbk5 becomes 2 and flow_id the OA id.
        assertEquals("2:" + oaId, row("supplier_access_head", ID, "fbk5, flow_id"));
        // Each master takes the fbk10 grade of its own item: A for i7_sup, B for i7_sup2.
        assertEquals("A:B", row("supplier_master_data", "i7_sm", "fbk2") + ":" + row("supplier_master_data", "i7_sm2", "fbk2"));
        assertEquals("A:B", row("supplier_access_item", "i7_item", "fbk10") + ":" + row("supplier_access_item", "i7_item2", "fbk10"));
        // The org row at the access organisation stores grade A in fbk18.
        assertEquals("A", row("supplier_org_info", "i7_so", "fbk18"));
    }

    @Test
    void supplierInfoChangePassReplacesTheSupplierData() {
        sql("INSERT INTO supplier_info_change_head (id, els_account, supplier_id, to_els_account) VALUES (?, ?, 'i7_sm', ?)", ID, TENANT, SUP);
        // The after-image holds the new name and a single contact, Wang.
        sql("INSERT INTO supplier_info_change_item (id, head_id, update_after_data) VALUES ('i7_item', ?, ?)", ID,
                "{id:'i7_sm',toElsAccount:'i7_sup',name:'I7 New',supplierContactsInfoList:[{name:'Wang'}]}");
        sql("INSERT INTO els_enterprise_info (id, els_account, name) VALUES ('i7_ent', ?, 'I7 Old')", SUP);
        // An existing contact that the pass must remove.
        sql("INSERT INTO supplier_contacts_info (id, head_id, name) VALUES ('i7_old', 'i7_sm', 'Old')");
        String oaId = submit("supplierInfoChangeInterface/submit", "supplier_info_change_head", "fbk23", "{supplierName:'I7 New',toElsAccount:'i7_sup'}");

        post(RESULT, result("supplierInfoChange", oaId, "PASS"));

        assertEquals("2", row("supplier_info_change_head", ID, "status"));
        assertEquals("I7 New", row("supplier_master_data", "i7_sm", "supplier_name"));
        assertEquals("I7 New", row("els_enterprise_info", "i7_ent", "name"));
        // Only Wang remains, owned by the supplier account and marked passed.
        assertEquals(List.of("Wang:i7_sup:1"), list("SELECT CONCAT_WS(':', name, els_account, is_pass) FROM supplier_contacts_info WHERE head_id = 'i7_sm'"));
    }

    @Test
    void inspectionReportPassRatesEachItemFromItsOwnLetter() {
        sql("INSERT INTO purchase_inspection_head (id, els_account, documents_serial_number, sale_els_account) VALUES (?, ?, 'I7-IR', ?)", ID, TENANT, SUP);
        orgRows("('i7_so', ?, 'i7_sm', 'i7_org', 'I7ORG', '2')", SUP);
        JSONObject maininfo = JSON.parseObject("{sftg:'0',sqrfb:'i7_org'}");
        // Suffixes are out of order on purpose: item i uses suffix i, e.g. item b uses "n", so an
        // item rated from its position instead of its letter would get another item's values.
        String[] suffixes = {"nn", "n", "", "nnnn", "nnn"};
        for (int i = 0; i < suffixes.length; i++) {
            String letter = String.valueOf((char) ('a' + i));
            // fbk5 holds the text that the maininfo key named after the letter repeats.
            sql("INSERT INTO purchase_inspection_item (id, head_id, fbk5) VALUES (?, ?, ?)", "i7_" + letter, ID, "item " + letter);
            maininfo.put(letter, "item " + letter);
            maininfo.put("bgcshxckcqkpj" + suffixes[i], letter + "1");
            maininfo.put("cpzlhjxslynlpj" + suffixes[i], letter + "2");
            // All five overall ratings carry the same value, and each item is expected to get fbk3
            // "2".
            maininfo.put("zhpj0" + (i + 1), "良好");
        }
        String oaId = submit("inspectionReportInterface/submit", "purchase_inspection_head", "fbk25", "{documentsSerialNumber:'I7-IR'}");

        post(RESULT, result("inspectionReport", oaId, "PASS").fluentPut("maininfo", maininfo));

        for (String letter : new String[] {"a", "b", "c", "d", "e"}) {
            // For example, item a gets a1, a2 and 2.
            assertEquals(letter + "1:" + letter + "2:2", row("purchase_inspection_item", "i7_" + letter, "fbk1, fbk2, fbk3"), letter);
        }
        // Status 2, with fbk17 taking the form's sftg "0".
        assertEquals("2:0", row("purchase_inspection_head", ID, "documents_status, fbk17"));
        assertEquals("5:4", row("supplier_master_data", "i7_sm", "supplier_status, fbk4"));
        // The org row at i7_org (the form's sqrfb) gets the report number, status 5 and rating 4.
        assertEquals("I7-IR:5:4", row("supplier_org_info", "i7_so", "fbk9, fbk11, fbk19"));
    }

    @ParameterizedTest
    @CsvSource({"S1,,2:1", "零星供应商,,2", "S1,i7_rel,2"})
    void orderPassFinishesAndPublishesUnlessSporadicOrRelated(String supplier, String relationId, String expected) {
        sql("INSERT INTO purchase_order_head (id, els_account, supplier_name, relation_id) VALUES (?, ?, ?, ?)", ID, TENANT, supplier, relationId);
        String oaId = submit("purchaseOrderInterface/submitOrder", "purchase_order_head", "fbk10", "{orderNumber:'I7-PO',supplierName:'" + supplier + "'}");

        post(RESULT, result("purchaseOrder", oaId, "PASS"));

        assertEquals(expected, row("purchase_order_head", ID, "audit_status, order_status"));
    }

    @Test
    void materialApplyPassNumbersTheNewMaterialsAndSendsThemAsTargets() {
        sql("INSERT INTO material_applyhead (id, els_account, application_no) VALUES (?, ?, 'I7-MA')", ID, TENANT);
        // An existing material I7A0007, so new I7A numbers continue from it.
        sql("INSERT INTO purchase_material_head (id, els_account, material_number, cate_code) VALUES ('i7_old', ?, 'I7A0007', 'I7A')", TENANT);
        // Three new items (add 1), two in I7B, and one old item (add 0) that needs no number.
        String items = "[{id:'i7_1',add:'1',cateCode:'I7A',materialName:'Bolt'},{id:'i7_2',add:'1',cateCode:'I7B',materialName:'Nut'},"
                + "{id:'i7_3',add:'1',cateCode:'I7B',materialName:'Pin'},{id:'i7_4',add:'0',cateCode:'I7C',materialName:'Old'}]";
        for (JSONObject item : JSON.parseArray(items, JSONObject.class)) {
            sql("INSERT INTO material_apply_item (id, head_id, `add`, cate_code, material_name) VALUES (?, ?, ?, ?, ?)",
                    item.getString("id"), ID, item.getString("add"), item.getString("cateCode"), item.getString("materialName"));
        }
        String oaId = submit("purchaseMaterialApplyInterface/submit", "material_applyhead", "fbk4", "{applicationNo:'I7-MA',materialApplyItemList:" + items + "}");
        JSONObject result = result("materialApply", oaId, "PASS");
        // A brand added in the OA's first detail row should reach only the first new material.
        result.getJSONObject("detailinfo").getJSONArray("dt1").getJSONObject(0).put("brand", "ACME");

        post(RESULT, result);

        assertEquals("2:" + oaId, row("material_applyhead", ID, "application_status, oa_process_number"));
        // Ordered by id: I7A continues at 0008, I7B starts at 0001, and the add-0 item stays null.
        assertEquals(Arrays.asList("I7A0008", "I7B0001", "I7B0002", null),
                jdbc.queryForList("SELECT material_number FROM material_apply_item WHERE head_id = ? ORDER BY id", String.class, ID));
        // saved with the default template, then marked sent with the contract system's target id
        assertEquals(List.of("I7A0008:ACME:TC_MATERIAL:1:1", "I7B0001:TC_MATERIAL:1:1", "I7B0002:TC_MATERIAL:1:1"), list("SELECT CONCAT_WS(':',"
                + " material_number, brand, template_number, fbk30, fbk18 LIKE 'T%') FROM purchase_material_head WHERE fbk29 = 'I7-MA' ORDER BY 1"));
        // One target for each new material.
        assertEquals(3, JSON.parseArray(rest.getForObject("/outside/contract/targets", String.class)).size());
        assertNull(redisUtil.get("saveTargetData"), "the approval leaves no lock on saveTargetData");
    }

    /** Submits a nonconformity of the supplier, whose group (org "1") and i7_org rows are unrestricted, for the companies. */
    private String nonconformity(String companies) {
        sql("INSERT INTO supplier_nonconformity_head (id, els_account, applicant_no, applicant, company_code) VALUES (?, ?, 'I7-NC', 'Li', 'C7')", ID, TENANT);
        // The companies go into fbk1; the start date is 2026-01-01 and limit_period "0" is
        // expected to give an end three years later, 2029-01-01.
        sql("INSERT INTO supplier_nonconformity_item (id, els_account, head_id, to_els_account, limit_period, fbk1, fbk4)"
                + " VALUES ('i7_item', ?, ?, ?, '0', ?, '2026-01-01')", TENANT, ID, SUP, companies);
        sql("INSERT INTO els_enterprise_info (id, els_account, credit_code) VALUES ('i7_ent', ?, 'CC7')", SUP);
        // The group row (org "1", code G) and the i7_org row both start at status 2.
        orgRows("('i7_group', ?, 'i7_sm', '1', 'G', '2'), ('i7_so', ?, 'i7_sm', 'i7_org', 'I7ORG', '2')", SUP, SUP);
        return submit("supplierNonconformityInterface/submit", "supplier_nonconformity_head", "fbk11",
                "{applicantNo:'I7-NC',supplierNonconformityItemList:[{toElsAccount:'i7_sup',fbk4:'2026-01-01'}]}");
    }

    @Test
    void nonconformityPassRestrictsTheSupplierForTheCompanies() {
        String oaId = nonconformity("1,i7_org2");

        post(RESULT, result("supplierNonconformity", oaId, "PASS"));

        assertEquals("2:" + oaId, row("supplier_nonconformity_head", ID, "applicant_status, flow_id"));
        // The disqualification record takes the credit code CC7 from the enterprise row, the
        // dates, company C7 and applicant Li.
        assertEquals(List.of("i7_sup:CC7:2026-01-01:2029-01-01:C7:Li:TC_DISQUALIFICATION"), list("SELECT CONCAT_WS(':', to_els_account,"
                + " credit_code, star_time, end_time, fbk1, fbk2, template_number) FROM supplier_disqualification WHERE applicant_no = 'I7-NC'"));
        // the group (org "1") is among them: the master takes its restriction and the other company follows
        assertEquals("3", row("supplier_master_data", "i7_sm", "supplier_status"));
        // The group and i7_org rows turn 3 with the end date, and a new i7_org2 row is created
        // with i7_boss in fbk6.
        assertEquals(List.of("1:G:3:2029-01-01", "i7_org2:I7ORG2:3:2029-01-01:i7_boss", "i7_org:I7ORG:3:2029-01-01"),
                list("SELECT CONCAT_WS(':', org_id, fbk4, fbk11, fbk15, fbk6) FROM supplier_org_info WHERE head_id = 'i7_sm' ORDER BY 1"));
    }

    @Test
    void nonconformityOfAnotherCompanyLeavesTheUnselectedGroupAndRowsAlone() {
        post(RESULT, result("supplierNonconformity", nonconformity("i7_org2"), "PASS"));

        // Without the group among the companies, the master stays at status 1.
        assertEquals("1", row("supplier_master_data", "i7_sm", "supplier_status"));
        // Only the new i7_org2 row is restricted; the group and i7_org keep 2.
        assertEquals(List.of("1:2", "i7_org2:3", "i7_org:2"),
                list("SELECT CONCAT_WS(':', org_id, fbk11) FROM supplier_org_info WHERE head_id = 'i7_sm' ORDER BY 1"));
    }

    @Test
    void otherStatesRejectButSubmitKeepsAccessAndNonconformity() {
        for (String text : new String[] {"supplierAccess supplier_access_head fbk5 1", "supplierInfoChange supplier_info_change_head status",
                "inspectionReport purchase_inspection_head documents_status", "purchaseOrder purchase_order_head audit_status",
                "materialApply material_applyhead application_status", "supplierNonconformity supplier_nonconformity_head applicant_status 1"}) {
            // Pads to four fields, so doc[3] is null unless an expected SUBMIT status is listed.
            String[] doc = Arrays.copyOf(text.split(" "), 4);
            sql("INSERT INTO " + doc[1] + " (id, els_account, " + doc[2] + ") VALUES (?, ?, '1')", ID, TENANT);
            if (doc[3] != null) {
                // Flow "9" was never submitted, so result falls back to an empty form.
                post(RESULT, result(doc[0], "9", "SUBMIT"));
                assertEquals(doc[3], row(doc[1], ID, doc[2]), doc[0]);
            }
            post(RESULT, result(doc[0], "9", "REJECT"));
            // REJECT always sets 3, also after a SUBMIT.
            assertEquals("3", row(doc[1], ID, doc[2]), doc[0]);
        }
    }

    @Test
    void incompleteResultsAndUnknownTypesAreRefused() {
        String good = "{businessType:'purchaseOrder',businessId:'i7_doc',flowNumber:'9',auditResult:[{assignee:'i7_boss',state:'PASS'}]}";
        // Each field removed from a valid body, with the message expected for that gap.
        String[][] cases = {{"businessType", "业务类型[businessType]不能为空"}, {"auditResult", "缺少[auditResult]节点数据"},
                {"flowNumber", "缺少[flowNumber]节点数据"}, {"businessId", "businessId和businessNumber不能同时为空"}};
        for (String[] c : cases) {
            JSONObject body = JSON.parseObject(good);
            body.remove(c[0]);
            assertEquals(c[1], post(RESULT, body).getString("message"), c[0]);
        }

        ElsInterfaceParam param = paramService.getInterfaceParam(TENANT, "receiveAuditResult");
        String handlers = param.getHandlerBean();
        // Drops the [DEFAULT]:bean entry and the comma before it, so an unknown type finds no
        // handler to fall back to.
        param.setHandlerBean(handlers.replaceAll(",?\\[DEFAULT\\]:\\w+", ""));
        paramService.edit(param);
        try {
            assertEquals("找不到业务[i7Unknown]的处理类", post(RESULT, good.replace("purchaseOrder", "i7Unknown")).getString("message"));
        } finally {
            param.setHandlerBean(handlers);
            paramService.edit(param);
        }
        // None of the refused posts may leave history rows for the document.
        assertEquals(List.of(), list("SELECT assignee FROM els_audit_his_task WHERE business_id = 'i7_doc'"), "refused results keep no history");
    }

    @Test
    void aResentResultReplacesTheHistory() {
        sql("INSERT INTO purchase_order_head (id, els_account) VALUES (?, ?)", ID, TENANT);
        JSONObject body = result("purchaseOrder", "F1", "REJECT");
        // The first step's assignee has no sub-account, so its row carries no department or
        // company.
        body.getJSONArray("auditResult").getJSONObject(0).put("assignee", "i7_nobody");
        post(RESULT, body);
        String history = "SELECT CONCAT_WS(':', assignee, state, description, department, company) FROM els_audit_his_task WHERE business_id = 'i7_doc' ORDER BY 1";
        // Each step becomes a row with the tenant-prefixed assignee, its state and the flow number
        // as description; only i7_boss adds D7 and C7.
        assertEquals(List.of("720000_i7_boss:REJECT:F1:D7:C7", "720000_i7_nobody:SUBMIT:F1"), list(history));

        // A second result for the same document with a single step.
        post(RESULT, result("purchaseOrder", "F2", "REJECT").fluentPut("auditResult", JSON.parseArray("[{assignee:'i7_boss',state:'REJECT'}]")));

        // The old rows, with flow F1, are replaced rather than added to.
        assertEquals(List.of("720000_i7_boss:REJECT:F2:D7:C7"), list(history));
    }

    /** Submits the document through its endpoint; answers the OA request id it stored. */
    private String submit(String path, String table, String oaColumn, String params) {
        // All documents use id i7_doc, the ID constant.
        JSONObject answer = post("/interfaces/" + path, JSON.parseObject("{businessId:'i7_doc',params:" + params + "}"));
        assertTrue(answer.getBooleanValue("success"), answer.getString("message"));
        return row(table, ID, oaColumn);
    }

    /** What the OA posts back on its request: the form it holds, the flow number and two steps, the last deciding. */
    private JSONObject result(String type, String oaId, String state) {
        // For an id the OA does not hold, getOrDefault below supplies an empty maininfo and a
        // detailinfo with an empty dt1.
        JSONObject held = call(HttpMethod.GET, "/outside/oa/workflow/requests/" + oaId, null);
        return JSON.parseObject("{auditResult:[{assignee:'i7_clerk',state:'SUBMIT'},{assignee:'i7_boss',state:'" + state + "'}]}")
                .fluentPut("businessType", type).fluentPut("businessId", ID).fluentPut("flowNumber", oaId)
                .fluentPut("maininfo", held.getOrDefault("maininfo", new JSONObject()))
                .fluentPut("detailinfo", held.getOrDefault("detailinfo", JSON.parseObject("{dt1:[]}")));
    }

    private void orgRows(String values, Object... args) {
        // Each tuple gives six values and uses a placeholder for els_account, filled in order from
        // args.
        sql("INSERT INTO supplier_org_info (id, els_account, head_id, org_id, fbk4, fbk11) VALUES " + values, args);
    }

    private String row(String table, String id, String columns) {
        // CONCAT_WS skips nulls, so a null column shortens the string instead of adding an empty
        // field.
        return jdbc.queryForObject("SELECT CONCAT_WS(':', " + columns + ") FROM " + table + " WHERE id = ?", String.class, id);
    }

    private List<String> list(String sql) {
        return jdbc.queryForList(sql, String.class);
    }

    private void sql(String sql, Object... args) {
        jdbc.update(sql, args);
    }
}
