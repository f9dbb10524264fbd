/*
 * Tests tdxJsonJx against the reply format the engine uses: a five-value header array, an array of
 * field names, an empty array, then one array per row. parseNewprotocal1 returns a list whose
 * first map holds the header under fixed keys and whose later maps hold one row each, keyed by
 * field name. isEmail is checked on one address.
 */
package com.syvitix.Android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

public class tdxJsonJxTest {
	@Test
	public void parsesHeaderFieldsAndRows() {
		// The header says Num 2, so two rows plus the header give three maps; a comma inside a
		// quoted value stays part of that value.
		ArrayList<HashMap<String, String>> r = tdxJsonJx.parseNewprotocal1(
				"[[0,\"ok, done\",2,\"ck\",7],[\"NAME\",\"ID\"],[],[\"张三\",\"1,2\"],[\"李四\",\"3\"]]");
		assertEquals(3, r.size());
		assertEquals("0", r.get(0).get("ErrorCode"));
		assertEquals("\"ok, done\"", r.get(0).get("ErrorInfo"));
		assertEquals("2", r.get(0).get("Num"));
		assertEquals("\"ck\"", r.get(0).get("Cookies"));
		assertEquals("7", r.get(0).get("POS"));
		assertEquals("张三", r.get(1).get("NAME"));
		assertEquals("1,2", r.get(1).get("ID"));
		assertEquals("3", r.get(2).get("ID"));
	}

	@Test
	public void errorReplyGivesOnlyTheHeader() {
		ArrayList<HashMap<String, String>> r = tdxJsonJx.parseNewprotocal1("[[-3,\"密码错误\",0,\"\",0]]");
		assertEquals(1, r.size());
		assertEquals("-3", r.get(0).get("ErrorCode"));
		assertEquals("密码错误", r.get(0).get("ErrorInfo"));
		assertEquals("0", r.get(0).get("Num"));
	}

	@Test
	public void replyWithLeadingSpacesIsTrimmedFirst() {
		ArrayList<HashMap<String, String>> r = tdxJsonJx.parseNewprotocal1("  [[0,\"\",1,\"\",0],[\"NAME\"],[],[\"张三\"]]");
		assertEquals("张三", r.get(1).get("NAME"));
	}

	@Test
	public void emailMayStartWithADigit() {
		assertTrue(tdxJsonJx.isEmail("12345@qq.com"));
	}

	@Test
	public void nonNumericCountGivesNull() {
		// A Num of x cannot be read as a count, so the whole result is null.
		assertNull(tdxJsonJx.parseNewprotocal1("[[0,\"\",x,\"\",0],[\"A\"]]"));
	}
}
