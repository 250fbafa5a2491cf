/*
 * Checks how approval results posted to the host's receiveAuditResult endpoint change
 * prequalifications, performance reports and summaries, purchase requests and delivery forms,
 * along with the supplier data they touch. Most tests seed rows with ids starting i71, submit the
 * document through its /interfaces endpoint so it enters approval with status 1 and an OA request
 * id, then pass what the OA holds for that request (held) to audit with a final state. Other tests
 * skip submission and build the OA form by hand with form. reset deletes every i71 row from the
 * tables involved, and the table-driven test calls it again between cases.
 */
package com.selbelor.interfaces.common.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.interfaces.HostTestBase;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/** Approval results of prequalifications, performance reports and summaries, purchase requests and delivery forms. */
class ReceiveAuditResultDocumentTest extends HostTestBase {

    /**
     * Prefix of the submission endpoints used by submit.
     */
    private static final String API = "/interfaces/";
    /**
     * Table names shared by the inline SQL and by the row and column helpers.
     */
    private static final String PQ = "supplier_access_mgmt_quareview_head";
    private static final String RP = "purchase_performance_report_head";
    private static final String PA = "purchase_performance_annual_head";
    private static final String PR = "purchase_request_head";
    private static final String DF = "supplier_delivery_form_head";
    private static final String MD = "supplier_master_data";
    private static final String OI = "supplier_org_info";

    @BeforeEach
    void reset() {
        // Every table in which the tests insert ids starting i71.
        for (String table : new String[] {PQ, RP, "purchase_performance_report_item", PA, PR, "purchase_request_item", DF, MD,
                "supplier_contacts_info", "els_sub_account", "purchase_organization_info"}) {
            jdbc.update("DELETE FROM " + table + " WHERE id LIKE 'i71%'");
        }
        // Org rows that the handlers create get ids the test does not choose, so they are matched
        // by supplier account.
        jdbc.update("DELETE FROM " + OI + " WHERE els_account LIKE 'i71%'");
        // Copied attachments hang under the master row i71_md, so both attachment tables are
        // cleared by head id.
        jdbc.update("DELETE FROM purchase_attachment WHERE head_id LIKE 'i71%'");
        jdbc.update("DELETE FROM sale_attachment WHERE head_id LIKE 'i71%'");
    }

    @Test
    void prequalificationPassFinishesTheReviewAndUpdatesTheSupplier() {
        // Inspection conclusion "1"; compare the "0" case, where a separate org row is expected
        // instead.
        prequalification("1");
        // An existing but deleted org row for the supplier; the pass is expected to revive it
        // (deleted 0) and fill its fields.
        jdbc.update("INSERT INTO " + OI + " (id, els_account, deleted, fbk4) VALUES ('i71_oi', 'i71_sup', 1, 'ORG71')");
        // The contact starts with is_pass "0" and is expected to become "1".
        jdbc.update("INSERT INTO supplier_contacts_info (id, head_id, is_pass) VALUES ('i71_c', 'i71_md', '0')");
        // An attachment on the review is expected to reach the master i71_md both as a purchase
        // attachment and as a sale attachment of the supplier.
        jdbc.update("INSERT INTO purchase_attachment (id, els_account, head_id, file_name, file_path) VALUES"
                + " ('i71_at', ?, 'i71_pq', 'licence.pdf', '/f/i71.pdf')", TENANT);
        // Submission stores status 1 and the OA id in fbk16; the params carry the number and a
        // contact.
        String oaId = submit("miniaturePrequalificationInterface/submit", PQ, "i71_pq", "quareview_status", "fbk16",
                "{quareviewNumber:'I71-PQ',supplierContactsInfoList:[{name:'Li',fbk13:'业务经理'}]}");

        audit("prequalification", "i71_pq", "PASS", held(oaId));

        // Status 2 finishes the review, and fbk15 becomes "1" (a reject leaves "0", as checked
        // below).
        assertEquals(Map.of("s", "2", "r", "1"), row(PQ, "i71_pq", "quareview_status s, fbk15 r"));
        // The master is expected to get status 1 and the review's fbk17, fbk10 and related_party
        // as area_no, fbk3 and related_party.
        assertEquals(Map.of("s", "1", "a", "A71", "f", "F10", "p", "Y"),
                row(MD, "i71_md", "supplier_status s, area_no a, fbk3 f, related_party p"));
        // Expected org fields: status 1, the review number, org i71_org (the buyer's
        // company_code), the tenant and the OA id; d is compared as a number because deleted is
        // numeric.
        assertEquals(Map.of("d", 0, "s", "1", "n", "I71-PQ", "o", "i71_org", "c", "ORG71", "t", TENANT, "f", oaId),
                row(OI, "i71_oi", "deleted d, fbk11 s, fbk8 n, org_id o, fbk4 c, to_els_account t, fbk10 f"));
        assertEquals("1", column("supplier_contacts_info", "is_pass", "i71_c"));
        // The join on head_id shows both copies exist with the same path and that the sale copy is
        // owned by the supplier.
        assertEquals(Map.of("p", "/f/i71.pdf", "s", "i71_sup"), jdbc.queryForMap("SELECT p.file_path p, s.els_account s FROM purchase_attachment p"
                + " JOIN sale_attachment s ON s.head_id = p.head_id WHERE p.head_id = 'i71_md'"));
    }

