/*
 * Holds one element of the getReportLabId reply: a ledger transaction number and a due-amount
 * flag, both kept as strings.
 */
package com.norlalia.patient.service.model;

import com.google.gson.annotations.SerializedName;

public class ReportLabIDModel {

    @SerializedName("LedgerTransactionNO")
    private String LedgerTransactionNo;

    /**
     * The flag is a string exactly as the server sends it, and no boolean conversion happens here.
     */
    @SerializedName("IsDueAmt")
    private String IsDueAmount;

    public String getLedgerTransactionNo() {
        return LedgerTransactionNo;
    }

    public void setLedgerTransactionNo(String ledgerTransactionNo) {
        LedgerTransactionNo = ledgerTransactionNo;
    }

    public String getIsDueAmount() {
        return IsDueAmount;
    }

    public void setIsDueAmount(String isDueAmount) {
        IsDueAmount = isDueAmount;
    }
}
