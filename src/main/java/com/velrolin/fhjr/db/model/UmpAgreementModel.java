/*
 * Maps a UmpAgreement to and from one row of the umpagreementmodel table, using the same
 * column-name constants in the Cursor constructor and in getContentValues. The four boolean flags
 * of UmpAgreement are stored as int columns holding 1 or 0, and toUmpAgreement turns them back
 * into booleans.
 */
package com.velrolin.fhjr.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.annotation.Column;
import com.velrolin.fhjr.db.annotation.Table;
import com.velrolin.model.UmpAgreement;

@Table(UmpAgreementModel.TABLE_NAME)
public class UmpAgreementModel extends CachedModel {

    public static final String TABLE_NAME = "umpagreementmodel";
    public static final String USERID = "userId";
    public static final String ACCOUNTNAME = "accountName";
    public static final String CARDNO = "cardNo";
    public static final String INSTANT = "instant";
    public static final String INVEST = "invest";
    public static final String REPAY = "repay";
    public static final String DEBIT = "debit";

    @Column(USERID)
    public String userId;

    @Column(ACCOUNTNAME)
    public String accountName;

    @Column(CARDNO)
    public String cardNo;

    /**
     * Each flag column holds 1 for true and 0 for false when the model is built from a
     * UmpAgreement.
     */
    @Column(INSTANT)
    public int instant;

    @Column(INVEST)
    public int invest;

    @Column(REPAY)
    public int repay;

    @Column(DEBIT)
    public int debit;

    /**
     * Leaves the strings null and the flags 0.
     */
    public UmpAgreementModel() {

    }

    /**
     * Reads each column by name, so column order in the query does not matter, but every named
     * column must be in the cursor's projection, because getColumnIndex returns -1 for an absent
     * name.
     */
    public UmpAgreementModel(Cursor cursor) {
        super(cursor);
        accountName = cursor.getString(cursor.getColumnIndex(ACCOUNTNAME));
        userId = cursor.getString(cursor.getColumnIndex(USERID));
        instant = cursor.getInt(cursor.getColumnIndex(INSTANT));
        invest = cursor.getInt(cursor.getColumnIndex(INVEST));
        repay = cursor.getInt(cursor.getColumnIndex(REPAY));
        debit = cursor.getInt(cursor.getColumnIndex(DEBIT));
        cardNo = cursor.getString(cursor.getColumnIndex(CARDNO));
    }
    

    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(USERID, userId);
        cv.put(ACCOUNTNAME, accountName);
        cv.put(CARDNO, cardNo);
        cv.put(INSTANT, instant);
        cv.put(INVEST, invest);
        cv.put(REPAY, repay);
        cv.put(DEBIT, debit);
        return cv.get();
    }

    public UmpAgreementModel(UmpAgreement umpAgreement) {
        userId = umpAgreement.userId;
        accountName = umpAgreement.accountName;
        cardNo = umpAgreement.cardNo;
        instant = umpAgreement.instant ? 1 : 0;
        invest = umpAgreement.invest ? 1 : 0;
        repay = umpAgreement.repay ? 1 : 0;
        debit = umpAgreement.debit ? 1 : 0;
    }
    
    public UmpAgreement toUmpAgreement() {
        UmpAgreement umpAgreement = new UmpAgreement();
        umpAgreement.userId = userId;
        umpAgreement.accountName = accountName;
        umpAgreement.cardNo = cardNo;
        // A flag reads back as true only when it is exactly 1; a stored 2 or -1 becomes false.
        umpAgreement.instant = instant == 1;
        umpAgreement.invest = invest == 1;
        umpAgreement.repay = repay == 1;
        umpAgreement.debit = debit == 1;
        return umpAgreement;
    }
}
