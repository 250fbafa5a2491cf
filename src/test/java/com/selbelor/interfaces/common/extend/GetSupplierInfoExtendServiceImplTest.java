/*
 * Tests the getSupplierInfo refresh, which reads one supplier from the supplier-info service and
 * rewrites that supplier's local records. reset plants one 'i11_old' row under HEAD in every child
 * table, old certificate rows on both sides, master data and enterprise rows named Old, and an
 * organization, and then posts the supplier's new data to the service. The first test checks what
 * the refresh overwrites: the enterprise and master fields, each list that came, the organization
 * data, the certificates and the files. The second test checks that an unknown account leaves
 * every row as it was.
 */
package com.selbelor.interfaces.common.extend;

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

class GetSupplierInfoExtendServiceImplTest extends HostTestBase {

    /**
     * The supplier's account; its rows take this value as els_account, and the tenant's rows take
     * it as to_els_account.
     */
    private static final String SUP = "i11_sup";
    /**
     * Id of the supplier master data row, and the head_id of every child row.
     */
    private static final String HEAD = "i11_smd";
    private static final String REFRESH = "/host/interface/getSupplierInfo";
    /**
     * The order of these tables matches the counts array in the first test, one entry per table.
     */
    private static final String[] CHILDREN = {"supplier_master_custom1", "supplier_master_custom2", "supplier_master_custom3",
            "supplier_org_info", "supplier_contacts_info", "supplier_address_info", "supplier_bank_info", "purchase_attachment", "sale_attachment"};

    @BeforeEach
    void reset() {
        call(HttpMethod.DELETE, "/outside/supplier-info/records", null);
        for (String table : CHILDREN) {
            jdbc.update("DELETE FROM " + table + " WHERE head_id = ?", HEAD);
            // One old row in each table lets the test see which tables were replaced, since a
            // replaced table loses this row.
            jdbc.update("INSERT INTO " + table + " (id, els_account, head_id) VALUES ('i11_old', ?, ?)", SUP, HEAD);
        }
        jdbc.update("DELETE FROM purchase_certificated_info WHERE to_els_account = ?", SUP);
        jdbc.update("DELETE FROM sale_certificated_info WHERE els_account = ?", SUP);
        jdbc.update("INSERT INTO purchase_certificated_info (id, els_account, to_els_account) VALUES ('i11_old', ?, ?)", TENANT, SUP);
        jdbc.update("INSERT INTO sale_certificated_info (id, els_account, to_els_account) VALUES ('i11_old', ?, ?)", SUP, TENANT);
        jdbc.update("DELETE FROM supplier_master_data WHERE id = ?", HEAD);
        jdbc.update("INSERT INTO supplier_master_data (id, els_account, to_els_account, supplier_name) VALUES (?, ?, ?, 'Old')", HEAD, TENANT, SUP);
        jdbc.update("DELETE FROM els_enterprise_info WHERE id = 'i11_ent'");
        jdbc.update("INSERT INTO els_enterprise_info (id, els_account, name) VALUES ('i11_ent', ?, 'Old')", SUP);
        jdbc.update("DELETE FROM purchase_organization_info WHERE id = 'i11_org'");
        jdbc.update("INSERT INTO purchase_organization_info (id, els_account, org_code, org_name) VALUES ('i11_org', ?, 'C11', 'Org 11')", TENANT);
        // The posted lists set the expected counts: custom1 has one entry, custom2 and custom3
        // have two each, banks is empty, and there is one entry each for organizations, contacts,
        // addresses and files. The single organization points at i11_org, which is inserted just
        // above.
        post("/outside/supplier-info/records", JSON.parseArray("[{elsAccount:'" + SUP + "',supplierName:'I11 New',legalPerson:'Wang',fbk24:'F24',"
                + "fbk25:'F25',custom1:[{}],custom2:[{},{}],custom3:[{fbk15:''},{fbk15:'2'}],orgs:[{orgId:'i11_org'}],"
                + "certificates:[{type:'ISO',number:'C-1',issueDate:'2026-01-02',creator:'u1'}],contacts:[{name:'Li',phone:'138'}],"
                + "addresses:[{address:'Road 1'}],banks:[],files:[{name:'licence',path:'docs/licence.pdf',size:'2048',type:'pdf'}]}]"));
    }