    @Test
    void aPrequalificationPassKeepsTheStatusItStoresForAWeededOutSupplier() {
        prequalification("1");
        // Status 3 is set after seeding; the pass must still store status 1.
        jdbc.update("UPDATE " + MD + " SET supplier_status = '3' WHERE id = 'i71_md'");

        // A null form sends no maininfo or detailinfo.
        audit("prequalification", "i71_pq", "PASS", null);

        assertEquals(Map.of("s", "1", "a", "A71"), row(MD, "i71_md", "supplier_status s, area_no a"));
    }

    @Test
    void performanceReportPassSumsTheScoresAndPassesAtSixty() {
        jdbc.update("INSERT INTO " + RP + " (id, els_account, report_number) VALUES ('i71_rp', ?, 'I71-RP')", TENANT);
        // Two item scores of 30 sum to 60, the passing edge.
        jdbc.update("INSERT INTO purchase_performance_report_item (id, head_id, score) VALUES ('i71_ri1', 'i71_rp', 30), ('i71_ri2', 'i71_rp', 30)");
        String oaId = submit("performanceReportInterface/submit", RP, "i71_rp", "report_status", "fbk11",
                "{reportNumber:'I71-RP',purchasePerformanceReportItemList:[{score:'30'},{score:'30'}]}");

        audit("performanceReport", "i71_rp", "PASS", held(oaId));

        // 30 + 30 gives fbk14 "60.00" and fbk5 "0" (pass); flow_id takes the flowNumber F71 that
        // audit sends.
        assertEquals(Map.of("s", "2", "t", "60.00", "q", "0", "f", "F71"),
                row(RP, "i71_rp", "report_status s, fbk14 t, fbk5 q, flow_id f"));
    }

    @Test
    void annualPerformancePassMovesEachSuppliersScore() {
        jdbc.update("INSERT INTO " + PA + " (id, els_account) VALUES ('i71_pa', ?)", TENANT);
        // Two org rows of the same supplier; only the one for the summary's orgId i71_org should
        // change.
        jdbc.update("INSERT INTO " + OI + " (id, els_account, org_id, fbk2) VALUES ('i71_o1', 'i71_sup', 'i71_org', '80'),"
                + " ('i71_o2', 'i71_sup', 'i71_org2', '70')");
        String oaId = submit("purchasePerformanceAnnualInterface/submit", PA, "i71_pa", "report_summary_status", "fbk11",
                "{annualNumber:'I71-PA',orgId:'i71_org',purchasePerformanceAnnualItemList:[{toElsAccount:'i71_sup',score:'90'}]}");

        audit("performanceAnnual", "i71_pa", "PASS", held(oaId));

        assertEquals("2", column(PA, "report_summary_status", "i71_pa"));
        // The new score 90 goes to fbk2 and the old 80 moves to fbk3, while i71_o2 under i71_org2
        // keeps 70.
        assertEquals(Map.of("n", "90", "o", "80"), row(OI, "i71_o1", "fbk2 n, fbk3 o"));
        assertEquals("70", column(OI, "fbk2", "i71_o2"));
    }

