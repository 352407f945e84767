/*
 * Caches a ProductType as a row with two text columns, productKey and productName. The ProductType
 * constructor copies the two fields in, the Cursor constructor reads them back with updateTime
 * from the superclass, and getContentValues writes them through CV, leaving out either one that is
 * null.
 */
package com.velrolin.fhjr.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.velrolin.fhjr.db.annotation.Column;
import com.velrolin.fhjr.db.annotation.Table;
import com.velrolin.model.ProductType;

/**
 * ProductTypeModel
 *
 */
@Table(ProductTypeModel.TABLE_NAME)
public class ProductTypeModel extends CachedModel {

    public final static String TABLE_NAME = "producttypemodel";

    @Column("productKey")
    public String productKey;

    @Column("productName")
    public String productName;

    public final static String PRODUCTKEY = "productKey";
    public final static String PRODUCTNAME = "productName";

    public ProductTypeModel() {
    }

    /**
     * Expects the cursor to be on a row that includes both columns.
     */
    public ProductTypeModel(Cursor cursor) {
        super(cursor);
        productKey = cursor.getString(cursor.getColumnIndex(PRODUCTKEY));
        productName = cursor.getString(cursor.getColumnIndex(PRODUCTNAME));
    }

    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(PRODUCTKEY, this.productKey);
        cv.put(PRODUCTNAME, this.productName);
        return cv.get();
    }

    public ProductTypeModel(ProductType source) {
        this.productKey = source.productKey;
        this.productName = source.productName;
    }
}
