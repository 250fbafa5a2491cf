/*
 * Exercises two supplier push jobs, each run through the host job endpoint for the tenant, against
 * the records that the MDM endpoint under /outside keeps. Each test seeds enterprise and supplier
 * master rows through supplier, triggers a job with job, then compares what held returns with the
 * supplier row that row reads back. The reset before each test clears those records and the test
 * rows, so held lists only what the current test pushed. setSecret edits the tenant's interface
 * parameters, which lets one test force a rejected reply and then restore them.
 */
package com.selbelor.interfaces.common.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.interfaces.HostTestBase;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class MdmSupplierPushJobTest extends HostTestBase {

    @Resource
    private ElsInterfaceParamService paramService;

    @BeforeEach
    void reset() {
        // Empties the pushed records first, so held() and the index-based reads below see only
        // this test's pushes.
        call(HttpMethod.DELETE, "/outside/mdm/records", null);
        // Only this tenant's supplier rows and enterprises whose account starts with mdmt_ are
        // removed, which covers everything supplier inserts.
        jdbc.update("DELETE FROM supplier_master_data WHERE els_account = ?", TENANT);
        jdbc.update("DELETE FROM els_enterprise_info WHERE els_account LIKE 'mdmt_%'");
    }

    /** A supplier of the tenant whose enterprise (account mdmt_ + id) has the credit code, if any. */
    private void supplier(String id, String status, String returned, String creditCode, Date updated) {
        // Both id and account are mdmt_ + id, and the tests pass ids that already start with
        // mdmt_, so supplier("mdmt_s1", ...) creates enterprise mdmt_mdmt_s1.
        jdbc.update("INSERT INTO els_enterprise_info (id, els_account, deleted, name, credit_code) VALUES (?, ?, 0, ?, ?)",
                "mdmt_" + id, "mdmt_" + id, "Supplier " + id, creditCode);
        // supplier_id is filled only when zsj_return_status is "1", so returned suppliers already
        // carry an MDM id (mdmt_s4 gets mdm-mdmt_s4) and unreturned ones carry null.
        jdbc.update("INSERT INTO supplier_master_data (id, els_account, deleted, update_time, to_els_account, supplier_status,"
                + " zsj_return_status, supplier_id) VALUES (?, ?, 0, ?, ?, ?, ?, ?)", id, TENANT, updated, "mdmt_" + id, status,
                returned, "1".equals(returned) ? "mdm-" + id : null);
    }

    private Map<String, Object> row(String id) {
        return jdbc.queryForMap("SELECT supplier_id, zsj_return_status, zsj_code, zsj_interface_msg FROM supplier_master_data WHERE id = ?", id);
    }

    /**
     * The answer is the host's JSON reply, whose success and message fields the tests check.
     */
    private JSONObject job(String name) {
        return post("/host/job/" + name, "{\"tenantId\":\"" + TENANT + "\"}");
    }

    /**
     * Every record the MDM endpoint received since the last reset, in the order it received them.
     */
    private JSONArray held() {
        return JSON.parseArray(rest.getForObject("/outside/mdm/records/supplier", String.class));
    }

    private List<Object> heldCreditCodes() {
        return held().stream().map(s -> ((JSONObject) s).get("creditCode")).collect(Collectors.toList());
    }

    /**
     * Stores the secret in fbk1 of the tenant's parameter for that interface code.
     */
    private void setSecret(String code, String secret) {
        paramService.edit(paramService.getInterfaceParam(TENANT, code).setFbk1(secret));
    }

    @Test
    void pushSupplierDataOneAddJobSendsUnreturnedSuppliersWithACreditCodeAndKeepsTheirMdmIdAndCode() {
        // Suppliers with statuses 2 and 5, unreturned and with a credit code, are expected to be
        // sent; s2 lacks a code, s3 has status 4 and s4 is already returned.
        supplier("mdmt_s1", "2", "0", "CC-1", new Date());
        supplier("mdmt_s2", "1", "0", null, new Date());
        supplier("mdmt_s3", "4", "0", "CC-3", new Date());
        supplier("mdmt_s4", "2", "1", "CC-4", new Date());
        supplier("mdmt_s5", "5", "0", "CC-5", new Date());

        assertTrue(job("pushSupplierDataOneAddJob").getBooleanValue("success"));

        // Sorted because the order in which the job sends suppliers is not asserted.
        assertEquals(List.of("CC-1", "CC-5"), heldCreditCodes().stream().sorted().collect(Collectors.toList()));
        JSONObject sent = held().stream().map(s -> (JSONObject) s).filter(s -> "CC-1".equals(s.get("creditCode"))).findFirst().get();
        assertEquals(List.of("mdmt_s1", "Supplier mdmt_s1"), List.of(sent.get("openId"), sent.get("name")));
        Map<String, Object> s1 = row("mdmt_s1");
        // The MDM id and code that the endpoint assigned must land in supplier_id and zsj_code,
        // with zsj_return_status turned to "1".
        assertEquals(List.of(sent.get("mdmId"), "1", sent.get("code")), List.of(s1.get("supplier_id"), s1.get("zsj_return_status"), s1.get("zsj_code")));
        assertEquals("0", row("mdmt_s2").get("zsj_return_status"));
    }

    @Test
    void a500ReplyStoresTheAcceptedItemsAndTheOthersErrors() {
        // Preloads a record with credit code CC-2, so that supplier's push meets an existing entry
        // while CC-1 is accepted.
        rest.postForObject("/outside/mdm/records/supplier", List.of(Map.of("creditCode", "CC-2")), String.class);
        supplier("mdmt_s1", "2", "0", "CC-1", new Date());
        supplier("mdmt_s2", "2", "0", "CC-2", new Date());

        assertTrue(job("pushSupplierDataOneAddJob").getBooleanValue("success"));

        // Index 1 is the record the job added, behind the preloaded one at index 0.
        JSONObject added = held().getJSONObject(1);
        Map<String, Object> s1 = row("mdmt_s1");
        assertEquals(List.of(added.get("mdmId"), "1", added.get("code")), List.of(s1.get("supplier_id"), s1.get("zsj_return_status"), s1.get("zsj_code")));
        Map<String, Object> s2 = row("mdmt_s2");
        assertEquals("0", s2.get("zsj_return_status"));
        // The rejected supplier keeps status "0" and no MDM id, and the error text for its credit
        // code goes to zsj_interface_msg.
        assertEquals("数据已存在：CC-2", s2.get("zsj_interface_msg"));
        assertNull(s2.get("supplier_id"));
    }

    @Test
    void aReplyWithAnotherCodeFailsBothJobsWithItsMessage() {
        supplier("mdmt_s1", "2", "0", "CC-1", new Date());
        // Both interface codes get the wrong secret, so both jobs are expected to fail and report
        // the same message.
        setSecret("pushSupplierInfoData", "wrong-secret");
        setSecret("pushSupplierInfoDataUpdate", "wrong-secret");
        try {
            assertEquals("推送供应商数据失败签名错误", job("pushSupplierDataOneAddJob").getString("message"));
            assertEquals("推送供应商数据失败签名错误", job("pushSupplierDataJob").getString("message"));
            // A failed push must leave the supplier unreturned.
            assertEquals("0", row("mdmt_s1").get("zsj_return_status"));
        } finally {
            // Runs in finally, so later tests that share these parameters get the usual secret
            // back even if an assertion fails.
            setSecret("pushSupplierInfoData", "mdm-secret-720000");
            setSecret("pushSupplierInfoDataUpdate", "mdm-secret-720000");
        }
    }

    @Test
    void aReplyWithoutAResultFails() {
        // The only candidate has no credit code; the job is expected to answer with the bare
        // failure message, not success.
        supplier("mdmt_s1", "2", "0", null, new Date());

        assertEquals("推送供应商数据失败", job("pushSupplierDataOneAddJob").getString("message"));
    }

    @Test
    void pushSupplierDataJobSendsReturnedSuppliersUpdatedYesterday() {
        // This job takes returned suppliers updated on the previous day: s2 was updated today and
        // s3 is unreturned, so only s1 is sent.
        Date yesterday = DateUtil.offsetDay(new Date(), -1);
        supplier("mdmt_s1", "2", "1", "CC-1", yesterday);
        supplier("mdmt_s2", "2", "1", "CC-2", new Date());
        supplier("mdmt_s3", "2", "0", "CC-3", yesterday);

        assertTrue(job("pushSupplierDataJob").getBooleanValue("success"));

        assertEquals(List.of("CC-1"), heldCreditCodes());
        // The update push carries the MDM id that supplier stored for a returned row.
        assertEquals(List.of("mdmt_s1", "mdm-mdmt_s1"), List.of(held().getJSONObject(0).get("openId"), held().getJSONObject(0).get("mdmId")));
    }
}
