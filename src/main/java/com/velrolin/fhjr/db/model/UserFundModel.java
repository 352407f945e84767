/*
 * Maps a UserFund to and from one row of the userfundmodel table. The Cursor constructor reads a
 * row, getContentValues builds the values to write, and the UserFund constructor and toUserFund
 * copy fields across without conversion. availableAmount is the only BigDecimal field: it is read
 * from the cursor as a double and rebuilt as a BigDecimal, while the other amounts stay doubles
 * and totalInvest stays an int.
 */
package com.velrolin.fhjr.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.annotation.Column;
import com.velrolin.fhjr.db.annotation.Table;
import com.velrolin.model.UserFund;

import java.math.BigDecimal;

@Table(UserFundModel.TABLE_NAME)
public class UserFundModel extends CachedModel {

    public static final String TABLE_NAME = "userfundmodel";
    public static final String USERID = "userId";
    public static final String AVAILABLEAMOUNT = "availableAmount";
    public static final String FROZENAMOUNT = "frozenAmount";
    /**
     * The constant's name differs from the field's, but its value, dueInAmount, is what both the
     * cursor lookup and the ContentValues key use.
     */
    public static final String DUEINAMOUNTW = "dueInAmount";
    public static final String DUEOUTAMOUNT = "dueOutAmount";
    public static final String DEPOSITAMOUNT = "depositAmount";
    public static final String WITHDRAWAMOUNT = "withdrawAmount";
    public static final String TRANSFERAMOUNT = "transferAmount";
    public static final String TOTALINVEST = "totalInvest";
    public static final String RECHARGEAMOUNT = "rechargeAmount";

    @Column(USERID)
    public String userId;

    /**
     * Held as a BigDecimal in memory but read back from the database through getDouble, so any
     * precision beyond a double is not kept across a read.
     */
    @Column(AVAILABLEAMOUNT)
    public BigDecimal availableAmount;

    @Column(FROZENAMOUNT)
    public double frozenAmount;

    @Column(DUEINAMOUNTW)
    public double dueInAmount;

    @Column(DUEOUTAMOUNT)
    public double dueOutAmount;

    @Column(DEPOSITAMOUNT)
    public double depositAmount;

    @Column(WITHDRAWAMOUNT)
    public double withdrawAmount;

    @Column(TRANSFERAMOUNT)
    public double transferAmount;

    @Column(TOTALINVEST)
    public int totalInvest;

    @Column(RECHARGEAMOUNT)
    public double rechargeAmount;

    public UserFundModel() {

    }

    /**
     * Looks up every column by its constant name, so each one must be present in the cursor, while
     * their order in the query does not matter; the base constructor receives the same cursor
     * first.
     */
    public UserFundModel(Cursor cursor) {
        super(cursor);
        userId = cursor.getString(cursor.getColumnIndex(USERID));
        // BigDecimal.valueOf goes through Double.toString, so a stored 12.34 comes back as 12.34
        // rather than the long binary expansion that new BigDecimal(double) would give.
        availableAmount = BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex(AVAILABLEAMOUNT)));
        frozenAmount = cursor.getDouble(cursor.getColumnIndex(FROZENAMOUNT));
        dueInAmount = cursor.getDouble(cursor.getColumnIndex(DUEINAMOUNTW));
        dueOutAmount = cursor.getDouble(cursor.getColumnIndex(DUEOUTAMOUNT));
        depositAmount = cursor.getDouble(cursor.getColumnIndex(DEPOSITAMOUNT));
        withdrawAmount = cursor.getDouble(cursor.getColumnIndex(WITHDRAWAMOUNT));
        transferAmount = cursor.getDouble(cursor.getColumnIndex(TRANSFERAMOUNT));
        totalInvest = cursor.getInt(cursor.getColumnIndex(TOTALINVEST));
        rechargeAmount = cursor.getDouble(cursor.getColumnIndex(RECHARGEAMOUNT));
    }
    

    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(USERID, userId);
        cv.put(AVAILABLEAMOUNT, availableAmount);
        cv.put(FROZENAMOUNT, frozenAmount);
        cv.put(DUEINAMOUNTW, dueInAmount);
        cv.put(DUEOUTAMOUNT, dueOutAmount);
        cv.put(DEPOSITAMOUNT, depositAmount);
        cv.put(WITHDRAWAMOUNT, withdrawAmount);
        cv.put(TRANSFERAMOUNT, transferAmount);
        cv.put(TOTALINVEST, totalInvest);
        cv.put(RECHARGEAMOUNT, rechargeAmount);
        return cv.get();
    }
    
    public UserFundModel(UserFund userFund){
        userId = userFund.userId;
        // The BigDecimal reference is shared with the source; because BigDecimal is immutable,
        // neither object can change the other's value through it.
        availableAmount = userFund.availableAmount;
        frozenAmount = userFund.frozenAmount;
        dueInAmount = userFund.dueInAmount;
        dueOutAmount = userFund.dueOutAmount;
        depositAmount = userFund.depositAmount;
        withdrawAmount = userFund.withdrawAmount;
        transferAmount = userFund.transferAmount;
        totalInvest = userFund.totalInvest;
        rechargeAmount = userFund.rechargeAmount;
    }
    
    /**
     * Returns a new UserFund on each call, filled from the current fields with no type conversion.
     */
    public UserFund toUserFund(){
        UserFund userFund = new UserFund();
        userFund.userId = userId;
        userFund.availableAmount = availableAmount;
        userFund.frozenAmount = frozenAmount;
        userFund.dueInAmount = dueInAmount;
        userFund.dueOutAmount = dueOutAmount;
        userFund.depositAmount = depositAmount;
        userFund.withdrawAmount = withdrawAmount;
        userFund.transferAmount = transferAmount;
        userFund.totalInvest = totalInvest;
        userFund.rechargeAmount = rechargeAmount;
        return userFund;
    }
}
