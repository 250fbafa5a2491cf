/*
 * Integration tests of sending purchase materials to the contract side as targets. Each test seeds
 * purchase_material_head rows, triggers a send through a save endpoint or the host job, then reads
 * what /outside/contract kept and checks fbk18 and fbk30 written back. reset clears both sides so
 * results never mix.
 */
package com.selbelor.interfaces.common.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.host.SignInFilter;
import com.selbelor.interfaces.HostTestBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;

class ContractInterfaceControllerTest extends HostTestBase {

    private static final String SAVE = "/interfaces/contract/saveTargetData";

    @Resource
    private RedisUtil redisUtil;

    @BeforeEach
    void reset() {
        // Empties the targets the contract side kept, so targets() lists only what this test sent.
        call(HttpMethod.DELETE, "/outside/contract/records", null);
        // Removes the tenant's materials and any row with the i6 id prefix that material() uses.
        jdbc.update("DELETE FROM purchase_material_head WHERE els_account = ? OR id LIKE 'i6%'", TENANT);
    }

    private void material(String number, String unit, String fbk4, String fbk30, String template) {
        // Row id is i6_ plus the number; a null argument stores NULL, which models a missing unit
        // or an unset fbk4 or fbk30.
        jdbc.update("INSERT INTO purchase_material_head (id, els_account, material_number, material_name, base_unit, fbk4, fbk30,"
                + " template_number) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", "i6_" + number, TENANT, number, "name " + number, unit, fbk4, fbk30, template);
    }

    /** What the contract stand-in keeps, by material number. */
    private Map<String, JSONObject> targets() {
        return JSON.parseArray(rest.getForObject("/outside/contract/targets", String.class), JSONObject.class).stream()
                .collect(Collectors.toMap(t -> t.getString("materialNumber"), t -> t));
    }

    private Map<String, Object> row(String number) {
        return jdbc.queryForMap("SELECT fbk18, fbk30 FROM purchase_material_head WHERE id = ?", "i6_" + number);
    }

    private void assertSent(String number, JSONObject target) {
        // A sent row must hold the returned targetId in fbk18 and have fbk30 "1".
        assertEquals(target.getString("targetId"), row(number).get("fbk18"));
        assertEquals("1", row(number).get("fbk30"));
    }

    @Test
    void sendsTheOpenMaterialsOfTheTemplatesAsSignedTargets() {
        // Only M1, M2 and M8 are expected out: template TC_MATERIAL, a unit, and fbk30 NULL or
        // "0"; M3 has fbk30 "1", M4 and M6 have no unit, M5 and M7 use TC_OTHER.
        material("M1", "KG", "0", null, "TC_MATERIAL");
        material("M2", "PCS", null, "0", "TC_MATERIAL");
        material("M3", "PCS", null, "1", "TC_MATERIAL");
        material("M4", null, null, null, "TC_MATERIAL");
        material("M5", "PCS", null, null, "TC_OTHER");
        material("M6", null, null, "0", "TC_MATERIAL");
        material("M7", "PCS", null, "0", "TC_OTHER");
        material("M8", "BOX", null, null, "TC_MATERIAL");

        assertTrue(post(SAVE, null).getBooleanValue("success"));

        Map<String, JSONObject> targets = targets();
        assertEquals(List.of("M1", "M2", "M8"), targets.keySet().stream().sorted().collect(Collectors.toList()));
        assertEquals("BOX", targets.get("M8").getString("baseUnit"), "a unit without dictionary text is sent as it is");
        JSONObject m1 = targets.get("M1");
        // Expected conversions: KG goes out as 千克 from the dictionary, fbk4 "0" as "1" while M2's
        // NULL fbk4 goes as "0", and M1 carries fbk19 "100".
        assertEquals(List.of("100", "1", "千克"), List.of(m1.getString("fbk19"), m1.getString("fbk4"), m1.getString("baseUnit")));
        assertEquals(List.of("0", "个"), List.of(targets.get("M2").getString("fbk4"), targets.get("M2").getString("baseUnit")));
        assertSent("M1", m1);
        assertSent("M2", targets.get("M2"));
        // Rows left out are not touched: M3 keeps fbk30 "1" and M4 keeps NULL.
        assertEquals("1", row("M3").get("fbk30"));
        assertNull(row("M4").get("fbk30"));
        // The saveTargetData key must be gone once the send has ended.
        assertNull(redisUtil.get("saveTargetData"));
    }