    @Test
    void purchaseRequestPassSendsAnOrderableRequestToTheDemandPool() {
        // Type 06 with total 800 is an orderable case in the table below.
        purchaseRequest("06", "800", null, null);
        String oaId = submit("purchaseRequestInterface/submit", PR, "i71_pr", "request_status", "fbk17",
                "{requestNumber:'I71-PR',requestType:'06',fbk4:'800',purchaseAttachmentList:[{id:'a1'}],purchaseRequestItemList:[{materialNumber:'M1',"
                        + "price:'10',taxRate:'13',currency:'CNY',fbk20:'7',repertoryQuantity:'80',expectSupplierName:'S1'}]}");

        audit("purchaseRequest", "i71_pr", "PASS", null);

        // Orderable: request status 4, audit 2, with the OA id kept in fbk17.
        assertEquals(Map.of("s", "4", "a", "2", "f", oaId), row(PR, "i71_pr", "request_status s, audit_status a, fbk17 f"));
        assertEquals(Map.of("a", "2", "s", "3"), row("purchase_request_item", "i71_pri", "audit_status a, item_status s"));
    }

    @Test
    void deliveryFormPassTakesTheSuppliersOffTheOrganisation() {
        jdbc.update("INSERT INTO " + DF + " (id, els_account) VALUES ('i71_df', ?)", TENANT);
        // Both suppliers start with status 2; i71_two also has an org row under i71_org2.
        jdbc.update("INSERT INTO " + MD + " (id, to_els_account, supplier_status) VALUES ('i71_md1', 'i71_one', '2'), ('i71_md2', 'i71_two', '2')");
        jdbc.update("INSERT INTO " + OI + " (id, els_account, org_id) VALUES ('i71_o1', 'i71_one', 'i71_org'),"
                + " ('i71_o2', 'i71_two', 'i71_org'), ('i71_o3', 'i71_two', 'i71_org2')");
        String oaId = submit("SupplierDeliveryFormInterface/submit", DF, "i71_df", "delivery_status", "fbk11",
                "{formNumber:'I71-DF',orgId:'i71_org',supplierDeliveryFormItemList:[{toElsAccount:'i71_one'},{toElsAccount:'i71_two'}]}");

        audit("supplierDeliveryForm", "i71_df", "PASS", held(oaId));

        assertEquals("2", column(DF, "delivery_status", "i71_df"));
        // Ordered by id: i71_one loses its only org row and drops to "0", while i71_two keeps "2"
        // through its i71_org2 row.
        assertEquals(List.of("0", "2"), jdbc.queryForList("SELECT supplier_status FROM " + MD + " WHERE id LIKE 'i71%' ORDER BY id", String.class));
        // Rows under i71_org (o1, o2) become deleted, and o3 under i71_org2 stays.
        assertEquals(List.of(1, 1, 0), jdbc.queryForList("SELECT deleted FROM " + OI + " WHERE id LIKE 'i71%' ORDER BY id", Integer.class));
    }

    @Test
    void performanceDocumentsStayUnderApprovalOnSubmitAreRejectedOtherwiseAndAReportUnderSixtyFails() {
        jdbc.update("INSERT INTO " + RP + " (id, els_account, report_status) VALUES ('i71_rp', ?, '1')", TENANT);
        // One item of 59.5, just under the passing score of 60.
        jdbc.update("INSERT INTO purchase_performance_report_item (id, head_id, score) VALUES ('i71_ri', 'i71_rp', 59.5)");
        jdbc.update("INSERT INTO " + PA + " (id, els_account, report_summary_status) VALUES ('i71_pa', ?, '1')", TENANT);
        jdbc.update("INSERT INTO " + OI + " (id, els_account, org_id, fbk2) VALUES ('i71_o1', 'i71_sup', 'i71_org', '80')");
        // Forms built by hand, using the field names the handlers read (hzdh, sqrfb, gyselszh,
        // gysndpsdf) as they stand.
        JSONObject report = form("{reportNumber:'I71-RP'}", "{dt1:[]}");
        JSONObject annual = form("{hzdh:'I71-PA',sqrfb:'i71_org'}", "{dt1:[{gyselszh:'i71_sup',gysndpsdf:'90'}]}");

        // SUBMIT keeps both documents under approval (status 1) and REJECT sets 3; in neither case
        // may the annual score 90 reach fbk2.
        for (String state : new String[] {"SUBMIT", "REJECT"}) {
            audit("performanceReport", "i71_rp", state, report);
            audit("performanceAnnual", "i71_pa", state, annual);
            String expected = "SUBMIT".equals(state) ? "1" : "3";
            assertEquals(expected, column(RP, "report_status", "i71_rp"), state);
            assertEquals(expected, column(PA, "report_summary_status", "i71_pa"), state);
            assertEquals("80", column(OI, "fbk2", "i71_o1"), state);
        }
        // A later PASS still scores the report: 59.5 gives fbk5 "1" (failed) and fbk14 "59.50".
        audit("performanceReport", "i71_rp", "PASS", report);
        assertEquals(Map.of("q", "1", "t", "59.50"), row(RP, "i71_rp", "fbk5 q, fbk14 t"));
    }

