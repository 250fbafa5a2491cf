/*
 * Tests the four MDM push jobs: new and changed materials from purchase_material_head, and new and
 * changed categories from purchase_material_code. Each job is started through /host/job with the
 * tenant. A new row is one whose MDM id is null or blank. A changed row has an MDM id and a pushed
 * flag of "0". After a successful push, the MDM id and code from the reply are written back and
 * the flag is set to "1". reset clears the MDM records and the tenant's rows. The last tests cover
 * an empty run, a missing conversion config, a held Redis key and a wrong secret.
 */
package com.selbelor.interfaces.common.job;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.interfaces.HostTestBase;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class MdmMaterialPushJobTest extends HostTestBase {

    @Resource
    private ElsInterfaceParamService paramService;

    @Resource
    private RedisUtil redisUtil;

    @BeforeEach
    void reset() {
        call(HttpMethod.DELETE, "/outside/mdm/records", null);
        jdbc.update("DELETE FROM purchase_material_head WHERE els_account = ?", TENANT);
        jdbc.update("DELETE FROM purchase_material_code WHERE els_account = ?", TENANT);
    }

    /**
     * For materials, fbk26 holds the MDM id and fbk27 the pushed flag; the reply's code is written
     * back to fbk25.
     */
    private void material(String id, String number, String unit, String mdmId, String pushed) {
        jdbc.update("INSERT INTO purchase_material_head (id, els_account, deleted, update_time, material_number, material_name,"
                + " base_unit, fbk26, fbk27) VALUES (?, ?, 0, NOW(), ?, ?, ?, ?, ?)", id, TENANT, number, "name " + number, unit, mdmId, pushed);
    }

    /**
     * For categories, fbk9 holds the MDM id and fbk10 the pushed flag; the reply's code is written
     * back to fbk8.
     */
    private void category(String id, String code, String mdmId, String pushed) {
        jdbc.update("INSERT INTO purchase_material_code (id, els_account, deleted, update_time, cate_code, cate_name, fbk9, fbk10)"
                + " VALUES (?, ?, 0, NOW(), ?, ?, ?, ?)", id, TENANT, code, "name " + code, mdmId, pushed);
    }

    private Map<String, Object> row(String table, String id) {
        return jdbc.queryForMap("SELECT * FROM " + table + " WHERE id = ?", id);
    }

    private JSONObject job(String name) {
        return post("/host/job/" + name, "{\"tenantId\":\"" + TENANT + "\"}");
    }

    /**
     * Returns the records the MDM service now holds for "material" or "category".
     */
    private JSONArray held(String kind) {
        return JSON.parseArray(rest.getForObject("/outside/mdm/records/" + kind, String.class));
    }

    /**
     * Saves fbk1, which the tests use as the secret, and the conversion config name on the
     * interface parameter for the given code.
     */
    private void setParam(String code, String secret, String convertConfig) {
        paramService.edit(paramService.getInterfaceParam(TENANT, code).setFbk1(secret).setConvertConfig(convertConfig));
    }

    @Test
    void pushMaterialMasterToZHJobSendsNewMaterialsWithUnitTextsAndKeepsTheirMdmIdAndCode() {
        material("mdmt_m1", "MT-1", "PCS", null, null);
        material("mdmt_m2", "MT-2", "KG", "mdm-old", "0");
        // A blank MDM id counts as no id, so this row is pushed like the one with null; MT-2
        // already has an id and is left out.
        material("mdmt_m3", "MT-3", "KG", " ", " ");

        assertTrue(job("pushMaterialMasterToZHJob").getBooleanValue("success"));

        Map<Object, JSONObject> held = held("material").stream().map(JSONObject.class::cast).collect(Collectors.toMap(m -> m.get("openId"), m -> m));
        assertEquals(List.of("mdmt_m1", "mdmt_m3"), held.keySet().stream().sorted().collect(Collectors.toList()));
        // The unit is sent as its text, so the code PCS arrives as the configured unit text rather
        // than as PCS.
        assertEquals(List.of("MT-1", "个"), List.of(held.get("mdmt_m1").get("number"), held.get("mdmt_m1").get("unit")));
        for (JSONObject sent : held.values()) {
            Map<String, Object> m = row("purchase_material_head", sent.getString("openId"));
            // Every row that was sent takes back the id and code the MDM assigned, and its flag
            // becomes "1".
            assertEquals(List.of(sent.get("mdmId"), sent.get("code"), "1"), List.of(m.get("fbk26"), m.get("fbk25"), m.get("fbk27")));
        }
        assertEquals("0", row("purchase_material_head", "mdmt_m2").get("fbk27"));
    }

    @Test
    void aMaterialTheMdmAlreadyHoldsTakesItsMdmCodeFromThe500Reply() {
        // Posts MT-1 to the MDM before the job runs and keeps the id and code the MDM gives it, so
        // the job's push of MT-1 meets a material the MDM already holds.
        JSONObject kept = JSON.parseArray(rest.postForObject("/outside/mdm/records/material", List.of(Map.of("number", "MT-1")),
                String.class)).getJSONObject(0);
        material("mdmt_m1", "MT-1", "PCS", null, null);
        material("mdmt_m3", "MT-3", "PCS", null, null);

        assertTrue(job("pushMaterialMasterToZHJob").getBooleanValue("success"));

        Map<String, Object> m1 = row("purchase_material_head", "mdmt_m1");
        // MT-1 takes the id and code from the MDM's existing record and not a new one.
        assertEquals(List.of(kept.get("mdmId"), kept.get("code"), "1"), List.of(m1.get("fbk26"), m1.get("fbk25"), m1.get("fbk27")));
        // Index 1 is MT-3, added after the MT-1 record posted at the start of the test.
        JSONObject added = held("material").getJSONObject(1);
        Map<String, Object> m3 = row("purchase_material_head", "mdmt_m3");
        assertEquals(List.of(added.get("mdmId"), added.get("code"), "1"), List.of(m3.get("fbk26"), m3.get("fbk25"), m3.get("fbk27")));
    }

    @Test
    void updateMaterialMasterToZHJobSendsChangedMaterialsWithAnMdmIdAndMarksExactlyThose() {
        material("mdmt_m1", "MT-1", "PCS", "mdm-1", "0");
        // Without an MDM id this row is not sent, even though its flag is "0".
        material("mdmt_m2", "MT-2", "PCS", null, "0");
        // A flag of "1" means the row has already been pushed, so it is skipped.
        material("mdmt_m3", "MT-3", "PCS", "mdm-3", "1");

        assertTrue(job("updateMaterialMasterToZHJob").getBooleanValue("success"));

        JSONArray held = held("material");
        assertEquals(1, held.size());
        assertEquals(List.of("mdm-1", "MT-1", "个"), List.of(held.getJSONObject(0).get("mdmId"), held.getJSONObject(0).get("number"),
                held.getJSONObject(0).get("unit")));
        assertEquals("1", row("purchase_material_head", "mdmt_m1").get("fbk27"));
        assertEquals("0", row("purchase_material_head", "mdmt_m2").get("fbk27"));
    }

    @Test
    void pushMaterialCateToZHJobSendsNewCategoriesAndKeepsTheirMdmIdAndCode() {
        category("mdmt_c1", "FL-A", null, null);
        category("mdmt_c2", "FL-B", "mdm-c2", "1");
        category("mdmt_c3", "FL-C", " ", " ");

        assertTrue(job("pushMaterialCateToZHJob").getBooleanValue("success"));

        Map<Object, JSONObject> held = held("category").stream().map(JSONObject.class::cast).collect(Collectors.toMap(c -> c.get("openId"), c -> c));
        assertEquals(List.of("mdmt_c1", "mdmt_c3"), held.keySet().stream().sorted().collect(Collectors.toList()));
        assertEquals(List.of("FL-A", "name FL-A"), List.of(held.get("mdmt_c1").get("number"), held.get("mdmt_c1").get("name")));
        for (JSONObject sent : held.values()) {
            Map<String, Object> c = row("purchase_material_code", sent.getString("openId"));
            assertEquals(List.of(sent.get("mdmId"), sent.get("code"), "1"), List.of(c.get("fbk9"), c.get("fbk8"), c.get("fbk10")));
        }
    }

    @Test
    void updateMaterialCateToZHJobSendsChangedCategoriesWithAnMdmId() {
        category("mdmt_c1", "FL-A", "mdm-c1", "0");
        // No MDM id, so this category stays out of the update and keeps the flag "0".
        category("mdmt_c2", "FL-B", null, "0");

        assertTrue(job("updateMaterialCateToZHJob").getBooleanValue("success"));

        assertEquals(List.of("FL-A"), held("category").stream().map(c -> ((JSONObject) c).get("number")).collect(Collectors.toList()));
        assertEquals("1", row("purchase_material_code", "mdmt_c1").get("fbk10"));
        assertEquals("0", row("purchase_material_code", "mdmt_c2").get("fbk10"));
    }

    @Test
    void withNothingToSendNoCallIsMadeAndAFailedCallReleasesTheKey() {
        // Points the push at a conversion config name that does not exist.
        setParam("pushMaterialToZH", null, "mdm_missing");
        try {
            // With no new materials, the job succeeds even though the config is missing, so
            // nothing is looked up or sent.
            assertTrue(job("pushMaterialMasterToZHJob").getBooleanValue("success"));

            material("mdmt_m1", "MT-1", "PCS", null, null);
            assertEquals("找不到转换配置：mdm_missing", job("pushMaterialMasterToZHJob").getString("message"));
            // After the failure the job's Redis key is gone, so the next run is not blocked.
            assertNull(redisUtil.get("pushMaterialMasterToZHJob"));
        } finally {
            // Restores the config name in a finally block, so a failed assertion does not leave
            // later tests with the missing config.
            setParam("pushMaterialToZH", null, "mdm_material");
        }
    }

    @Test
    void whileTheJobsKeyIsHeldNothingIsSent() {
        category("mdmt_c1", "FL-A", null, null);
        // Holds the category push key for 60, as if another run were still going.
        redisUtil.set("pushMaterialCateToZH", "1", 60);
        try {
            // The job still reports success, but it sends nothing and leaves the row's flag null.
            assertTrue(job("pushMaterialCateToZHJob").getBooleanValue("success"));
            assertEquals(0, held("category").size());
            assertNull(row("purchase_material_code", "mdmt_c1").get("fbk10"));
        } finally {
            redisUtil.del("pushMaterialCateToZH");
        }
    }

    @Test
    void aReplyWithAnotherCodeChangesNothing() {
        material("mdmt_m1", "MT-1", "PCS", "mdm-1", "0");
        // With the wrong secret in fbk1, the job reports success while the MDM stores nothing and
        // the flag stays "0".
        setParam("updateMaterialToZH", "wrong-secret", null);
        try {
            assertTrue(job("updateMaterialMasterToZHJob").getBooleanValue("success"));
            assertEquals(0, held("material").size());
            assertEquals("0", row("purchase_material_head", "mdmt_m1").get("fbk27"));
        } finally {
            // Restores the secret, so later update tests can push again.
            setParam("updateMaterialToZH", "mdm-secret-720000", null);
        }
    }
}
