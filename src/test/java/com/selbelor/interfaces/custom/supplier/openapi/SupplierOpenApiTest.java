/*
 * Calls three supplier open APIs and checks their answers against fixture suppliers inserted
 * before each test. suppliers() stores two master rows, A updated today and B ten days ago,
 * enterprise info for A only, and child rows whose create_time fixes their order. Requests go
 * through api(), which posts an ordered body. A success has status "S", with data given as a JSON
 * array inside a CDATA section: data() unwraps it and rows() keeps only this test's suppliers. A
 * refusal has status "E", a remark and no data.
 */
package com.selbelor.interfaces.custom.supplier.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.interfaces.HostTestBase;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The open APIs getSupplierData, getSupplierInfo and getSupplierBankInfo over buyer 720000's suppliers. */
class SupplierOpenApiTest extends HostTestBase {

    /**
     * Only rows whose id starts with "supdata" are deleted, so other data in these tables stays.
     */
    private static final List<String> TABLES = List.of("supplier_master_data", "supplier_org_info", "supplier_contacts_info",
            "supplier_bank_info", "supplier_address_info", "els_enterprise_info");

    @BeforeEach
    void suppliers() {
        TABLES.forEach(table -> jdbc.update("DELETE FROM " + table + " WHERE id LIKE 'supdata%'"));
        // A changed today, B ten days ago.
        master("supdata_a", "SD-A", "甲公司", 0, "Y", "a@jia.com");
        master("supdata_b", "SD-B", "乙公司", 10, "N", "b@yi.com");
        jdbc.update("INSERT INTO els_enterprise_info (id, els_account, deleted, name, credit_code, legal_person_name, reg_location)"
                + " VALUES ('supdata_ent_a', 'SD-A', 0, '甲公司', '91310000A', '张三', '上海')");
        // A's organisations: fbk11 values 2 and 4 show up as status labels in introduceTheCompany.
        // O3, whose fbk11 is null, is left out of that text.
        child("supplier_org_info", "supdata_org_a1", "supdata_a", "SD-A", 0, 1, "org_id, fbk11", "O1", "2");
        child("supplier_org_info", "supdata_org_a2", "supdata_a", "SD-A", 0, 2, "org_id, fbk11", "O2", "4");
        child("supplier_org_info", "supdata_org_a3", "supdata_a", "SD-A", 0, 3, "org_id, fbk11", "O3", null);
        // A's contact created first is the one the single-contact answers use. The second has no
        // email.
        child("supplier_contacts_info", "supdata_con_a1", "supdata_a", "SD-A", 0, 1, "name, telphone, fbk12, fbk16, email", "李四", "021-1", "李四", "139", "li@jia.com");
        child("supplier_contacts_info", "supdata_con_a2", "supdata_a", "SD-A", 0, 2, "name, telphone, fbk12, fbk16, email", "王五", "021-2", "王五", "138", null);
        child("supplier_bank_info", "supdata_bank_a1", "supdata_a", "SD-A", 0, 1, "bank_account, bank_account_name, bank_branch_name", "6222-1", "甲公司", "工行浦东支行");
        child("supplier_bank_info", "supdata_bank_a2", "supdata_a", "SD-A", 0, 2, "bank_account, bank_account_name, bank_branch_name", "6222-2", "甲公司", "建行徐汇支行");
        child("supplier_address_info", "supdata_adr_a1", "supdata_a", "SD-A", 0, 1, "address", "上海浦东1号");
        child("supplier_address_info", "supdata_adr_a2", "supdata_a", "SD-A", 0, 2, "address", "上海徐汇2号");
        // B's children were updated ten days ago, matching B's master row.
        child("supplier_contacts_info", "supdata_con_b1", "supdata_b", "SD-B", 10, 1, "name, telphone, fbk12, fbk16", "赵六", "010-1", "赵六", "137");
        child("supplier_bank_info", "supdata_bank_b1", "supdata_b", "SD-B", 10, 1, "bank_account, bank_account_name, bank_branch_name", "6228-1", "乙公司", "农行朝阳支行");
        child("supplier_address_info", "supdata_adr_b1", "supdata_b", "SD-B", 10, 1, "address", "北京朝阳3号");
    }

