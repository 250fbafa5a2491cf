/*
 * Integration tests of pulling OA accounts, companies and departments into els_sub_account and
 * purchase_organization_info. reset clears the OA tables kept under /outside/oa and the rows with
 * the test prefixes, then rewrites the three param rows to page 1, size 100, today's start and
 * strategy update. Each test seeds OA rows, runs a pull through a controller endpoint or a job,
 * and compares stored rows flattened to pipe-joined strings.
 */
package com.selbelor.interfaces.common.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.interfaces.HostTestBase;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

/** Pulls of sub-accounts, organisations and departments from the OA stand-in. */
class OaPullTest extends HostTestBase {

    private static final String ACCOUNTS = "/interfaces/elsSubAccountInterface/getDataByErp";

    private static final String ORGS = "/interfaces/purchaseOrganizationInfoInterface/getDataByErp";

    /**
     * Per interface code: the OA table written to extraCondition, the convert config code and the
     * handler bean name that reset applies.
     */
    private static final String[][] PARAMS = {
            {"getAccount", "HrmResource", "oa_account", "elsSubaccountSaveProcessor"},
            {"getOrgData", "HrmSubCompany", "oa_company", "organizationSaveProcessor"},
            {"getDeptData", "HrmDepartment", "oa_department", "organizationSaveProcessor"}};

    @Resource
    private ElsInterfaceParamService paramService;

    /**
     * dayStart is midnight of the current day, taken in reset; today is its yyyy-MM-dd text, used
     * in OA modified stamps and the expected query.
     */
    private Date dayStart;

    private String today;

    @BeforeEach
    void reset() {
        call(HttpMethod.DELETE, "/outside/oa/tables", null);
        // Removes rows from earlier runs: accounts whose sub_account starts with oa- and
        // organisations whose source_id is 94 plus exactly two characters.
        jdbc.update("DELETE FROM els_sub_account WHERE sub_account LIKE 'oa-%'");
        jdbc.update("DELETE FROM purchase_organization_info WHERE source_id LIKE '94__'");
        dayStart = DateUtil.beginOfDay(new Date());
        today = DateUtil.formatDate(dayStart);
        for (String[] p : PARAMS) {
            // updateIgnoreFields is reset to empty so a field list set by one test does not carry
            // into the next.
            setParam(p[0], param -> param.setExtraCondition(p[1]).setConvertConfig(p[2]).setHandlerBean(p[3]).setUpdateIgnoreFields(""));
        }
    }

    private void setParam(String code, Consumer<ElsInterfaceParam> change) {
        // Loads the tenant's row for the code, applies the common defaults, then the caller's
        // change, and saves; the change runs last so it can override a default, such as pageSize
        // 2.
        ElsInterfaceParam param = paramService.getInterfaceParam(TENANT, code);
        param.setPageNo(1).setPageSize(100).setStartTime(dayStart).setUpdateStrategy("update");
        change.accept(param);
        paramService.edit(param);
    }

    private static JSONObject row(String... keysAndValues) {
        JSONObject row = new JSONObject();
        // Arguments must come as key/value pairs; an odd count fails on the last key with an index
        // error.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private void oaHas(String table, JSONObject... rows) {
        // Rows without their own modified stamp get today 08:00:00, inside the window starting at
        // dayStart; a row can set modified first to fall outside, as 9400 does.
        Arrays.stream(rows).forEach(r -> r.putIfAbsent("modified", today + " 08:00:00"));
        post("/outside/oa/tables/" + table, Arrays.asList(rows));
    }

    private JSONObject account(String id, String login, String name, String status) {
        // Every account sits in department 9411 and company 9401, which stored rows show as D9411
        // and C9401.
        return row("id", id, "loginid", login, "lastname", name, "departmentid", "9411", "subcompanyid1", "9401", "status", status);
    }

    private JSONObject company(String id, String code, String name, String parent, String canceled) {
        return row("id", id, "subcompanycode", code, "subcompanyname", name, "supsubcomid", parent, "canceled", canceled);
    }

