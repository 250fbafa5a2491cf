/*
 * Checks that ElsInterfaceConvertConfigService reshapes a source JSON by a tree of stored config
 * nodes. Each test first creates a fresh config code, then saves nodes through service.add. A node
 * names its parent node, its own output key, a type (object, list, string, const or variable) and
 * a value saying where in the source to read. convertJson then runs the tenant, the code and a
 * source through that tree. Dict, prefix, suffix and converter are set on nodes after add, so they
 * take effect only once saveAffixes has written them back with edit.
 */
package com.selbelor.interfaces.common.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.interfaces.HostTestBase;
import com.selbelor.interfaces.common.entity.ElsInterfaceConvertConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

class ElsInterfaceConvertConfigServiceTest extends HostTestBase {

    @Resource
    private ElsInterfaceConvertConfigService service;

    @Value("${els.config.service.address}")
    private String address;

    /**
     * Shared by newConfig, node and convert. It must be set before the first node is saved,
     * because every node is stored under it.
     */
    private String code;

    /**
     * Nodes whose extra fields must still be written back by saveAffixes.
     */
    private final List<ElsInterfaceConvertConfig> lastNodes = new ArrayList<>();

    /** Saves one config node through the service, under a config code of this test's own. */
    private ElsInterfaceConvertConfig node(String parent, String name, String type, String value) {
        // The node given to add is the one returned, so callers can set more fields on it and save
        // them later with edit.
        ElsInterfaceConvertConfig node = new ElsInterfaceConvertConfig().setConfigCode(code).setParent(parent)
                .setNodeName(name).setType(type).setNodeValue(value);
        node.setElsAccount(TENANT);
        service.add(node);
        return node;
    }

    private ElsInterfaceConvertConfig newConfig() {
        // A random code keeps this test's nodes apart from any other config stored under the same
        // tenant.
        code = "test_" + UUID.randomUUID();
        // The root has parent "[root]" and name "root", and its children name "root" as their
        // parent.
        return node("[root]", "root", "object", null);
    }

    private Object convert(String src) {
        return service.convertJson(TENANT, code, JSON.parseObject(src));
    }

    @Test
    void convertsAnOrderPayloadByItsStoredConfig() {
        newConfig();
        // A plain value reads that key from the current source object. "[parent].number" reads
        // from the object that holds items, so every line repeats the order number.
        node("root", "orderNo", "string", "number");
        node("root", "lines", "list", "items");
        node("lines", "line", "object", null);
        node("line", "material", "string", "code");
        node("line", "orderNo", "string", "[parent].number");

        // Each element of items becomes one line: {code:'M1'} gives material M1 and orderNo PO1.
        JSONObject result = (JSONObject) convert("{number:'PO1',items:[{code:'M1'},{code:'M2'}]}");

        assertEquals("{\"orderNo\":\"PO1\",\"lines\":[{\"material\":\"M1\",\"orderNo\":\"PO1\"},"
                + "{\"material\":\"M2\",\"orderNo\":\"PO1\"}]}", result.toJSONString());
    }

    @Test
    void nodeTypesBuildListsObjectsConstantsAndVariables() {
        newConfig();
        // An object node with a value reads that nested source object. A list node without a value
        // wraps the current source as a single row, which is why wrapped[0].id is '7'.
        node("root", "head", "object", "info");
        node("head", "name", "string", "title");
        node("root", "wrapped", "list", null);
        node("wrapped", "row", "object", null);
        node("row", "id", "string", "id");
        node("root", "system", "const", "SRM");
        // ${current_date} becomes today as yyyy-MM-dd. An unknown variable still adds its key,
        // with null, whereas a string whose source key is absent adds no key at all.
        node("root", "day", "variable", "${current_date}");
        node("root", "unknown", "variable", "${nothing}");
        node("root", "missing", "string", "absent");

        JSONObject result = (JSONObject) convert("{id:'7',info:{title:'T'}}");

        assertEquals("T", result.getJSONObject("head").getString("name"));
        assertEquals("7", result.getJSONArray("wrapped").getJSONObject(0).getString("id"));
        assertEquals("SRM", result.getString("system"));
        assertEquals(DateUtil.format(new Date(), "yyyy-MM-dd"), result.getString("day"));
        assertTrue(result.containsKey("unknown") && result.get("unknown") == null);
        assertFalse(result.containsKey("missing"));
    }