    private void master(String id, String account, String name, int daysAgo, String relatedParty, String fbk3) {
        // Master rows keep the tenant in els_account and the supplier's own account in
        // to_els_account, the reverse of child rows. update_time is moved back by daysAgo days,
        // while create_time stays now.
        jdbc.update("INSERT INTO supplier_master_data (id, els_account, deleted, create_time, update_time, to_els_account, supplier_name,"
                + " supplier_status, related_party, fbk3) VALUES (?, ?, 0, NOW(), DATE_SUB(NOW(), INTERVAL ? DAY), ?, ?, '2', ?, ?)",
                id, TENANT, daysAgo, account, name, relatedParty, fbk3);
    }

    /** A child row of the supplier (its own account in els_account), created in the given order. */
    private void child(String table, String id, String head, String account, int daysAgo, int order, String columns, Object... values) {
        // One "?" per extra column. The first five arguments fill id, account, head, create_time
        // and the day offset.
        String marks = String.join(", ", Collections.nCopies(values.length, "?"));
        Object[] args = new Object[5 + values.length];
        args[0] = id;
        args[1] = account;
        args[2] = head;
        // The order becomes the last digit of the seconds in create_time, so it must be a single
        // digit. Order 10 would not give a valid time.
        args[3] = "2020-01-01 00:00:0" + order;
        args[4] = daysAgo;
        System.arraycopy(values, 0, args, 5, values.length);
        jdbc.update("INSERT INTO " + table + " (id, els_account, to_els_account, head_id, deleted, create_time, update_time, " + columns
                + ") VALUES (?, ?, '720000', ?, 0, ?, DATE_SUB(NOW(), INTERVAL ? DAY), " + marks + ")", args);
    }

    private JSONObject api(String name, Object... keysAndValues) {
        // An ordered JSONObject keeps the keys in the order given. Arguments alternate key and
        // value, so an odd count fails at i + 1.
        JSONObject body = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return post("/host/openapi/" + name, body);
    }

    /** The rows of a successful answer that belong to this test's suppliers, by supplier account (and bank account). */
    private Map<String, JSONObject> rows(JSONObject answer, String... keys) {
        // Keeps rows whose elsAccount starts with "SD-", since the tenant may have other
        // suppliers. The key is elsAccount, or the field named in keys[0]. Bank answers pass
        // bankAccount because A has two rows there, and toMap would throw on a duplicate key.
        return data(answer).toJavaList(JSONObject.class).stream().filter(row -> row.getString("elsAccount").startsWith("SD-"))
                .collect(Collectors.toMap(row -> keys.length == 0 ? row.getString("elsAccount") : row.getString(keys[0]), row -> row));
    }

    /** The rows of a successful answer, unwrapped from their CDATA section. */
    private JSONArray data(JSONObject answer) {
        // The whole answer is the assertion message, so a refusal shows its remark.
        assertEquals("S", answer.getString("status"), answer.toJSONString());
        String data = answer.getString("data");
        assertTrue(data.startsWith("<![CDATA[") && data.endsWith("]]>"), data);
        // 9 is the length of "<![CDATA[" and 3 that of "]]>".
        return JSON.parseArray(data.substring(9, data.length() - 3));
    }

    private JSONObject info(String mode, String arg3, String arg4) {
        // arg2 is the mode, "day" or "all". arg3 is a day count in day mode and "pageSize_pageNo"
        // in all mode, and arg4 a supplier name.
        return api("getSupplierInfo", "arg0", TENANT, "arg1", "work_flow_supplier_info", "arg2", mode, "arg3", arg3, "arg4", arg4);
    }

    private JSONObject bank(String mode, String arg3) {
        return api("getSupplierBankInfo", "arg0", TENANT, "arg1", "work_flow_supplier_bank_info", "arg2", mode, "arg3", arg3);
    }

