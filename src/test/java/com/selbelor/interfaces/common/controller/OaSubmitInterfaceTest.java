/*
 * Integration tests of submitting documents for OA approval. Each test inserts a head row with id
 * i5_doc under the tenant, posts a body whose businessId is that id and whose params hold the
 * document, then checks the answer message, the status and OA request id columns written back, and
 * the request held at /outside/oa/workflow/requests. reset deletes i5_ rows from every table
 * involved so tests stay independent.
 */
package com.selbelor.interfaces.common.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.interfaces.HostTestBase;

import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.http.HttpMethod;

class OaSubmitInterfaceTest extends HostTestBase {

    /**
     * Every seeded head row and every body use this id.
     */
    private static final String ID = "i5_doc";
    private static final String API = "/interfaces/";
    private static final String PR = API + "purchaseRequestInterface/submit";
    private static final String IR = API + "inspectionReportInterface/submit";
    private static final String PQ = API + "miniaturePrequalificationInterface/submit";
    /**
     * Named once because the parameterized test checks an extra column on this table.
     */
    private static final String ANNUAL = "purchase_performance_annual_head";

    /** A purchase request that passes every rule: type 07 needs no supplier. */
    private static final String PR_PARAMS = "{requestNumber:'I5-PR',requestType:'07',fbk4:'800',purchaseAttachmentList:[{id:'a1'}],"
            + "purchaseRequestItemList:[{materialNumber:'M1',price:'10.00',taxRate:'13',currency:'CNY',fbk20:'7',repertoryQuantity:'80'}]}";
    /**
     * Prequalification params that pass: numeric amounts and one contact whose fbk13 is 业务经理.
     */
    private static final String PQ_PARAMS = "{quareviewNumber:'I5-PQ',supplierMasterCustom1List:[{fbk1:'100',fbk2:'12.5',fbk3:'0.5'}],"
            + "supplierContactsInfoList:[{name:'Li',fbk13:'业务经理'}],supplierMasterCustom3List:[{fbk1:'300'}]}";

    @Resource
    private RedisUtil redisUtil;

    @BeforeEach
    void reset() {
        for (String table : new String[] {"purchase_request_head", "purchase_inspection_head", "supplier_access_mgmt_quareview_head",
                "material_applyhead", "purchase_order_head", ANNUAL, "purchase_performance_report_head", "supplier_access_head",
                "supplier_delivery_form_head", "supplier_info_change_head", "supplier_nonconformity_head", "els_enterprise_info"}) {
            // The escaped underscore makes LIKE match the literal prefix i5_, not i5 followed by
            // any character.
            jdbc.update("DELETE FROM " + table + " WHERE id LIKE 'i5\\_%'");
        }
    }

    static Stream<Arguments> submits() {
        // Each case: endpoint, head table, number column (null where the row is inserted without
        // one), document number, status column, column for the OA request id, and body text in
        // fastjson's relaxed single-quote syntax.
        return Stream.of(
                Arguments.of(PR, "purchase_request_head", "request_number", "I5-PR", "request_status", "fbk17", "{params:" + PR_PARAMS + "}"),
                Arguments.of(IR, "purchase_inspection_head", "documents_serial_number", "I5-IR", "documents_status", "fbk25",
                        "{params:{documentsSerialNumber:'I5-IR',saleElsAccount:'i5_sup'}}"),
                Arguments.of(PQ, "supplier_access_mgmt_quareview_head", "quareview_number", "I5-PQ", "quareview_status", "fbk16",
                        "{params:" + PQ_PARAMS + ",variables:{supplierContactsInfoList:[{name:'Li',fbk13:'业务经理'}]}}"),
                Arguments.of(API + "purchaseMaterialApplyInterface/submit", "material_applyhead", "application_no", "I5-MA",
                        "application_status", "fbk4", "{params:{applicationNo:'I5-MA',materialApplyItemList:[{id:'i1',add:'1',materialName:'Bolt'}]}}"),
                Arguments.of(API + "purchaseOrderInterface/submitOrder", "purchase_order_head", null, "I5-PO", "audit_status", "fbk10",
                        "{params:{orderNumber:'I5-PO',supplierName:'S1'}}"),
                Arguments.of(API + "purchasePerformanceAnnualInterface/submit", ANNUAL, null, "I5-PA", "report_summary_status", "fbk11",
                        "{params:{annualNumber:'I5-PA',purchasePerformanceAnnualItemList:[{toElsAccount:'i5_sup',score:'90'}]}}"),
                Arguments.of(API + "performanceReportInterface/submit", "purchase_performance_report_head", "report_number", "I5-RP",
                        "report_status", "fbk11", "{params:{reportNumber:'I5-RP',purchasePerformanceReportItemList:[{score:'30'}]}}"),
                Arguments.of(API + "supplierAccessInterface/submit", "supplier_access_head", "access_number", "I5-SA", "fbk5", "fbk11",
                        "{params:{accessNumber:'I5-SA',supplierAccessItemList:[{headId:'i5_doc',toElsAccount:'i5_sup',fbk10:'A'}]}}"),
                Arguments.of(API + "SupplierDeliveryFormInterface/submit", "supplier_delivery_form_head", null, "I5-DF", "delivery_status",
                        "fbk11", "{params:{formNumber:'I5-DF',supplierDeliveryFormItemList:[{toElsAccount:'i5_sup'}]}}"),
                Arguments.of(API + "supplierInfoChangeInterface/submit", "supplier_info_change_head", "change_number", "I5-IC", "status",
                        "fbk23", "{params:{changeNumber:'I5-IC',supplierName:'I5 New Name',toElsAccount:'i5_sup'}}"),
                Arguments.of(API + "supplierNonconformityInterface/submit", "supplier_nonconformity_head", "applicant_no", "I5-NC",
                        "applicant_status", "fbk11", "{params:{applicantNo:'I5-NC',supplierNonconformityItemList:[{toElsAccount:'i5_sup',fbk4:'2026-01-01'}]}}"));
    }