    @Test
    void otherStatesRejectThePrequalificationPurchaseRequestAndDeliveryForm() {
        prequalification("1");
        purchaseRequest("06", "800", null, null);
        jdbc.update("INSERT INTO " + DF + " (id, els_account, delivery_status) VALUES ('i71_df', ?, '1')", TENANT);

        audit("prequalification", "i71_pq", "REJECT", null);
        audit("purchaseRequest", "i71_pr", "REJECT", null);
        // The delivery form has no submission, so its form is built by hand.
        audit("supplierDeliveryForm", "i71_df", "REJECT", form("{shenqrfb:'i71_org'}", "{dt1:[{gyselsh:'i71_one'}]}"));

        // Rejection sets status 3 and leaves fbk15 "0".
        assertEquals(Map.of("s", "3", "r", "0"), row(PQ, "i71_pq", "quareview_status s, fbk15 r"));
        assertEquals(Map.of("s", "3", "a", "3"), row(PR, "i71_pr", "request_status s, audit_status a"));
        assertEquals("3", column(DF, "delivery_status", "i71_df"));
    }

    @Test
    void aPrequalificationWithoutSiteInspectionMakesThePotentialSupplierARowOfItsOwn() {
        // Inspection "0"; the supplier has an org row for another organisation, ORG99.
        prequalification("0");
        jdbc.update("INSERT INTO " + OI + " (id, els_account, fbk4, fbk11) VALUES ('i71_oi', 'i71_sup', 'ORG99', '2')");

        audit("prequalification", "i71_pq", "PASS", null);

        // Status 5 on the master, where a passed inspection gives 1.
        assertEquals("5", column(MD, "supplier_status", "i71_md"));
        // A new org row for ORG71 under head i71_md, with status 5 and fbk7 set; t is 1 because
        // the database returns the boolean as a number.
        assertEquals(Map.of("s", "5", "c", "ORG71", "h", "i71_md", "t", 1), jdbc.queryForMap("SELECT fbk11 s, fbk4 c, head_id h, fbk7 IS NOT NULL t"
                + " FROM " + OI + " WHERE els_account = 'i71_sup' AND id <> 'i71_oi'"));
        // The ORG99 row keeps its own status 2.
        assertEquals("2", column(OI, "fbk11", "i71_oi"));
    }

    @Test
    void onlyOrderableRequestsGoToTheDemandPool() {
        // type, total, framework flag (fbk10), dangerous-goods flag (fbk6), whether the request is orderable
        String[][] cases = {{"01", "10000", "1", null, "no"}, {"01", "10000", "0", null, "yes"},
                {"02", "9999.99", null, null, "yes"}, {"02", "10000.5", null, null, "no"}, {"02", "", null, null, "yes"},
                {"03", "50000", null, null, "yes"}, {"05", "100", null, "0", "yes"}, {"05", "100", null, "1", "no"},
                {"05", "10000", null, "0", "no"}, {"06", "50000", null, null, "yes"}, {"07", "100", null, null, "no"}};
        for (String[] c : cases) {
            // Every case reuses the ids i71_pr and i71_pri, so the rows of the previous case must
            // go first.
            reset();
            purchaseRequest(c[0], c[1], c[2], c[3]);
            audit("purchaseRequest", "i71_pr", "PASS", null);
            boolean orderable = "yes".equals(c[4]);
            // Joins the case fields (null shows as "null") as the failure message, e.g.
            // "02,10000.5,null,null,no".
            String at = String.join(",", c);
            // Non-orderable requests stop at 2 and their item stays at its seeded 1; orderable
            // ones reach 4 and 3.
            assertEquals(orderable ? "4" : "2", column(PR, "request_status", "i71_pr"), at);
            assertEquals(orderable ? "3" : "1", column("purchase_request_item", "item_status", "i71_pri"), at);
        }
    }