    @Test
    void sendsTheGivenIdsInBatchesOfAThousand() {
        material("M1", "KG", null, null, "TC_MATERIAL");
        material("M3", "PCS", null, "1", "TC_MATERIAL");
        // 1001 ids: i6_M1, 999 without rows, then i6_M3, so M3 lands in the second batch of a
        // thousand.
        List<String> ids = new ArrayList<>(List.of("i6_M1"));
        for (int i = 0; i < 999; i++) {
            ids.add("i6_none_" + i);
        }
        ids.add("i6_M3");

        assertTrue(post("/interfaces/contract/saveTargetDataForId", ids).getBooleanValue("success"));

        Map<String, JSONObject> targets = targets();
        // M3 is sent by id even though its fbk30 is already "1", unlike the template send.
        assertEquals(2, targets.size());
        assertSent("M1", targets.get("M1"));
        assertSent("M3", targets.get("M3"));
    }

    @Test
    void theJobSendsTheTenantsOpenMaterials() {
        material("M1", "M", "1", null, "TC_MATERIAL");
        material("M6", null, null, "0", "TC_MATERIAL");

        assertTrue(post("/host/job/saveTargetJob", JSON.parseObject("{\"tenantId\":\"720000\"}")).getBooleanValue("success"));

        // M6 has no unit and is left out; M1's unit M goes out as 米.
        assertEquals(List.of("M1"), List.copyOf(targets().keySet()), "a material without a unit is not sent");
        assertEquals("米", targets().get("M1").getString("baseUnit"));
        assertSent("M1", targets().get("M1"));
    }

    @Test
    void aMissingTemplateFailsAndAHeldKeySendsNothing() {
        material("M1", "KG", null, null, "TC_MATERIAL");
        // Tenant 720099 with no sub-account header; that tenant is expected to have no template,
        // so the send fails with that message.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        headers.set(SignInFilter.TENANT_HEADER, "720099");
        JSONObject answer = JSON.parseObject(rest.exchange(SAVE, HttpMethod.POST, new HttpEntity<>(null, headers), String.class).getBody());
        assertEquals("找不到对应的模板", answer.getString("message"));

        // While saveTargetData holds another value the call still reports success but sends
        // nothing; finally deletes the key so later tests are not blocked.
        redisUtil.set("saveTargetData", "other", 60);
        try {
            assertTrue(post(SAVE, null).getBooleanValue("success"));
        } finally {
            redisUtil.del("saveTargetData");
        }
        assertTrue(targets().isEmpty());
        assertNull(row("M1").get("fbk30"));
    }

    @Test
    void aRefusalFailsWithItsMessage() {
        material("M1", "KG", null, null, "TC_MATERIAL");
        // A NULL material_number is expected to be refused; the answer carries the refusal after
        // the 保存标的物失败 prefix, M1 stays unsent, and the by-id send fails alike.
        jdbc.update("UPDATE purchase_material_head SET material_number = NULL WHERE id = 'i6_M1'");

        JSONObject answer = post(SAVE, null);

        assertFalse(answer.getBooleanValue("success"));
        assertEquals("保存标的物失败第1条标的物的物料编码不能为空", answer.getString("message"));
        assertNull(row("M1").get("fbk30"));

        JSONObject byId = post("/interfaces/contract/saveTargetDataForId", List.of("i6_M1"));
        assertFalse(byId.getBooleanValue("success"));
        assertEquals("保存标的物失败第1条标的物的物料编码不能为空", byId.getString("message"));
    }
}
