/*
 * Caches a FundAccount as one flat row, folding its nested bank account into seven text columns
 * and its two flags into integer columns. The FundAccount constructor flattens the object,
 * getContentValues writes it through CV with a fresh updateTime, the Cursor constructor reads the
 * row back, and toFundAccount rebuilds the nested form. Flags round-trip as 1 for true and 0 for
 * false.
 */
package com.velrolin.fhjr.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.annotation.Column;
import com.velrolin.fhjr.db.annotation.Table;
import com.velrolin.model.BankAccount;
import com.velrolin.model.FundAccount;

/**
 * FundAccountModel
 *
 */
@Table(FundAccountModel.TABLE_NAME)
public class FundAccountModel extends CachedModel {

    public final static String TABLE_NAME = "fundaccountmodel";

    @Column("category")
    public String category;

    @Column("userId")
    public String userId;

    @Column("valid")
    public int valid;

    @Column("defaultAccount")
    public int defaultAccount;

    @Column("timeRecorded")
    public long timeRecorded;

    @Column("name")
    public String name;

    @Column("bank")
    public String bank;

    @Column("location")
    public String location;

    @Column("branch")
    public String branch;

    @Column("account")
    public String account;

    @Column("quotaTimes")
    public String quotaTimes;

    @Column("quotaDay")
    public String quotaDay;

    public final static String CATEGORY = "category";
    public final static String USERID = "userId";
    public final static String VALID = "valid";
    public final static String DEFAULTACCOUNT = "defaultAccount";
    public final static String TIMERECORDED = "timeRecorded";
    public final static String NAME = "name";
    public final static String BANK = "bank";
    public final static String LOCATION = "location";
    public final static String BRANCH = "branch";
    public final static String ACCOUNT = "account";
    public final static String QUOTATIMES = "quotaTimes";
    public final static String QUOTADAY = "quotaDay";

    public FundAccountModel() {
    }

    /**
     * Needs a cursor positioned on a row that includes all twelve columns; the superclass handles
     * updateTime.
     */
    public FundAccountModel(Cursor cursor) {
        super(cursor);
        category = cursor.getString(cursor.getColumnIndex(CATEGORY));
        userId = cursor.getString(cursor.getColumnIndex(USERID));
        valid = cursor.getInt(cursor.getColumnIndex(VALID));
        defaultAccount = cursor.getInt(cursor.getColumnIndex(DEFAULTACCOUNT));
        // Read as a long to match the Long overload used when writing.
        timeRecorded = cursor.getLong(cursor.getColumnIndex(TIMERECORDED));
        name = cursor.getString(cursor.getColumnIndex(NAME));
        bank = cursor.getString(cursor.getColumnIndex(BANK));
        location = cursor.getString(cursor.getColumnIndex(LOCATION));
        branch = cursor.getString(cursor.getColumnIndex(BRANCH));
        account = cursor.getString(cursor.getColumnIndex(ACCOUNT));
        quotaTimes = cursor.getString(cursor.getColumnIndex(QUOTATIMES));
        quotaDay = cursor.getString(cursor.getColumnIndex(QUOTADAY));
    }

    @Override
    public ContentValues getContentValues() {
        // The int flags go through the Integer overload and timeRecorded through the Long
        // overload, so those three are always written; only null strings are left out.
        CV cv = new CV();

        cv.put(CATEGORY, this.category);
        cv.put(USERID, this.userId);
        cv.put(VALID, this.valid);
        cv.put(DEFAULTACCOUNT, this.defaultAccount);
        cv.put(TIMERECORDED, this.timeRecorded);
        cv.put(NAME, this.name);
        cv.put(BANK, this.bank);
        cv.put(LOCATION, this.location);
        cv.put(BRANCH, this.branch);
        cv.put(ACCOUNT, this.account);
        cv.put(QUOTATIMES, this.quotaTimes);
        cv.put(QUOTADAY, this.quotaDay);

        return cv.get();
    }

    public FundAccountModel(FundAccount source) {
        this.category = source.category;
        this.userId = source.userId;
        // true maps to 1 and false to 0, both here and for defaultAccount on the next line.
        this.valid = source.valid ? 1 : 0;
        this.defaultAccount = source.defaultAccount == false ? 0 : 1;
        this.timeRecorded = source.timeRecorded;
        // A null account gives empty strings for all seven account columns instead of nulls.
        this.name = source.account == null ? DEFAULT_STR_VALUE : source.account.name;
        this.bank = source.account == null ? DEFAULT_STR_VALUE : source.account.bank;
        this.location = source.account == null ? DEFAULT_STR_VALUE : source.account.location;
        this.branch = source.account == null ? DEFAULT_STR_VALUE : source.account.branch;
        this.account = source.account == null ? DEFAULT_STR_VALUE : source.account.account;
        this.quotaTimes = source.account == null ? DEFAULT_STR_VALUE : source.account.quotaTimes;
        this.quotaDay = source.account == null ? DEFAULT_STR_VALUE : source.account.quotaDay;
    }


    public FundAccount toFundAccount(){
        FundAccount fa = new FundAccount();
        fa.category = this.category;
        fa.userId = this.userId;
        // Any value other than 1, including -1 or 2, reads back as false.
        fa.valid = this.valid == 1;
        fa.defaultAccount = this.defaultAccount == 1;
        fa.timeRecorded = this.timeRecorded;
        // A BankAccount is always created, so a source whose account was null comes back with one
        // whose fields are empty strings rather than with null.
        fa.account = new BankAccount();
        fa.account.name = this.name;
        fa.account.location = this.location;
        fa.account.branch = this.branch;
        fa.account.account = this.account;
        fa.account.quotaTimes = this.quotaTimes;
        fa.account.quotaDay = this.quotaDay;
        fa.account.bank = this.bank;
        return fa;
    }

}
