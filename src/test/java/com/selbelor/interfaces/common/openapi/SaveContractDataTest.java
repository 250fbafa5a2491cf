/*
 * Posts contract payloads to the saveContractData open API and checks what it stores in
 * contract_head and contract_item. Before each test, reset() rebuilds a small fixture: a supplier
 * enterprise, two sub accounts, one purchase organisation and one material. All fixture ids start
 * with "i6", so the cleanup deletes only these rows. Every payload from contract() uses cttId
 * 'i6_ctt', which is the id that head() and items() read back, so a test can post several times
 * and inspect the same contract.
 */
package com.selbelor.interfaces.common.openapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.interfaces.HostTestBase;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SaveContractDataTest extends HostTestBase {

    private static final String API = "/host/openapi/saveContractData";

    @BeforeEach
    void reset() {
        // Clears rows left by an earlier run. Items go by head_id and heads by id, both limited to
        // the "i6" prefix.
        jdbc.update("DELETE FROM contract_item WHERE head_id LIKE 'i6%'");
        jdbc.update("DELETE FROM contract_head WHERE id LIKE 'i6%'");
        // The table names come from this fixed list, and only rows with the test's id prefix are
        // removed.
        for (String table : List.of("els_enterprise_info", "els_sub_account", "purchase_organization_info", "purchase_material_head")) {
            jdbc.update("DELETE FROM " + table + " WHERE id LIKE 'i6%'");
        }
        jdbc.update("INSERT INTO els_enterprise_info (id, els_account, name, credit_code) VALUES ('i6_ent', 'S7206', '五金厂', 'CC-I6')");
        // W-I6's company code i6_org is inserted just below. W-I6-LOST points to i6_no_org, which
        // is never inserted, so the missing-organisation case can use it.
        jdbc.update("INSERT INTO els_sub_account (id, els_account, sub_account, work_no, company_code) VALUES"
                + " ('i6_user', ?, 'i6buyer', 'W-I6', 'i6_org'), ('i6_user2', ?, 'i6lost', 'W-I6-LOST', 'i6_no_org')", TENANT, TENANT);
        jdbc.update("INSERT INTO purchase_organization_info (id, els_account, org_code) VALUES ('i6_org', ?, 'ORG-I6')", TENANT);
        jdbc.update("INSERT INTO purchase_material_head (id, els_account, material_number, material_name, material_spec, base_unit, brand)"
                + " VALUES ('i6_mat', ?, 'I6-C1', 'Bolt', 'M8', 'KG', 'ACME')", TENANT);
    }

    /** A contract as the contract system posts it, with one opposite and one target. */
    private JSONObject contract(String status, String jobNumber, String supplier, String materialNumber, String rate) {
        // Builds the payload in fastjson's lenient single-quoted syntax. Only status, job number,
        // supplier name, material number and tax rate vary, so each test changes just the field it
        // checks. The rate is a fraction such as '0.13'.
        return JSON.parseObject("{businessType:'expense',execStatus:'" + status + "',cttId:'i6_ctt',bussTypeId:'B1',organId:'O1',"
                + "organName:'总部',contractCode:'HT-1',contractName:'五金采购',amount:'100',userName:'张三',jobNumber:'" + jobNumber + "',"
                + "cttBeginDate:'2026-01-01',cttEndDate:'2026-12-31',createDate:'2026-01-01',feeTypeList:[{feeType:'F1'}],"
                + "opposite:[{impSupplierName:'" + supplier + "',impSupplierCreditCode:'CC-I6'}],"
                + "targetList:[{targetId:'T1',targetCode:'" + materialNumber + "',targetTypeId:'TT',price:'10',amount:'10',"
                + "totalAmount:'100',rate:'" + rate + "'}]}");
    }

    private Map<String, Object> head() {
        return jdbc.queryForMap("SELECT contract_status, fbk1, fbk3, fbk4, supplier_code, supplier_name FROM contract_head WHERE id = 'i6_ctt'");
    }

    private List<Map<String, Object>> items() {
        return jdbc.queryForList("SELECT material_number, material_spec, brand, repertory_unit, currency, tax_rate FROM contract_item"
                + " WHERE head_id = 'i6_ctt'");
    }

    @Test
    void savesTheContractWithSupplierOrganisationAndMaterialsThenUpdatesIt() {
        // A message of "[]" is an empty list of problems. Failures come back as a JSON array of
        // texts, as in the last test.
        JSONObject answer = post(API, contract("1", "W-I6", "五金厂", "I6-C1", "0.13"));

        assertEquals("[]", answer.getString("message"));
        // fbk1 keeps the job number and fbk3 the credit code. fbk4 is the organisation reached
        // through the user's company code. supplier_code is the els_account of the enterprise
        // matched by name and credit code.
        assertEquals(Map.of("contract_status", "1", "fbk1", "W-I6", "fbk3", "CC-I6", "fbk4", "i6_org", "supplier_code", "S7206",
                "supplier_name", "五金厂"), head());
        // Spec, brand and unit are copied from the stored material. The rate is stored as a
        // percentage with two decimals: 0.13 becomes "13.00".
        assertEquals(List.of(Map.of("material_number", "I6-C1", "material_spec", "M8", "brand", "ACME", "repertory_unit", "KG",
                "currency", "0", "tax_rate", "13.00")), items());

        // Reposting the same cttId replaces the item rather than adding one: rate 0.06 leaves a
        // single item at "6.00".
        post(API, contract("1", "W-I6", "五金厂", "I6-C1", "0.06"));
        assertEquals(List.of("6.00"), items().stream().map(i -> i.get("tax_rate")).collect(Collectors.toList()));

        // A payload with only status '0' and the id changes the status. It leaves the supplier and
        // the one item as they were.
        post(API, JSON.parseObject("{businessType:'expense',execStatus:'0',cttId:'i6_ctt'}"));
        assertEquals("0", head().get("contract_status"));
        assertEquals("S7206", head().get("supplier_code"));
        assertEquals(1, items().size());
    }

    @Test
    void theRulesRefuseIncompleteContracts() {
        // Each payload lacks one field. The third shows that status '1' needs a business type id,
        // while the status '0' payload above was accepted without one.
        Map<String, String> cases = Map.of(
                "{businessType:'expense',cttId:'i6_ctt'}", "合同状态不能空",
                "{businessType:'expense',execStatus:'0'}", "合同ID不能为空",
                "{businessType:'expense',execStatus:'1',cttId:'i6_ctt'}", "业务类型id不能为空");
        cases.forEach((payload, message) -> assertEquals(message, post(API, JSON.parseObject(payload)).getString("message")));

        JSONObject noCreditCode = contract("1", "W-I6", "五金厂", "I6-C1", "0.13");
        // Removes the credit code from the only opposite party.
        noCreditCode.getJSONArray("opposite").getJSONObject(0).remove("impSupplierCreditCode");
        assertEquals("社会信用统一代码不能为空", post(API, noCreditCode).getString("message"));
        // An empty rate on the target is refused too.
        assertEquals("标的物税率不能为空", post(API, contract("1", "W-I6", "五金厂", "I6-C1", "")).getString("message"));
    }

    @Test
    void missingUsersOrganisationsSuppliersAndMaterialsAreReported() {
        // W-NONE matches no sub account. W-I6-LOST exists, but its company code names no
        // organisation row.
        assertEquals("[\"srm不存在用户: W-NONE\"]", post(API, contract("1", "W-NONE", "五金厂", "I6-C1", "0.13")).getString("message"));
        assertEquals("[\"srm不存在当前用户的组织: i6_no_org\"]",
                post(API, contract("1", "W-I6-LOST", "五金厂", "I6-C1", "0.13")).getString("message"));

        // The supplier lookup fails because no enterprise has this name. The answer is then marked
        // unsuccessful, and its message is a plain string rather than an array.
        JSONObject noSupplier = post(API, contract("1", "W-I6", "无名厂", "I6-C1", "0.13"));
        assertFalse(noSupplier.getBooleanValue("success"));
        assertEquals("供应商无名厂不存在", noSupplier.getString("message"));
        assertEquals("物料编码{I6-NONE}不存在", post(API, contract("1", "W-I6", "五金厂", "I6-NONE", "0.13")).getString("message"));
    }
}