    @ParameterizedTest(name = "{0}")
    @MethodSource("submits")
    void aGoodSubmitMarksTheDocumentUnderApprovalWithTheOaRequestId(String path, String table, String numberColumn, String number,
            String statusColumn, String oaIdColumn, String body) {
        // The head row must exist first so the status and OA id can be written to it.
        insert(table, numberColumn, number);

        JSONObject answer = post(path, body(body));

        assertTrue(answer.getBooleanValue("success"), answer.getString("message"));
        // Columns come from the case and are aliased s and oa, so one query fits every table.
        Map<String, Object> row = jdbc.queryForMap("SELECT " + statusColumn + " s, " + oaIdColumn + " oa FROM " + table + " WHERE id = ?", ID);
        assertEquals("1", row.get("s"));
        // The stored OA id must fetch a request whose JSON contains the document number.
        assertTrue(oaRequest(row.get("oa")).toJSONString().contains(number), "the OA holds the document under the id stored");
        // The annual report is also expected to get fbk1 set to the current year.
        if (ANNUAL.equals(table)) {
            assertEquals(DateUtil.thisYear() + "", jdbc.queryForObject("SELECT fbk1 FROM " + ANNUAL + " WHERE id = ?", String.class, ID));
        }
    }

    @Test
    void resubmitsGoToTheHeldOaRequest() {
        insert("purchase_request_head", "request_number", "I5-PR");
        JSONObject body = body("{params:" + PR_PARAMS + "}");
        // The first submit creates the OA request and stores its id in fbk17.
        post(PR, body);
        String oaId = column("purchase_request_head", "fbk17");
        // Status cleared so the second submit's write is visible.
        jdbc.update("UPDATE purchase_request_head SET request_status = NULL WHERE id = ?", ID);
        // With fbk1 "1" and the held id in params.fbk17, the second call is expected to rewrite
        // that OA request rather than open a new one: fbk17 keeps the id and the OA copy carries
        // it as requestId.
        body.put("fbk1", "1");
        body.getJSONObject("params").put("fbk17", oaId);

        assertTrue(post(PR, body).getBooleanValue("success"));
        assertEquals("1", column("purchase_request_head", "request_status"));
        assertEquals(oaId, column("purchase_request_head", "fbk17"));
        JSONObject in0 = oaRequest(oaId).getJSONObject("in0");
        assertEquals(oaId, in0.getString("requestId"));
        // the extend reserves the first detail table; the items follow
        String tables = "$.workflowDetailTableInfos.WorkflowDetailTableInfo";
        assertEquals(0, JSONPath.size(in0, tables + "[0].WorkflowRequestTableRecord[0].workflowRequestTableFields"));
        assertEquals("M1", JSONPath.eval(in0, tables + "[1].WorkflowRequestTableRecord[0].workflowRequestTableFields[0].fieldValue"));

        insert("purchase_inspection_head", "documents_serial_number", "I5-IR");
        JSONObject report = body("{params:{documentsSerialNumber:'I5-IR'}}");
        post(IR, report);
        String reportOaId = column("purchase_inspection_head", "fbk25");
        jdbc.update("UPDATE purchase_inspection_head SET documents_status = NULL WHERE id = ?", ID);
        // The inspection report resubmits differently: the held id goes in requestId at the top of
        // the body, not in params.
        report.put("requestId", reportOaId);

        assertTrue(post(IR, report).getBooleanValue("success"));
        assertEquals("1", column("purchase_inspection_head", "documents_status"));
        assertEquals(reportOaId, column("purchase_inspection_head", "fbk25"));
        assertEquals(reportOaId, oaRequest(reportOaId).getJSONObject("in0").getString("requestId"));
    }