    @Test
    void refreshesTheSupplierFromTheSupplierInfoService() {
        assertTrue(post(REFRESH, JSON.parseObject("{elsAccount:'" + SUP + "'}")).getBooleanValue("success"));

        assertEquals("Wang", jdbc.queryForObject("SELECT legal_person_name FROM els_enterprise_info WHERE id = 'i11_ent'", String.class));
        assertEquals(Map.of("N", "I11 New", "F", "F24"),
                jdbc.queryForMap("SELECT supplier_name N, fbk24 F FROM supplier_master_data WHERE id = ?", HEAD));
        // each list that came replaces the rows under the head, with the supplier's account first; the empty banks keep theirs
        int[] counts = {1, 2, 2, 1, 1, 1, 0, 1, 1};
        for (int i = 0; i < CHILDREN.length; i++) {
            String table = CHILDREN[i];
            String swapped = table.endsWith("attachment") ? "" : " AND els_account = '" + SUP + "' AND to_els_account = '" + TENANT + "'";
            assertEquals(counts[i], count(table + " WHERE head_id = '" + HEAD + "' AND id <> 'i11_old'" + swapped), table);
            // Where new rows arrived, the old row is gone; where none arrived, as for banks, the
            // old row is still there.
            assertEquals(counts[i] == 0 ? 1 : 0, count(table + " WHERE id = 'i11_old'"), table);
        }
        // The blank fbk15 comes back as "1" next to the sent "2".
        assertEquals(List.of("1", "2"), jdbc.queryForList("SELECT fbk15 FROM supplier_master_custom3 WHERE head_id = ? ORDER BY fbk15", String.class, HEAD));
        // The organization row takes its code and name from purchase_organization_info, and takes
        // fbk1 and fbk12 from the supplier's fbk24 and fbk25.
        assertEquals(Map.of("O", "i11_org", "C", "C11", "N", "Org 11", "A", "F24", "B", "F25"),
                jdbc.queryForMap("SELECT org_id O, fbk4 C, fbk5 N, fbk1 A, fbk12 B FROM supplier_org_info WHERE head_id = ?", HEAD));

        // On the purchase side the certificate belongs to the tenant, with template
        // TC_CERTIFICATE, a link to HEAD and the sent creator as create account. The sale side
        // mirrors the accounts.
        assertEquals(Map.of("A", TENANT, "T", "TC_CERTIFICATE", "R", HEAD, "C", "u1"), jdbc.queryForMap(
                "SELECT els_account A, template_number T, relation_id R, create_account C FROM purchase_certificated_info WHERE to_els_account = ? AND certification_no = 'C-1'", SUP));
        assertEquals(Map.of("A", SUP, "T", TENANT, "N", "C-1"), jdbc.queryForMap(
                "SELECT els_account A, to_els_account T, certification_no N FROM sale_certificated_info WHERE relation_id = ?", HEAD));
        assertEquals(0, count("purchase_certificated_info WHERE id = 'i11_old'") + count("sale_certificated_info WHERE id = 'i11_old'"));

        // the file is recorded by the storage service under its name with the path's type
        for (String table : new String[] {"purchase_attachment", "sale_attachment"}) {
            // The stored name joins the sent name with the type, giving "licence.pdf". The path is
            // placed under /storedFiles/ with save type local, and each side keeps its own
            // account.
            assertEquals(Map.of("N", "licence.pdf", "P", "/storedFiles/docs/licence.pdf", "S", "local", "A", table.startsWith("sale") ? SUP : TENANT),
                    jdbc.queryForMap("SELECT file_name N, file_path P, save_type S, els_account A FROM " + table + " WHERE head_id = ?", HEAD));
        }
    }

    @Test
    void anUnknownSupplierChangesNothing() {
        JSONObject answer = post(REFRESH, JSON.parseObject("{elsAccount:'i11_unknown'}"));

        // An unknown account is not an error: the refresh reports success and writes nothing.
        assertTrue(answer.getBooleanValue("success"), answer.getString("message"));
        assertEquals("Old", jdbc.queryForObject("SELECT name FROM els_enterprise_info WHERE id = 'i11_ent'", String.class));
        for (String table : CHILDREN) {
            assertEquals(1, count(table + " WHERE head_id = '" + HEAD + "'"), table);
        }
    }

    /**
     * Takes the whole text after FROM, including any WHERE clause, so callers pass the table
     * together with its conditions.
     */
    private int count(String from) {
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + from, Integer.class);
    }
}