    /** Supplier i71_sup (status 0) reviewed by buyer i71_buyer of ORG71; inspection: the site inspection conclusion. */
    private void prequalification(String inspection) {
        // fbk2 is the buyer, fbk4 the org code, fbk11 the inspection conclusion; fbk10, fbk17 and
        // related_party are expected on the master after a pass.
        jdbc.update("INSERT INTO " + PQ + " (id, els_account, quareview_number, quareview_title, to_els_account, fbk2, fbk4, fbk10,"
                + " fbk11, fbk17, related_party) VALUES ('i71_pq', ?, 'I71-PQ', 'Review', 'i71_sup', 'i71_buyer', 'ORG71_01', 'F10', ?, 'A71', 'Y')",
                TENANT, inspection);
        jdbc.update("INSERT INTO " + MD + " (id, els_account, to_els_account, supplier_status) VALUES ('i71_md', ?, 'i71_sup', '0')", TENANT);
        // The buyer's company_code i71_org links to the organisation inserted next, whose code is
        // ORG71.
        jdbc.update("INSERT INTO els_sub_account (id, els_account, sub_account, company_code) VALUES ('i71_buyer', ?, 'i71_buyer', 'i71_org')", TENANT);
        jdbc.update("INSERT INTO purchase_organization_info (id, els_account, org_code, org_name) VALUES ('i71_org', ?, 'ORG71', 'Org 71')", TENANT);
    }

    private void purchaseRequest(String type, String total, String framework, String dangerous) {
        // The total goes to fbk4, the framework flag to fbk10 and the dangerous-goods flag to
        // fbk6; null flags stay null.
        jdbc.update("INSERT INTO " + PR + " (id, els_account, request_number, request_type, fbk4, fbk10, fbk6) VALUES ('i71_pr', ?, 'I71-PR', ?, ?, ?, ?)",
                TENANT, type, total, framework, dangerous);
        // The single item starts at status 1, the value kept when the request is not orderable.
        jdbc.update("INSERT INTO purchase_request_item (id, els_account, head_id, item_status) VALUES ('i71_pri', ?, 'i71_pr', '1')", TENANT);
    }

    /** Submits the document through its endpoint; answers the OA request id it was stored under. */
    private String submit(String path, String table, String id, String statusColumn, String oaIdColumn, String params) {
        // fastjson accepts the unquoted keys of the params text.
        JSONObject body = JSON.parseObject("{params:" + params + "}");
        body.put("businessId", id);
        JSONObject answer = post(API + path, body);
        assertTrue(answer.getBooleanValue("success"), answer.getString("message"));
        // A successful submit leaves the document under approval, status 1.
        assertEquals("1", column(table, statusColumn, id));
        return column(table, oaIdColumn, id);
    }

    /** The request the OA holds, with its maininfo and detailinfo. */
    private JSONObject held(String oaId) {
        // The OA's answer for an id, as the JSON object that audit forwards.
        return call(HttpMethod.GET, "/outside/oa/workflow/requests/" + oaId, null);
    }

    /**
     * Builds the same two-part shape as held for documents that are not submitted.
     */
    private static JSONObject form(String maininfo, String detailinfo) {
        return JSON.parseObject("{maininfo:" + maininfo + ",detailinfo:" + detailinfo + "}");
    }

    /** Posts the OA's result for the document, as its last approver's state. */
    private void audit(String type, String id, String state, JSONObject form) {
        // Two steps: i71_a submits, and i71_b decides with the tested state.
        JSONObject body = JSON.parseObject("{auditResult:[{assignee:'i71_a',state:'SUBMIT'},{assignee:'i71_b',state:'" + state + "'}]}");
        body.put("businessType", type);
        body.put("businessId", id);
        // F71 is the flow number expected in flow_id after a pass.
        body.put("flowNumber", "F71");
        if (form != null) {
            body.put("maininfo", form.getJSONObject("maininfo"));
            body.put("detailinfo", form.getJSONObject("detailinfo"));
        }
        // The reply is not checked; every test reads the effect from the tables.
        post("/host/openapi/receiveAuditResult", body);
    }

    private Map<String, Object> row(String table, String id, String columns) {
        // Keys of the map are the column aliases given in columns, so expected maps use short
        // names like s and r.
        return jdbc.queryForMap("SELECT " + columns + " FROM " + table + " WHERE id = ?", id);
    }

    private String column(String table, String column, String id) {
        // Reads one column as a String, so numeric columns come back as text.
        return jdbc.queryForObject("SELECT " + column + " FROM " + table + " WHERE id = ?", String.class, id);
    }
}
