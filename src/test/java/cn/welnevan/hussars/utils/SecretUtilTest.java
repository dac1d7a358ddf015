package cn.welnevan.hussars.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecretUtilTest {

    /** The token is the hex SHA-256 of cipher + userId + id, as the back end checks it. */
    @Test
    public void tokenSignsCipherUserAndId() {
        assertEquals("7ace6d7b7e69ae4691a4a2eb42406799578aa88f0777a35511b84d7532e5d8f8",
                SecretUtil.getOptToken("5f2b", "u1001", "6222020000000009999"));
    }
}
