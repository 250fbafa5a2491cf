/*
 * Tests saveOutOrder, which pushes a purchase order to the contract service at /outside/contract
 * and marks the local order as approved. reset clears the contract records and recreates order
 * i6_order with status '1'. The first test checks the payload that was sent and the status change
 * to '2'. The second test checks that a refusal for a blank order number keeps status '1'.
 */
package com.selbelor.interfaces.common.extend;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.selbelor.interfaces.HostTestBase;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

class SaveOutOrderExtendServiceImplTest extends HostTestBase {

    private static final String PUSH = "/host/interface/saveOutOrder";

    @BeforeEach
    void reset() {
        call(HttpMethod.DELETE, "/outside/contract/records", null);
        jdbc.update("DELETE FROM purchase_order_head WHERE id = 'i6_order'");
        jdbc.update("INSERT INTO purchase_order_head (id, els_account, order_status) VALUES ('i6_order', ?, '1')", TENANT);
    }

    /**
     * Builds the order JSON sent to the host, with one item; the order number is the only part
     * that changes between tests.
     */
    private JSONObject order(String number) {
        return JSON.parseObject("{id:'i6_order',orderNumber:'" + number + "',supplierName:'五金厂',totalTaxAmount:'113',"
                + "purchaseOrderItemList:[{materialNumber:'I6-C1',quantity:'10',price:'11.3'}]}");
    }

    private String status() {
        return jdbc.queryForObject("SELECT order_status FROM purchase_order_head WHERE id = 'i6_order'", String.class);
    }

    @Test
    void pushesTheOrderSignedWithSortedKeysAndApprovesIt() {
        assertTrue(post(PUSH, order("PO-I6")).getBooleanValue("success"));

        // Parsing with OrderedField keeps the key order as it was received, so the check below
        // sees the order in which the keys were sent.
        JSONObject sent = ((JSONArray) JSON.parse(rest.getForObject("/outside/contract/orders", String.class), Feature.OrderedField))
                .getJSONObject(0);
        // The sent keys use different names from the order JSON (orderId, totalAmount, itemList)
        // and must arrive in alphabetical order.
        assertEquals(List.of("itemList", "orderId", "orderNumber", "supplierName", "totalAmount"), List.copyOf(sent.keySet()));
        assertEquals("I6-C1", sent.getJSONArray("itemList").getJSONObject(0).getString("materialNumber"));
        assertEquals("2", status());
    }

    @Test
    void aRefusalFailsWithItsMessage() {
        // An empty order number makes the contract service refuse the push.
        JSONObject answer = post(PUSH, order(""));

        assertFalse(answer.getBooleanValue("success"));
        assertEquals("订单编号不能为空", answer.getString("message"));
        // A refused push leaves the order status at '1'.
        assertEquals("1", status());
    }
}
