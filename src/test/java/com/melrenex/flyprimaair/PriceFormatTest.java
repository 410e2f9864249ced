package com.melrenex.flyprimaair;

import static org.junit.Assert.assertEquals;

import com.melrenex.flyprimaair.utils.FormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/** How FormatUtils writes the prices the flight, schedule, order and payment pages show. */
@RunWith(RobolectricTestRunner.class)
public class PriceFormatTest {

    @Test
    public void pricesAreGroupedWithCommaAndSpace() {
        // whole prices (flight lists): thousands grouped, no decimals
        assertEquals("¥0", FormatUtils.price("¥%s", 0));
        assertEquals("特价¥19, 800", FormatUtils.price("特价¥%s", 19800));
        assertEquals("¥1, 234, 567", FormatUtils.price("¥%s", 1234567));
        // amounts (orders, payment): always two decimals
        assertEquals("¥5, 940.00", FormatUtils.price("¥%s", new BigDecimal("5940")));
        assertEquals("¥1, 234.50", FormatUtils.price("¥%s", new BigDecimal("1234.5")));
        // no amount: the placeholder (needs the running activity)
        AppHarness.launch();
        assertEquals("--", FormatUtils.price("¥%s", (BigDecimal) null));
    }
}
