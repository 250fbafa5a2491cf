/*
 * Tests the ERP material pull at the getDataByErp endpoint, using ERP records posted under
 * /outside/erp and the tenant's rows in purchase_material_head. Before each test, reset empties
 * both and rewrites the getMaterialData interface parameter to page 1, page size 2, a window
 * starting at today's midnight, the update strategy and the BD_MATERIAL form. The tests then check
 * that the pull pages through the window, that a pull by number leaves the window alone, that the
 * update and ignore strategies behave as expected, that a held Redis lock refuses a second run,
 * and that an ERP error is passed on.
 */
package com.selbelor.interfaces.common.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSONObject;
import com.selbelor.common.util.RedisUtil;
import com.selbelor.interfaces.HostTestBase;
import com.selbelor.interfaces.common.entity.ElsInterfaceParam;
import com.selbelor.interfaces.common.service.ElsInterfaceParamService;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class PurchaseMaterialInterfaceControllerTest extends HostTestBase {

    private static final String PULL = "/interfaces/purchaseMaterialInterface/getDataByErp";

    @Resource
    private ElsInterfaceParamService paramService;

    @Resource
    private RedisUtil redisUtil;

    /**
     * Midnight of the day the test runs, taken in reset; it is the window start written by
     * setParam and the value a pull by number must leave in place.
     */
    private Date dayStart;

    @BeforeEach
    void reset() {
        call(HttpMethod.DELETE, "/outside/erp/records", null);
        jdbc.update("DELETE FROM purchase_material_head WHERE els_account = ?", TENANT);
        dayStart = DateUtil.beginOfDay(new Date());
        setParam("update", "BD_MATERIAL");
    }

    /**
     * Reads the saved getMaterialData parameter, changes it and saves it back. Every call also
     * moves the window start back to dayStart, which is why the tests call it again after an
     * earlier pull has moved the window forward.
     */
    private void setParam(String strategy, String formId) {
        ElsInterfaceParam param = paramService.getInterfaceParam(TENANT, "getMaterialData");
        param.setPageNo(1).setPageSize(2).setStartTime(dayStart).setUpdateStrategy(strategy).setFormId(formId);
        paramService.edit(param);
    }

    /**
     * Posts a single ERP material whose internal id is "id-" plus its number, with the fixed unit
     * PCS and group C01. The modified time decides whether the record falls inside the pull
     * window.
     */
    private void erpHas(String number, String name, String spec, String modified) {
        JSONObject record = new JSONObject();
        record.put("FMATERIALID", "id-" + number);
        record.put("FNumber", number);
        record.put("FName", name);
        record.put("FSpecification", spec);
        record.put("FBaseUnitId.FNumber", "PCS");
        record.put("FMaterialGroup.FNumber", "C01");
        record.put("FModifyDate", modified);
        post("/outside/erp/records/BD_MATERIAL", List.of(record));
    }

    /**
     * Sorting by material number lets the tests read the lowest number at index 0.
     */
    private List<Map<String, Object>> materials() {
        return jdbc.queryForList("SELECT material_number, material_name, material_spec, template_number FROM purchase_material_head"
                + " WHERE els_account = ? ORDER BY material_number", TENANT);
    }

    /**
     * Builds a date-time string on today's date, such as the date followed by "00:00:01", so the
     * record lies inside a window that starts at midnight.
     */
    private String today(String time) {
        return DateUtil.formatDate(new Date()) + " " + time;
    }

    @Test
    void pullsTheRecordsChangedSinceTheWindowStartOverPages() {
        Date runStart = new Date();
        erpHas("M-1", "Bolt", "M8", today("00:00:01"));
        erpHas("M-2", "Nut", "M8", today("00:00:02"));
        erpHas("M-3", "Washer", "M8", today("00:00:03"));
        // Dated one day before dayStart, so this record lies outside the window and must not be
        // stored.
        erpHas("M-0", "Old", "M8", DateUtil.formatDateTime(DateUtil.offsetDay(dayStart, -1)));

        assertTrue(call(HttpMethod.GET, PULL, null).getBooleanValue("success"));

        List<Map<String, Object>> rows = materials();
        // With a page size of 2, the three records from today take two pages (2 + 1), so finding
        // all three shows that the pull went on to the second page, while M-0 stayed out.
        assertEquals(3, rows.size());
        assertEquals("M-1", rows.get(0).get("material_number"));
        assertTrue(rows.stream().allMatch(r -> "TC_MATERIAL".equals(r.get("template_number"))));
        ElsInterfaceParam param = paramService.getInterfaceParam(TENANT, "getMaterialData");
        // After a full run, the page number is back to 1 and the window start has moved up to the
        // run time. runStart is cut to the whole second first, so a saved start time that lost its
        // milliseconds still compares as not earlier.
        assertEquals(1, param.getPageNo());
        assertFalse(param.getStartTime().before(DateUtil.beginOfSecond(runStart)));
    }

    @Test
    void aPullByNumberFetchesOnlyThatRecordAndKeepsTheWindow() {
        erpHas("M-1", "Bolt", "M8", today("00:00:01"));
        erpHas("M-2", "Nut", "M8", today("00:00:02"));

        // Passing materialNumber narrows the pull to that one record, although M-1 also lies
        // inside the window.
        assertTrue(call(HttpMethod.GET, PULL + "?materialNumber=M-2", null).getBooleanValue("success"));

        assertEquals(List.of("M-2"), materials().stream().map(r -> r.get("material_number")).collect(java.util.stream.Collectors.toList()));
        // A pull by number must not move the window, so the start time still equals dayStart.
        assertEquals(dayStart, paramService.getInterfaceParam(TENANT, "getMaterialData").getStartTime());
    }

    @Test
    void anExistingMaterialIsUpdatedButForIgnoredFieldsOrLeftAloneUnderIgnore() {
        erpHas("M-1", "Bolt", "M8", today("00:00:01"));
        call(HttpMethod.GET, PULL, null);
        // Clears the ERP records before posting the changed version, so only the new record of M-1
        // can be read.
        call(HttpMethod.DELETE, "/outside/erp/records", null);
        erpHas("M-1", "Hex bolt", "M10", today("23:59:58"));

        setParam("update", "BD_MATERIAL");
        call(HttpMethod.GET, PULL, null);
        assertEquals("Hex bolt", materials().get(0).get("material_name"));
        // Under the update strategy the name is overwritten but the specification keeps M8, so the
        // spec field is left out of updates to an existing material.
        assertEquals("M8", materials().get(0).get("material_spec"));

        call(HttpMethod.DELETE, "/outside/erp/records", null);
        erpHas("M-1", "Renamed", "M12", today("23:59:59"));
        setParam("ignore", "BD_MATERIAL");
        call(HttpMethod.GET, PULL, null);
        // Under the ignore strategy an existing material is not touched, so the name "Renamed"
        // never arrives.
        assertEquals("Hex bolt", materials().get(0).get("material_name"));
    }

    @Test
    void aSecondPullWhileOneRunsIsRefused() {
        // The key is built from the tenant and the interface code; the pull checks this key before
        // it runs.
        String key = "INTERFACE_EXECUTE_" + TENANT + "_getMaterialData";
        // Takes the lock under the owner value "other", so the controller finds it already held.
        assertTrue(redisUtil.tryLockWithTimeout(key, "other", 60_000L, 1L));
        try {
            assertEquals("该接口正在执行中，请稍后再试！", call(HttpMethod.GET, PULL, null).getString("message"));
        } finally {
            // Releases the lock with the same owner value, even when the assertion fails, so later
            // tests can still run the pull.
            redisUtil.releaseDistributedLock(key, "other");
        }
    }

    @Test
    void anErpErrorReplyFailsWithItsMessage() {
        // An unknown form id makes the ERP answer with an error, and the controller must return
        // that error's message text as its own failure message.
        setParam("update", "BD_UNKNOWN");
        JSONObject answer = call(HttpMethod.GET, PULL, null);
        assertFalse(answer.getBooleanValue("success"));
        assertEquals("表单不存在：BD_UNKNOWN", answer.getString("message"));
    }
}