    @Test
    void anOaRefusalReachesTheCaller() {
        String refused = "流程表单数据不能为空";
        // Empty params are expected to be refused; three endpoints pass the OA text through and
        // the others answer fixed failure texts. The last case resubmits a purchase request to id
        // 999999, which no submit in this test created.
        String[][] cases = {
                {IR, "{params:{}}", refused},
                {API + "purchaseOrderInterface/submitOrder", "{params:{}}", refused},
                {API + "supplierInfoChangeInterface/submit", "{params:{}}", refused},
                {API + "purchaseMaterialApplyInterface/submit", "{params:{}}", "物料申请提交审批失败"},
                {API + "supplierAccessInterface/submit", "{params:{}}", "提交审批失败!"},
                {API + "performanceReportInterface/submit", "{params:{}}", "提交审批失败!"},
                {PR, "{fbk1:'1',params:" + PR_PARAMS.replace("{requestNumber", "{fbk17:'999999',requestNumber") + "}", "提交审批失败!"}};
        for (String[] c : cases) {
            assertEquals(c[2], post(c[0], body(c[1])).getString("message"), c[0]);
        }
    }

    @Test
    void purchaseRequestRules() {
        // An item that passes every rule, with a supplier because type 01 is used here.
        String item = "{materialNumber:'M1',price:'10',itemStatus:'2',taxRate:'13',currency:'CNY',fbk20:'7',repertoryQuantity:'1',expectSupplierName:'S1'}";
        String good = "{requestType:'01',fbk4:'100',purchaseAttachmentList:[{id:'a1'}],purchaseRequestItemList:[" + item + "]}";
        // Each case starts from good, overlays head fields from the first JSON and first-item
        // fields from the second, so each expected message names the one rule broken, e.g. type 03
        // at exactly 10000 is refused.
        String[][] cases = {
                {"{purchaseAttachmentList:[]}", "{}", "提交审批必须要有附件"},
                {"{requestType:null}", "{}", "提交审批必须选择采购方式"},
                {"{requestType:'02'}", "{}", "直接采购必须选择直接采购类型"},
                {"{requestType:'03',fbk4:'10000'}", "{}", "线下询比价采购的总金额不能大于等于一万"},
                {"{requestType:'04',fbk4:'50000'}", "{}", "金额超出线上询价范围，不允许提交"},
                {"{}", "{price:null}", "含税单价不能为空"},
                {"{requestType:'04'}", "{price:'0.00'}", "请先进行询价"},
                {"{requestType:'04'}", "{itemStatus:'1'}", "询价未完成不允许提交"},
                {"{}", "{taxRate:''}", "税率不能为空"},
                {"{}", "{currency:''}", "币别不能为空"},
                {"{}", "{fbk20:''}", "供货周期不能为空"},
                {"{}", "{repertoryQuantity:''}", "申购数量不能为空"},
                {"{}", "{expectSupplierName:''}", "供应商不能为空"},
                {"{purchaseRequestItemList:[" + item + "," + item + "]}", "{}", "存在重复物料"}};
        for (String[] c : cases) {
            // Rebuilt from good on each pass so one case's changes never reach the next.
            JSONObject params = JSON.parseObject(good);
            params.putAll(JSON.parseObject(c[0]));
            params.getJSONArray("purchaseRequestItemList").getJSONObject(0).putAll(JSON.parseObject(c[1]));
            assertEquals(c[2], submitParams(PR, params), c[0] + c[1]);
        }

        // A held submitPurchaseRequest key for this id makes a valid submit answer that it needs
        // no repeat; finally deletes the key.
        redisUtil.set("submitPurchaseRequest" + ID, ID, 60);
        try {
            assertEquals("相同的单子无须重复提交", submitParams(PR, JSON.parseObject(good)));
        } finally {
            redisUtil.del("submitPurchaseRequest" + ID);
        }
    }