    @Test
    void getSupplierDataServesTheSuppliersOfTheLastFiveDaysWithTheirFirstContactBankAndAddress() {
        // Only A comes back, because B's update lies outside the default window. Contact, bank and
        // address are those of A's child rows with order 1.
        JSONObject answer = api("getSupplierData", "elsAccount", TENANT, "businessType", "work_flow_supplier_data");

        Map<String, JSONObject> rows = rows(answer);
        assertEquals(List.of("SD-A"), List.copyOf(rows.keySet()));
        JSONObject a = rows.get("SD-A");
        assertEquals("甲公司", a.getString("supplierName"));
        assertEquals("91310000A", a.getString("socialCreditCode"));
        assertEquals("李四", a.getString("Contactor"));
        assertEquals("021-1", a.getString("TEL"));
        assertEquals("6222-1", a.getString("bankAccount"));
        assertEquals("甲公司", a.getString("accountName"));
        assertEquals("工行浦东支行", a.getString("openingBank"));
        assertEquals("上海浦东1号", a.getString("companyAddress"));
        assertEquals("O1_合格供应商_有效,O2_黑名单供应商_无效", a.getString("introduceTheCompany"));
    }

    @Test
    void getSupplierInfoServesTheRecentSuppliersWithContactsMasterAndEnterpriseData() {
        // No arg3 gives the default window, so again only A. Both contacts are listed in creation
        // order.
        Map<String, JSONObject> rows = rows(info("day", null, null));

        assertEquals(List.of("SD-A"), List.copyOf(rows.keySet()));
        JSONObject a = rows.get("SD-A");
        assertEquals(List.of("李四", "王五"), a.getJSONArray("enterprisePersonList").stream()
                .map(p -> ((JSONObject) p).getString("enterprisePerson")).collect(Collectors.toList()));
        JSONObject first = a.getJSONArray("enterprisePersonList").getJSONObject(0);
        assertEquals("139", first.getString("enterpriseMobile"));
        assertEquals("li@jia.com", first.getString("enterpriseMail"));
        assertEquals("上海浦东1号", a.getString("companyAddress"));
        assertEquals("O1_合格供应商_有效,O2_黑名单供应商_无效", a.getString("introduceTheCompany"));
        assertEquals("0|1|105|供应商|企业|否|社会信用代码", String.join("|", a.getString("auditStatus"), a.getString("deleteStatus"),
                a.getString("firstType"), a.getString("type1"), a.getString("type2"), a.getString("type3"), a.getString("type4")));
        assertEquals("Y", a.getString("relatedParty"));
        assertEquals("a@jia.com", a.getString("fbk3"));
        assertEquals("上海", a.getString("enterpriseForm"));
        assertEquals("张三", a.getString("legalPersonName"));
        // syncDays echoes the window used. pageSize stays null outside all mode.
        assertEquals(0, a.getIntValue("syncDays"));
        assertNull(a.getString("pageSize"));
    }

    @Test
    void getSupplierInfoLooksBackArg3DaysOrThirtyForANameOrPagesInAllMode() {
        // Twelve days reaches B, updated ten days ago; B has no enterprise row, so its legal
        // person is null.
        Map<String, JSONObject> days = rows(info("day", "12", null));
        assertEquals(2, days.size());
        assertEquals(12, days.get("SD-B").getIntValue("syncDays"));
        assertNull(days.get("SD-B").getString("legalPersonName"));

        // A blank day count with a name returns only that supplier. Nine days leaves B out.
        assertEquals(List.of("SD-B"), List.copyOf(rows(info("day", "", "乙公司")).keySet()));
        assertEquals(List.of("SD-A"), List.copyOf(rows(info("day", "9", null)).keySet()));

        // "100_1" is page size 100 and page 1. fromIndex is (pageNo - 1) * pageSize, here 0.
        Map<String, JSONObject> all = rows(info("all", "100_1", null));
        assertEquals(2, all.size());
        assertEquals("100", all.get("SD-B").getString("pageSize"));
        assertEquals("0", all.get("SD-B").getString("fromIndex"));
        // Paged one by one, every supplier of the tenant comes exactly once, in order, and the page past the last is empty.
        List<String> everyone = data(info("all", "1000_1", null)).stream().map(r -> ((JSONObject) r).getString("elsAccount")).collect(Collectors.toList());
        // This single page of 1000 may hold other suppliers of the tenant, hence containsAll
        // rather than equality. Page n of size 1 must then hold exactly everyone[n - 1].
        assertTrue(everyone.containsAll(List.of("SD-A", "SD-B")), everyone.toString());
        for (int pageNo = 1; pageNo <= everyone.size(); pageNo++) {
            assertEquals(List.of(everyone.get(pageNo - 1)), data(info("all", "1_" + pageNo, null)).stream()
                    .map(r -> ((JSONObject) r).getString("elsAccount")).collect(Collectors.toList()));
        }
        assertEquals(0, data(info("all", "1_" + (everyone.size() + 1), null)).size());
    }

