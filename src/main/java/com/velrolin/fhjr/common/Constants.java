/*
 * Shared constants and the lookup from a bank to its icon drawable. The icon map is filled once
 * when the class loads, keyed by each Bank constant's name(). getResource reads it and falls back
 * to a default icon.
 */
package com.velrolin.fhjr.common;

import com.velrolin.hhjk.R;
import com.velrolin.model.enums.Bank;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    
    public interface Response {
        
    }
    
    public static final String NAME = "fhjr";
    
     // 所有银行的图标
    public static Map<String, Integer> BANK_ICON_RESOURCE = new HashMap<>();
    static {
        BANK_ICON_RESOURCE.put(Bank.BCCB.name(), R.drawable.ic_bank_bccb);
        BANK_ICON_RESOURCE.put(Bank.ABC.name(), R.drawable.ic_bank_abc);
        BANK_ICON_RESOURCE.put(Bank.BJRCB.name(), R.drawable.ic_bank_bjrcb);
        BANK_ICON_RESOURCE.put(Bank.BOC.name(), R.drawable.ic_bank_boc);
        BANK_ICON_RESOURCE.put(Bank.BOCOM.name(), R.drawable.ic_bank_bocom);
        BANK_ICON_RESOURCE.put(Bank.BOS.name(), R.drawable.ic_bank_bos);
        BANK_ICON_RESOURCE.put(Bank.CBHB.name(), R.drawable.ic_bank_cbhb);
        BANK_ICON_RESOURCE.put(Bank.CCB.name(), R.drawable.ic_bank_ccb);
        BANK_ICON_RESOURCE.put(Bank.CEB.name(), R.drawable.ic_bank_ceb);
        BANK_ICON_RESOURCE.put(Bank.CIB.name(), R.drawable.ic_bank_cib);
        BANK_ICON_RESOURCE.put(Bank.CITIC.name(), R.drawable.ic_bank_citic);
        BANK_ICON_RESOURCE.put(Bank.CMB.name(), R.drawable.ic_bank_cmb);
        BANK_ICON_RESOURCE.put(Bank.CMBC.name(), R.drawable.ic_bank_cmbc);
        BANK_ICON_RESOURCE.put(Bank.CZB.name(), R.drawable.ic_bank_czb);
        BANK_ICON_RESOURCE.put(Bank.GDB.name(), R.drawable.ic_bank_gdb);
        BANK_ICON_RESOURCE.put(Bank.HKBEA.name(), R.drawable.ic_bank_hkbea);
        BANK_ICON_RESOURCE.put(Bank.HXB.name(), R.drawable.ic_bank_hxb);
        BANK_ICON_RESOURCE.put(Bank.HZCB.name(), R.drawable.ic_bank_hzcb);
        BANK_ICON_RESOURCE.put(Bank.ICBC.name(), R.drawable.ic_bank_icbc);
        BANK_ICON_RESOURCE.put(Bank.NJCB.name(), R.drawable.ic_bank_njcb);
        BANK_ICON_RESOURCE.put(Bank.PINGAN.name(), R.drawable.ic_bank_pingan);
        BANK_ICON_RESOURCE.put(Bank.PSBC.name(), R.drawable.ic_bank_psbc);
        BANK_ICON_RESOURCE.put(Bank.SDB.name(), R.drawable.ic_bank_sdb);
        BANK_ICON_RESOURCE.put(Bank.SPDB.name(), R.drawable.ic_bank_spdb);
        BANK_ICON_RESOURCE.put(Bank.SRCB.name(), R.drawable.ic_bank_srcb);
        
    }
    
    /**
     * Banks absent from the map get the CMB icon; a null bank throws NullPointerException on
     * name().
     */
    public static int getResource(Bank bank) {
        int bankResource = R.drawable.ic_bank_cmb;
        // containsKey is checked first because get would return null for a missing key, and
        // unboxing that into the int would throw.
        if (BANK_ICON_RESOURCE.containsKey(bank.name()))
            bankResource = BANK_ICON_RESOURCE.get(bank.name());
        return bankResource;
    }
}
