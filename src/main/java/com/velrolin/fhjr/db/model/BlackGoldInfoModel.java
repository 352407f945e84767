/*
 * Caches a BlackGoldInfo record as one flat row and stores its nested member category as two
 * string columns. The BlackGoldInfo constructor flattens the object, getContentValues writes it
 * through CV, the Cursor constructor reads it back, and toBlackGoldInfo rebuilds the nested form.
 * Every column is text, including the end time, which is kept as the decimal text of a number.
 */
package com.velrolin.fhjr.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.annotation.Column;
import com.velrolin.fhjr.db.annotation.Table;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.MemberCategory;

/**
 * BlackGoldInfoModel
 *
 */
@Table(BlackGoldInfoModel.TABLE_NAME)
public class BlackGoldInfoModel extends CachedModel{
    public final static String TABLE_NAME = "blackgoldinfomodel";

    @Column("investAmount")
    public String investAmount;

    @Column("userId")
    public String userId;

    @Column("timeEffectivedEnd")
    public String timeEffectivedEnd;

    @Column("memberGrade")
    public String memberGrade;

    @Column("extraRate")
    public String extraRate;

    public final static String INVESTAMOUNT = "investAmount";
    public final static String USERID = "userId";
    public final static String TIMEEFFECTIVEEND = "timeEffectivedEnd";
    public final static String MEMBERGRADE = "memberGrade";
    public final static String EXTRARATE = "extraRate";

    public BlackGoldInfoModel() {
    }

    /**
     * The cursor must sit on a row and include all five columns; the superclass reads updateTime
     * first.
     */
    public BlackGoldInfoModel(Cursor cursor) {
        super(cursor);
        investAmount = cursor.getString(cursor.getColumnIndex(INVESTAMOUNT));
        userId = cursor.getString(cursor.getColumnIndex(USERID));
        timeEffectivedEnd = cursor.getString(cursor.getColumnIndex(TIMEEFFECTIVEEND));
        memberGrade = cursor.getString(cursor.getColumnIndex(MEMBERGRADE));
        extraRate = cursor.getString(cursor.getColumnIndex(EXTRARATE));
    }

    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();

        cv.put(INVESTAMOUNT, this.investAmount);
        cv.put(USERID, this.userId);
        cv.put(TIMEEFFECTIVEEND, this.timeEffectivedEnd);
        cv.put(MEMBERGRADE, this.memberGrade);
        cv.put(EXTRARATE, this.extraRate);
        return cv.get();
    }

    public BlackGoldInfoModel(BlackGoldInfo source) {
        this.investAmount = source.investAmount;
        this.userId = source.userId;
        // Stored as text through String.valueOf, and toBlackGoldInfo parses it back with
        // Long.valueOf.
        this.timeEffectivedEnd = String.valueOf(source.timeEffectivedEnd);
        // A null memberCategory yields empty strings for grade and rate rather than null, so CV
        // still writes both columns.
        this.memberGrade = source.memberCategory == null ? DEFAULT_STR_VALUE :source.memberCategory.memberGrade;
        this.extraRate = source.memberCategory == null ? DEFAULT_STR_VALUE :  source.memberCategory.extraRate;
    }

    public BlackGoldInfo toBlackGoldInfo(){
        BlackGoldInfo bg = new BlackGoldInfo();
        bg.investAmount = this.investAmount;
        bg.userId = this.userId;
        // Throws NumberFormatException unless the stored text is a decimal long such as
        // "1500000000000"; an empty or null column fails here.
        bg.timeEffectivedEnd = Long.valueOf(this.timeEffectivedEnd);
        // A category object is always created, so a source that had none comes back with one
        // holding empty strings.
        bg.memberCategory = new MemberCategory();
        bg.memberCategory.memberGrade = this.memberGrade;
        bg.memberCategory.extraRate = this.extraRate;
        return bg;
    }

}
