/*
 * Holds the two PSBC_DC bank-business settings that EBConfigBuilder fills per bank login and that
 * go into the head of every 3108 and 2070 request.
 */
package kd.ebg.receipt.banks.psdc.dc.service.receipt;

import kd.ebg.receipt.common.framework.receipt.constant.ConfigDataType;
import kd.ebg.receipt.common.framework.receipt.constant.ConfigType;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMark;
import kd.ebg.receipt.common.framework.receipt.mark.EBConfigMarkType;

@EBConfigMarkType(configType = ConfigType.BANKBUSINESS, bankVersionID = "PSBC_DC")
public class PsbcDcCommConfig {
    /**
     * Stored under config name groupNum and marked required; sent as merch_id.
     */
    @EBConfigMark(name = "groupNum", configName = "", dataType = ConfigDataType.TEXT, desc = "", returnTip = "", required = true)
    private String groupNo;
    /**
     * Sent as Outsys_Code in each request head.
     */
    @EBConfigMark(configName = "Outsys_Code", desc = "")
    private String Outsys_Code;

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getOutsys_Code() {
        return Outsys_Code;
    }

    public void setOutsys_Code(String outsys_Code) {
        Outsys_Code = outsys_Code;
    }
}
