/*
 * Checks that PsbcDcCommConfig is filled from the login.<id>.<name> settings, with groupNum read
 * by getGroupNo and Outsys_Code by getOutsys_Code. It also checks that a login without groupNum is
 * refused, which with the stub builder means groupNum is marked required.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Properties;

import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.common.framework.receipt.util.EBConfigBuilder;

import org.junit.Test;

public class PsbcDcCommConfigTest {
    @Test
    public void isFilledPerBankLoginAndRefusedWithoutGroupNum() {
        Properties settings = new Properties();
        settings.setProperty("login.a.groupNum", "G1");
        settings.setProperty("login.a.Outsys_Code", "OS1");
        // Login b sets only Outsys_Code, so its groupNum is missing.
        settings.setProperty("login.b.Outsys_Code", "OS2");
        RequestContextUtils.setContext(settings);

        PsbcDcCommConfig config = EBConfigBuilder.getInstance().buildConfig(PsbcDcCommConfig.class, "a");
        assertEquals("G1", config.getGroupNo());
        assertEquals("OS1", config.getOutsys_Code());
        assertThrows(ReceiptException.class, () -> EBConfigBuilder.getInstance().buildConfig(PsbcDcCommConfig.class, "b"));
    }
}