    @Test
    void prequalificationNeedsOneBusinessManagerAndNumericAmounts() {
        String one = "必须要有", only = "只能有";
        // When variables are given, the business manager check reads their contact list, so an
        // empty list, two managers or only a 经理 fail there; with variables null the checks use
        // params, where amounts must be digits and a decimal point, so '1,000', '-3', 'abc' and
        // '.5' fail, and the contact rules answer different texts.
        String[][] cases = {
                {"{supplierContactsInfoList:[]}", "{}", "人力资源信息中" + one + "一个业务经理才能提交审批"},
                {"{supplierContactsInfoList:[{fbk13:'业务经理'},{fbk13:'业务经理'}]}", "{}", "人力资源信息中" + only + "一个业务经理才能提交审批"},
                {"{supplierContactsInfoList:[{fbk13:'经理'}]}", "{}", "人力资源信息中" + one + "一个业务经理才能提交审批"},
                {null, "{supplierMasterCustom1List:[{fbk1:'1,000'}]}", "金额只能是数字、小数点组合。请重新修改后提交"},
                {null, "{supplierMasterCustom1List:[{fbk2:'-3'}]}", "今年计划销售额只能是数字、小数点组合，请重新修改后提交"},
                {null, "{supplierMasterCustom1List:[{fbk3:'abc'}]}", "今年已完成销售额只能是数字、小数点组合，请重新修改后提交"},
                {null, "{supplierMasterCustom3List:[{fbk1:'.5'}]}", "合同金额只能是数字、小数点组合，请重新修改后提交"},
                {null, "{supplierContactsInfoList:[]}", "人力资源信息不能为空"},
                {null, "{supplierContactsInfoList:[{name:'Li',fbk13:'经理'}]}", "供应商必须且只能有一个职务为业务经理的资料信息"}};
        for (String[] c : cases) {
            JSONObject body = body("{params:" + PQ_PARAMS + ",variables:" + c[0] + "}");
            // putAll replaces a whole list, so each amount case sends one row holding only the
            // changed field.
            body.getJSONObject("params").putAll(JSON.parseObject(c[1]));
            assertEquals(c[2], post(PQ, body).getString("message"), c[0] + c[1]);
        }
    }

    @Test
    void nonconformityAndInfoChangeRules() {
        // The second item's empty fbk4 is expected to fail the start time check.
        assertEquals("请输入不合格开始时间", submitParams(API + "supplierNonconformityInterface/submit",
                JSON.parseObject("{applicantNo:'I5-NC',supplierNonconformityItemList:[{fbk4:'2026-01-01'},{fbk4:''}]}")));

        // Another account already uses the name I5 Taken, so renaming supplier i5_sup to it is
        // refused.
        jdbc.update("INSERT INTO els_enterprise_info (id, els_account, name) VALUES ('i5_ent', 'i5_other', 'I5 Taken')");
        assertEquals("企业名称已存在，请修改后重新提交", submitParams(API + "supplierInfoChangeInterface/submit",
                JSON.parseObject("{changeNumber:'I5-IC',supplierName:'I5 Taken',toElsAccount:'i5_sup'}")));
    }

    private void insert(String table, String numberColumn, String number) {
        // Some head tables are seeded without a number column; those cases pass null.
        if (numberColumn == null) {
            jdbc.update("INSERT INTO " + table + " (id, els_account) VALUES (?, ?)", ID, TENANT);
        } else {
            jdbc.update("INSERT INTO " + table + " (id, els_account, " + numberColumn + ") VALUES (?, ?, ?)", ID, TENANT, number);
        }
    }

    private String column(String table, String column) {
        return jdbc.queryForObject("SELECT " + column + " FROM " + table + " WHERE id = ?", String.class, ID);
    }

    /**
     * Every body carries businessId i5_doc, the id of the seeded head row.
     */
    private static JSONObject body(String text) {
        JSONObject body = JSON.parseObject(text);
        body.put("businessId", ID);
        return body;
    }

    /** Submits a document with these params; answers the error message. */
    private String submitParams(String path, JSONObject params) {
        JSONObject body = body("{}");
        body.put("params", params);
        return post(path, body).getString("message");
    }

    private JSONObject oaRequest(Object requestId) {
        // Fetches the request the OA side holds for this id, to check the stored id and the
        // request content.
        return call(HttpMethod.GET, "/outside/oa/workflow/requests/" + requestId, null);
    }
}
