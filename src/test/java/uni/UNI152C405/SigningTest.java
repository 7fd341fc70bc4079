package uni.UNI152C405;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import uni.UNI152C405.unit.MD5;
import uni.UNI152C405.unit.Utils;

import static org.junit.Assert.*;

/** The request signing and number conversion rules, plain JUnit. */
public class SigningTest {

    @Test
    public void md5IsLowerHexOfUtf8() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.md5(""));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5.md5("中文"));
    }

    @Test
    public void signIsMd5OfSortedParamsAndKey() {
        Map<String, String> p = new HashMap<>();
        p.put("type", "注册");
        p.put("phone", "13800000000");
        p.put("timeint", "1700000000");
        assertEquals("[PHONE, TIMEINT, TYPE]", Utils.toUpperKey(p).keySet().toString());
        String line = Utils.formatUrlMap(Utils.toUpperKey(p), false, true);
        assertEquals("phone=13800000000&timeint=1700000000&type=注册", line);
        assertEquals("0d921328804aafc82bb934ac77dac6cc", MD5.md5(line + Utils.encryption()));
        assertEquals("PHONE=13800000000&TIMEINT=1700000000&TYPE=%E6%B3%A8%E5%86%8C",
                Utils.formatUrlMap(Utils.toUpperKey(p), true, false));
        assertEquals("", Utils.formatUrlMap(new HashMap<>(), false, true));
    }

    @Test
    public void conversionsFallBackOnBadInput() {
        assertEquals(2.5, Utils.convertToDouble(" 2.5 ", 0), 0);
        assertEquals(-1, Utils.convertToDouble(null, -1), 0);
        assertEquals(-1, Utils.convertToDouble("", -1), 0);
        assertEquals(-1, Utils.convertToDouble("12元", -1), 0);
        assertEquals(7, Utils.convertToInt(" 7 ", 0));
        assertEquals(3, Utils.convertToInt("3.0", 0));
        assertEquals(-1, Utils.convertToInt(null, -1));
        assertEquals(-1, Utils.convertToInt("", -1));
        assertEquals(-1, Utils.convertToInt("abc", -1));
    }
}