    @Test
    void getSupplierBankInfoServesTheBankRowsOfTheWindowOrAPage() {
        // Bank answers return every bank row of a supplier, not just the first, which is why A
        // gives both accounts.
        Map<String, JSONObject> recent = rows(bank("day", null), "bankAccount");
        assertEquals(List.of("6222-1", "6222-2"), recent.keySet().stream().sorted().collect(Collectors.toList()));
        JSONObject a1 = recent.get("6222-1");
        assertEquals("SD-A|甲公司|甲公司|工行浦东支行|Y", String.join("|", a1.getString("elsAccount"), a1.getString("supplierName"),
                a1.getString("bankAccountName"), a1.getString("bankBranchName"), a1.getString("isPublic")));
        assertEquals(0, a1.getIntValue("syncDays"));

        // Twelve days adds B's single bank row, making three.
        Map<String, JSONObject> days = rows(bank("day", "12"), "bankAccount");
        assertEquals(3, days.size());
        assertEquals(12, days.get("6228-1").getIntValue("syncDays"));

        Map<String, JSONObject> all = rows(bank("all", "100_1"), "bankAccount");
        assertEquals(3, all.size());
        assertEquals("100|0|Y", String.join("|", all.get("6228-1").getString("pageSize"), all.get("6228-1").getString("fromIndex"),
                all.get("6228-1").getString("isPublic")));
        // "1_2" is the second page of size 1: fromIndex (2 - 1) * 1 = 1, and it holds one row.
        JSONArray page = data(bank("all", "1_2"));
        assertEquals(1, page.size());
        assertEquals("1", page.getJSONObject(0).getString("fromIndex"));
    }

    @Test
    void aBlankOrWrongBusinessTypeOrAccountOrAPagelessAllModeIsRefused() {
        // Each entry gives the API, its account key, its business-type key and its correct
        // business type.
        String[][] apis = {{"getSupplierData", "elsAccount", "businessType", "work_flow_supplier_data"},
                {"getSupplierInfo", "arg0", "arg1", "work_flow_supplier_info"},
                {"getSupplierBankInfo", "arg0", "arg1", "work_flow_supplier_bank_info"}};
        for (String[] a : apis) {
            // Each API is tried four ways: blank type, wrong type, the account key left out, and
            // an account other than the tenant's.
            assertRefused("businessType不能为空", api(a[0], a[1], TENANT, a[2], ""));
            assertRefused("业务类型错误", api(a[0], a[1], TENANT, a[2], "work_flow_other"));
            assertRefused("elsAccount不能为空", api(a[0], a[2], a[3]));
            assertRefused("elsAccount错误", api(a[0], a[1], "720001", a[2], a[3]));
        }
        // All mode with a blank or missing arg3 has no paging to read, so it is refused.
        assertRefused("查询参数出错", info("all", "", null));
        assertRefused("查询参数出错", bank("all", null));
    }

    private void assertRefused(String remark, JSONObject answer) {
        // The whole answer is the assertion message, so an unexpected success shows its data.
        assertEquals("E", answer.getString("status"), answer.toJSONString());
        assertEquals(remark, answer.getString("remark"));
        assertNull(answer.get("data"));
    }
}