    /** Runs a job as the scheduler does: no one signed in. */
    private JSONObject job(String name, String parameter) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.TEXT_PLAIN);
        // Posts the parameter as plain text without the tenant or sub-account headers that call
        // adds.
        return JSON.parseObject(rest.postForObject("/host/job/" + name, new HttpEntity<>(parameter, headers), String.class));
    }

    private List<String> rows(String sql) {
        // Joins each row's values with "|" in select order; NULL becomes "null" while an empty
        // column stays empty, which the expected strings tell apart.
        return jdbc.queryForList(sql).stream().map(r -> String.join("|", r.values().stream().map(String::valueOf)
                .collect(Collectors.toList()))).collect(Collectors.toList());
    }

    private List<String> accounts() {
        return rows("SELECT id, els_account, sub_account, realname, work_no, org_code, company_code, deleted, create_by"
                + " FROM els_sub_account WHERE sub_account LIKE 'oa-%' ORDER BY sub_account, source_id");
    }

    private List<String> orgs() {
        return rows("SELECT id, org_category_code, org_code, org_name, super_executive_id, executive_level, template_number"
                + " FROM purchase_organization_info WHERE source_id LIKE '94__' ORDER BY id");
    }

    @Test
    void theAccountJobWithABlankTenantPullsTodaysNewAccountsInto720000AsThePlaceholderUser() {
        // 9400 was modified yesterday, before dayStart, so only 9401 is expected in.
        oaHas("HrmResource", account("9401", "oa-alice", "Alice", "1"),
                account("9400", "oa-old", "Old", "1").fluentPut("modified", DateUtil.formatDate(DateUtil.offsetDay(dayStart, -1))));

        // A blank tenantId is expected to fall back to tenant 720000, with create_by 9999 on the
        // new row.
        assertTrue(job("elsSubAccountJob", "{\"tenantId\":\"\"}").getBooleanValue("success"));

        List<String> rows = accounts();
        assertEquals(1, rows.size());
        // endsWith skips the generated id; work_no stays null, the OA ids come back as D9411 and
        // C9401, and deleted is 0.
        assertTrue(rows.get(0).endsWith("|720000|oa-alice|Alice|null|D9411|C9401|0|9999"), rows.get(0));
    }

    @Test
    void knownAccountsAreUpdatedOrDeletedAsTheOaRowSaysAndDuplicatesAreSkipped() {
        jdbc.update("INSERT INTO els_sub_account (id, els_account, deleted, sub_account, realname, work_no, source_id) VALUES"
                + " ('oa-t-1', ?, 0, 'oa-alice', 'Alice', 'W1', '9401'), ('oa-t-2', ?, 0, 'oa-bob', 'Bob', 'W2', '9402'),"
                + " ('oa-t-3', ?, 1, 'oa-carol', 'Carol', 'W3', '9403')", TENANT, TENANT, TENANT);
        // Expected: 9401 renames oa-alice, 9402 with status 5 leaves no oa-bob row, 9403 revives
        // the deleted oa-carol with the new name, 9409 reuses login oa-alice and is skipped, and
        // 9404 with status 5 creates nothing; updated rows keep work_no and a NULL create_by.
        oaHas("HrmResource", account("9401", "oa-alice", "Alice Smith", "1"), account("9402", "oa-bob", "Bob", "5"),
                account("9403", "oa-carol", "Carol Jones", "1"), account("9409", "oa-alice", "Other Alice", "1"),
                account("9404", "oa-dave", "Dave", "5"));

        assertTrue(call(HttpMethod.GET, ACCOUNTS, null).getBooleanValue("success"));

        assertEquals(List.of("oa-t-1|720000|oa-alice|Alice Smith|W1|D9411|C9401|0|null",
                "oa-t-3|720000|oa-carol|Carol Jones|W3|D9411|C9401|0|null"), accounts());
    }

    @Test
    void theOrganisationJobPullsCompaniesThenDepartmentsWithTemplateAndLevels() {
        // Company 9402 sits under 9401, department 9402 under 9401; expected parents are prefixed
        // ids, empty for parent 0, level 1 for roots and 2 for children, template TC_ORG. D9401
        // belongs to company 9402 yet is level 1, so department levels count department parents
        // only.
        oaHas("HrmSubCompany", company("9401", "OA-C1", "Group", "0", "0"), company("9402", "OA-C2", "Plant", "9401", "0"));
        oaHas("HrmDepartment", row("id", "9401", "departmentcode", "OA-D1", "departmentname", "Buying", "supdepid", "0",
                        "subcompanyid1", "9402", "canceled", "0"),
                row("id", "9402", "departmentcode", "OA-D2", "departmentname", "Parts", "supdepid", "9401",
                        "subcompanyid1", "9402", "canceled", "0"));

        assertTrue(job("purchaseOrganizationInfoJob", "{\"tenantId\":\"720000\"}").getBooleanValue("success"));

        assertEquals(List.of("C9401|company|OA-C1|Group||1|TC_ORG", "C9402|company|OA-C2|Plant|C9401|2|TC_ORG",
                "D9401|department|OA-D1|Buying||1|TC_ORG", "D9402|department|OA-D2|Parts|D9401|2|TC_ORG"), orgs());
    }

    @Test
    void knownOrganisationsAreUpdatedOrDeletedDuplicateCodesSkippedAndIgnoreLeavesThemAlone() {
        jdbc.update("INSERT INTO purchase_organization_info (id, els_account, deleted, org_category_code, org_code, org_name,"
                + " source_id, executive_level, template_number) VALUES ('C9401', ?, 0, 'company', 'OA-C1', 'Old', '9401', '1', 'TC_X'),"
                + " ('C9402', ?, 0, 'company', 'OA-C2', 'Plant', '9402', '1', 'TC_X'),"
                + " ('C9409', ?, 0, 'company', 'OA-C9', 'Other', '9409', '1', 'TC_X')", TENANT, TENANT, TENANT);
        // Expected: C9401 renamed Group with parent 0 stored as empty, C9402 with canceled 1 gone,
        // and 9403 skipped because code OA-C9 already belongs to C9409, which stays as inserted;
        // updates keep template TC_X.
        oaHas("HrmSubCompany", company("9401", "OA-C1", "Group", "0", "0"), company("9402", "OA-C2", "Plant", "0", "1"),
                company("9403", "OA-C9", "Copy", "0", "0"));
        oaHas("HrmDepartment");

        assertTrue(call(HttpMethod.GET, ORGS, null).getBooleanValue("success"));
        List<String> expected = List.of("C9401|company|OA-C1|Group||1|TC_X", "C9409|company|OA-C9|Other|null|1|TC_X");
        assertEquals(expected, orgs());

        call(HttpMethod.DELETE, "/outside/oa/tables", null);
        oaHas("HrmSubCompany", company("9401", "OA-C1", "Renamed", "0", "0"));
        oaHas("HrmDepartment");
        // With strategy ignore the renamed 9401 must leave the rows exactly as after the first
        // pull.
        setParam("getOrgData", p -> p.setUpdateStrategy("ignore"));
        assertTrue(call(HttpMethod.GET, ORGS, null).getBooleanValue("success"));
        assertEquals(expected, orgs());
    }

    @Test
    void eachOfSeveralIgnoredFieldsKeepsItsStoredValue() {
        jdbc.update("INSERT INTO purchase_organization_info (id, els_account, deleted, org_category_code, org_code, org_name,"
                + " source_id, executive_level, template_number) VALUES ('C9401', ?, 0, 'company', 'OA-C1', 'Old', '9401', '1', 'TC_X')", TENANT);
        oaHas("HrmSubCompany", company("9401", "OA-C1", "Group", "0", "0"));
        oaHas("HrmDepartment");
        // Two comma-separated fields: orgName keeps Old, so each listed field is skipped, not only
        // the first; the parent still changes from NULL to empty.
        setParam("getOrgData", p -> p.setUpdateIgnoreFields("orgCode,orgName"));

        assertTrue(call(HttpMethod.GET, ORGS, null).getBooleanValue("success"));

        assertEquals(List.of("C9401|company|OA-C1|Old||1|TC_X"), orgs());
    }

    @Test
    void aFullPageAsksForTheNextAndTheParamRowEndsOnPageOneWithTheNewStartTime() {
        // Truncated to whole seconds, so the check below still holds if the stored start time
        // loses its milliseconds.
        Date runStart = DateUtil.beginOfSecond(new Date());
        oaHas("HrmResource", account("9401", "oa-a", "A", "1"), account("9402", "oa-b", "B", "1"), account("9403", "oa-c", "C", "1"));
        // Page size 2 with three rows: page 1 comes back full, so page 2 is asked for and brings
        // the last row.
        setParam("getAccount", p -> p.setPageSize(2));

        assertTrue(call(HttpMethod.GET, ACCOUNTS, null).getBooleanValue("success"));

        assertEquals(3, accounts().size());
        JSONArray queries = JSON.parseArray(rest.getForObject("/outside/oa/table/queries", String.class));
        assertEquals(2, queries.size());
        assertEquals(row("tabname", "HrmResource", "startTime", today).fluentPut("page", 1).fluentPut("pageSize", 2), queries.get(0));
        assertEquals(2, queries.getJSONObject(1).getIntValue("page"));
        ElsInterfaceParam param = paramService.getInterfaceParam(TENANT, "getAccount");
        // Afterwards the param row is expected back on page 1 with startTime at or after this
        // run's start, so the next pull begins from there.
        assertEquals(1, param.getPageNo());
        assertFalse(param.getStartTime().before(runStart));
    }

    @Test
    void anOaFailureOrAParamRowWithoutConvertConfigOrHandlerFailsWithItsMessage() {
        oaHas("HrmResource", account("9401", "oa-alice", "Alice", "1"));
        // An unknown OA table makes the pull fail with the OA message naming it.
        setParam("getAccount", p -> p.setExtraCondition("NoSuchTable"));
        assertEquals("表不存在：NoSuchTable", call(HttpMethod.GET, ACCOUNTS, null).getString("message"));

        // A blank convert config and, next, a blank handler bean both answer the same message, and
        // none of the three failing runs stores an account.
        setParam("getAccount", p -> p.setExtraCondition("HrmResource").setConvertConfig(""));
        assertEquals("接口转换配置代码为空!", call(HttpMethod.GET, ACCOUNTS, null).getString("message"));

        setParam("getAccount", p -> p.setConvertConfig("oa_account").setHandlerBean(""));
        assertEquals("接口转换配置代码为空!", call(HttpMethod.GET, ACCOUNTS, null).getString("message"));
        assertTrue(accounts().isEmpty());
    }
}
