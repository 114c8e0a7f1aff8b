package com.elterel.hy.wsl.txedu.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DecodeUtilTest {
    /** Server text is URL-encoded; a literal "+" and a stray "%" must survive decoding. */
    @Test
    public void decodesServerTextKeepingPlusAndStrayPercent() {
        assertEquals("通知 a+b 50%", DecodeUtil.getUtf8Str("%E9%80%9A%E7%9F%A5%20a+b%2050%"));
    }
}
