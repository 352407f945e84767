/*
 * Caches a Payment as one flat row whose five fields map one to one onto columns. The Payment
 * constructor copies the object in, getContentValues writes it through CV with a fresh updateTime,
 * the Cursor constructor reads a row back, and toPayment copies the fields into a new Payment.
 */
package com.velrolin.fhjr.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.annotation.Column;
import com.velrolin.fhjr.db.annotation.Table;
import com.velrolin.model.Payment;

/**
 * PaymentModel
 *
 */
@Table(PaymentModel.TABLE_NAME)
public class PaymentModel extends CachedModel {

    public final static String TABLE_NAME = "paymentmodel";

    @Column("userId")
    public String userId;

    @Column("accountId")
    public String accountId;

    @Column("accountName")
    public String accountName;

    @Column("timeCreate")
    public long timeCreate;

    @Column("regDate")
    public String regDate;

    public final static String USERID = "userId";
    public final static String ACCOUNTID = "accountId";
    public final static String ACCOUNTNAME = "accountName";
    public final static String TIMECREATE = "timeCreate";
    public final static String REGDATE = "regDate";

    public PaymentModel() {
    }

    /**
     * The cursor must be on a row and contain all five columns; timeCreate is read with getLong to
     * match how it is written.
     */
    public PaymentModel(Cursor cursor) {
        super(cursor);
        userId = cursor.getString(cursor.getColumnIndex(USERID));
        accountId = cursor.getString(cursor.getColumnIndex(ACCOUNTID));
        accountName = cursor.getString(cursor.getColumnIndex(ACCOUNTNAME));
        timeCreate = cursor.getLong(cursor.getColumnIndex(TIMECREATE));
        regDate = cursor.getString(cursor.getColumnIndex(REGDATE));
    }

    @Override
    public ContentValues getContentValues() {
        // timeCreate goes through the Long overload and is always written, while null strings such
        // as a missing regDate leave their column out.
        CV cv = new CV();

        cv.put(USERID, this.userId);
        cv.put(ACCOUNTID, this.accountId);
        cv.put(ACCOUNTNAME, this.accountName);
        cv.put(TIMECREATE, this.timeCreate);
        cv.put(REGDATE, this.regDate);

        return cv.get();
    }

    public PaymentModel(Payment source) {
        this.userId = source.userId;
        this.accountId = source.accountId;
        this.accountName = source.accountName;
        this.timeCreate = source.timeCreate;
        this.regDate = source.regDate;
    }

    /**
     * Returns a new Payment on each call, filled field by field from this model.
     */
    public Payment toPayment() {
        Payment spayment = new Payment();

        spayment.userId = this.userId;
        spayment.accountId = this.accountId;
        spayment.accountName = this.accountName;
        spayment.timeCreate = this.timeCreate;
        spayment.regDate = this.regDate;

        return spayment;
    }
}