    @Test
    void pathsReadFromParentRootAndJsonPath() {
        newConfig();
        // A "$." value is a JSONPath: it selects body.rows here, and inside a row "$.x.y" is
        // evaluated against that row.
        node("root", "rows", "list", "$.body.rows[*]");
        node("rows", "r", "object", null);
        // "[root]" reads from the whole source, even from inside a list row.
        node("r", "fromRoot", "string", "[root]tenant");
        node("r", "deep", "string", "$.x.y");
        node("root", "body", "object", "body");
        // body's own size is 2, but "[root]size" gives the top-level 1.
        node("body", "size", "string", "[root]size");
        node("root", "whole", "object", "[root]");
        node("whole", "tenant", "string", "tenant");

        JSONObject result = (JSONObject) convert("{tenant:'720000',size:1,body:{size:2,rows:[{x:{y:'deep'}}]}}");

        JSONObject row = result.getJSONArray("rows").getJSONObject(0);
        assertEquals("720000", row.getString("fromRoot"));
        assertEquals("deep", row.getString("deep"));
        assertEquals(1, result.getJSONObject("body").getIntValue("size"));
        assertEquals("720000", result.getJSONObject("whole").getString("tenant"));
    }

    @Test
    void pathsToStoredObjectsAndListsAndChildrenOfAMissingObjectConvert() {
        newConfig();
        // "$.info" and "[root].info" both reach the same source object.
        node("root", "head", "object", "$.info");
        node("head", "name", "string", "title");
        node("root", "again", "object", "[root].info");
        node("again", "title", "string", "title");
        node("root", "lines", "list", "$.items");
        node("lines", "line", "object", null);
        node("line", "code", "string", "code");
        // An object read from an absent key is still emitted. Its object child becomes {} and its
        // list child [], unlike a string leaf, which is dropped.
        node("root", "optional", "object", "absent");
        node("optional", "inner", "object", "deeper");
        node("optional", "rows", "list", "rows");

        JSONObject result = (JSONObject) convert("{info:{title:'T'},items:[{code:'A'}]}");

        assertEquals("T", result.getJSONObject("head").getString("name"));
        assertEquals("T", result.getJSONObject("again").getString("title"));
        assertEquals("A", result.getJSONArray("lines").getJSONObject(0).getString("code"));
        assertEquals("{\"inner\":{},\"rows\":[]}", result.getJSONObject("optional").toJSONString());
    }

    @Test
    void dictDefaultPrefixAndSuffixShapeLeafValues() {
        newConfig();
        // A dict maps source codes to output values, and full-width colon and semicolon work as
        // separators too. [DEFAULT] covers codes not listed; without it an unmatched value passes
        // through, so 'c' stays '9'.
        lastNodes.add(node("root", "known", "string", "a").setDict("1：Y；2:N,[DEFAULT]:X"));
        lastNodes.add(node("root", "other", "string", "b").setDict("1:Y,[DEFAULT]:X"));
        lastNodes.add(node("root", "plain", "string", "c").setDict("1:Y"));
        // Prefix and suffix wrap the value: 12 becomes "P-12-S". An empty value stays empty and
        // gets no prefix.
        lastNodes.add(node("root", "code", "string", "d").setPrefix("P-").setSuffix("-S"));
        lastNodes.add(node("root", "blank", "string", "e").setPrefix("P-"));
        // Must run before converting, because the fields set above exist only in memory until edit
        // stores them.
        saveAffixes();

        JSONObject result = (JSONObject) convert("{a:'1',b:'9',c:'9',d:12,e:''}");

        assertEquals("Y", result.getString("known"));
        assertEquals("X", result.getString("other"));
        assertEquals("9", result.getString("plain"));
        assertEquals("P-12-S", result.getString("code"));
        assertEquals("", result.getString("blank"));
    }

    /** Writes back the dict, affixes and converters set on this test's nodes after they were added. */
    private void saveAffixes() {
        // edit refuses a row that is no longer stored, as editOfAStaleRowIsRefused shows.
        lastNodes.forEach(service::edit);
    }

    @Test
    void namedConverterBeansTransformValues() {
        newConfig();
        // Converters are named by bean name. dateFormatConverter gives yyyy-MM-dd, and
        // filePathConverter puts the configured address before the path.
        lastNodes.add(node("root", "date", "string", "$.when").setConverter("dateFormatConverter"));
        lastNodes.add(node("root", "file", "string", "file").setConverter("filePathConverter"));
        // pathAppendConverter prefixes each '|'-separated path, adding a '/' where one is missing:
        // "x/report_1.pdf" becomes address + "/x/report_1.pdf". fileTypeConverter keeps only the
        // file name, drops the "_<n>" part and prefixes "http:".
        lastNodes.add(node("root", "files", "string", "files").setConverter("pathAppendConverter"));
        lastNodes.add(node("root", "names", "string", "files").setConverter("fileTypeConverter"));
        // An unknown converter name still adds its key, with null.
        lastNodes.add(node("root", "none", "string", "file").setConverter("noSuchConverter"));
        saveAffixes();

        // Built directly rather than parsed, so "when" holds a Date object instead of a string.
        JSONObject src = new JSONObject();
        src.put("when", DateUtil.parse("2026-03-04 10:11:12"));
        src.put("file", "/2026/a_1.pdf");
        src.put("files", "x/report_1.pdf|y/plan_2.doc|z/plain.txt");
        JSONObject result = (JSONObject) service.convertJson(TENANT, code, src);

        assertEquals("2026-03-04", result.getString("date"));
        assertEquals(address + "/2026/a_1.pdf", result.getString("file"));
        assertEquals(address + "/x/report_1.pdf|" + address + "/y/plan_2.doc|" + address + "/z/plain.txt", result.getString("files"));
        assertEquals("http:report.pdf|http:plan.doc|http:plain.txt", result.getString("names"));
        assertTrue(result.containsKey("none") && result.get("none") == null);
    }

    @Test
    void badConfigsAreRefused() {
        newConfig();
        // A second "group" under root makes conversion fail with a message naming the duplicate.
        node("root", "group", "object", null);
        node("group", "a", "string", "a");
        node("root", "group", "object", null);
        assertEquals("存在重复的节点名称：group", assertThrows(RuntimeException.class, () -> convert("{}")).getMessage());

        // A new code without newConfig has no "[root]" node, so its only node hangs from an
        // unknown parent.
        code = "test_" + UUID.randomUUID();
        node("nowhere", "a", "string", "a");
        assertTrue(assertThrows(RuntimeException.class, () -> convert("{}")).getMessage().startsWith("找不到根节点配置"));

        assertEquals("找不到转换配置：none", assertThrows(RuntimeException.class,
                () -> service.convertJson(TENANT, "none", new JSONObject())).getMessage());
    }

    @Test
    void editOfAStaleRowIsRefused() {
        // Deleting the stored root and then editing it is refused with IllegalArgumentException.
        ElsInterfaceConvertConfig root = newConfig();
        service.delete(root.getId());
        assertEquals("当前数据已失效，请重新刷新后提交更改！",
                assertThrows(IllegalArgumentException.class, () -> service.edit(root.setRemark("late"))).getMessage());
    }

    @Test
    void aListRootConvertsEveryRow() {
        // The root itself is a list here, so an array source converts each element into a row and
        // convertJson returns a JSONArray.
        code = "test_" + UUID.randomUUID();
        node("[root]", "rows", "list", null);
        node("rows", "row", "object", null);
        node("row", "n", "string", "n");
        JSONArray result = (JSONArray) service.convertJson(TENANT, code, JSON.parseArray("[{n:1},{n:2}]"));
        assertEquals("[{\"n\":1},{\"n\":2}]", result.toJSONString());
    }
}
