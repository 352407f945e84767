/*
 * SQLite helper that builds each table from a model class's Table and Column annotations and
 * migrates older schemas step by step. onCreate creates eight model tables; onUpgrade lets its
 * cases run on into each other, so an old install applies every later step up to version 7;
 * onDowngrade calls dropAllTables and then onCreate. createTable reads the table name and columns
 * by reflection and uses create table if not exists, so adding a Column field to a model only
 * shapes tables created afterwards. Existing tables need their own step in onUpgrade, such as
 * addColumn.
 */
package com.velrolin.fhjr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.velrolin.fhjr.db.annotation.Column;
import com.velrolin.fhjr.db.annotation.Table;
import com.velrolin.fhjr.db.model.ActivityModel;
import com.velrolin.fhjr.db.model.BlackGoldInfoModel;
import com.velrolin.fhjr.db.model.CachedModel;
import com.velrolin.fhjr.db.model.FundAccountModel;
import com.velrolin.fhjr.db.model.MenuModel;
import com.velrolin.fhjr.db.model.PaymentModel;
import com.velrolin.fhjr.db.model.ProductTypeModel;
import com.velrolin.fhjr.db.model.UmpAgreementModel;
import com.velrolin.fhjr.db.model.UserPointContainerModel;
import com.velrolin.fhjr.util.Logger;

import java.lang.reflect.Field;

/**
 * sqlite数据库打开的帮助类
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    private String TAG = "DBOpenHelper";

    private static DBOpenHelper instance;

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs; a new step then
     * goes in a case for the old version.
     */
    private static final int VERSION = 7;

    private static final String DB_NAME = "yichepartner";

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    /**
     * Caches one helper built on the application context, so no activity context is held by it.
     */
    public static DBOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Keep this list in step with onUpgrade so fresh installs and upgraded installs end with
        // the same tables.
        createTable(db, ActivityModel.class);
        createTable(db, MenuModel.class);
        createTable(db, ProductTypeModel.class);
        createTable(db, FundAccountModel.class);
        createTable(db, BlackGoldInfoModel.class);
        createTable(db, PaymentModel.class);
        createTable(db, UmpAgreementModel.class);
        createTable(db,UserPointContainerModel.class);
    }

    private void deleteTABLE_PROMOTIONRANK(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No case breaks before case 6. For example, an install at version 3 drops and rebuilds
        // producttypemodel, creates the other five tables, then adds consumePoint, ending at the
        // current schema.
        switch (oldVersion) {
        case 0:
            createTable(db, ActivityModel.class);
            createTable(db, MenuModel.class);
        case 1:
        case 2:
            createTable(db, ProductTypeModel.class);
        case 3:
        case 4:
            // Dropping discards the table's rows; it is then rebuilt with the model's current
            // columns.
            dropTable(db, "producttypemodel");
            createTable(db, ProductTypeModel.class);
            createTable(db, FundAccountModel.class);
            createTable(db, BlackGoldInfoModel.class);
            createTable(db, PaymentModel.class);
            createTable(db, UmpAgreementModel.class);
            createTable(db, UserPointContainerModel.class);
        case 5:
        case 6:
            // create table if not exists leaves an existing userpointcontainermodel as it is, so
            // the new column is added here.
            addColumn(db,"userpointcontainermodel","consumePoint");
            break;
        default:
            break;
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAllTables(db);
        // onCreate only issues create table if not exists, so any table still present keeps its
        // columns and rows.
        onCreate(db);
    }

    private void createTable(SQLiteDatabase db, Class<? extends CachedModel> clazz) {
        createTable(db, clazz, false, false);
    }

    /**
     *
     * @param clazz
     * @param isFavorable
     *            是否有喜欢功能
     * @param isHistoryable
     *            是否有记录浏览历史功能
     */
    private void createTable(SQLiteDatabase db, Class<? extends CachedModel> clazz, boolean isFavorable,
            boolean isHistoryable) {
        // A class with no Table annotation gives null here, and no table is created for it.
        String tableName = getTableName(clazz);
        Logger.v(TAG, tableName + "");
        if (!TextUtils.isEmpty(tableName)) {
            // Example: a class annotated Table("t") with one field annotated Column("name") yields
            // "create table if not exists t(_id integer primary key ,updateTime varchar,name
            // varchar )".
            StringBuilder sqlBuilder = new StringBuilder("create table if not exists ");
            sqlBuilder.append(tableName).append("(");
            sqlBuilder.append(DBConstants.ID).append(" integer primary key ");
            sqlBuilder.append(",").append("updateTime").append(" varchar");
            Field[] fields = clazz.getDeclaredFields();

            if (fields != null && fields.length > 0) {
                for (Field f : fields) {
                    Column column = f.getAnnotation(Column.class);
                    if (column != null) {
                        String name = column.value();
                        // Fields without Column, or with an empty column name, are left out; the
                        // type comes from Column.type, which defaults to varchar.
                        if (!TextUtils.isEmpty(name)) {
                            sqlBuilder.append(",");
                            sqlBuilder.append(name).append(" ").append(column.type());
                        }
                    }
                }
                sqlBuilder.append(" )");
            }

            db.execSQL(sqlBuilder.toString());
        }
    }

    private void addColumn(SQLiteDatabase db,String tableName,String fieldName){
        try {
            // Errors, such as the column already existing, are swallowed so the upgrade carries
            // on; the new column is always varchar.
            db.execSQL("alter table " + tableName + " add column " + fieldName +" varchar");
        }catch (Exception e){

        }
    }

    private void dropAllTables(SQLiteDatabase db) {
    }

    private void dropTable(SQLiteDatabase db, String tableName) {
        if (!TextUtils.isEmpty(tableName)) {
            // if exists makes this a no-op when the table is absent.
            db.execSQL("drop table if exists " + tableName);
        }
    }

    private String getTableName(Class<? extends CachedModel> clazz) {
        // The table name is the Table annotation's value, read at runtime.
        Table table = clazz.getAnnotation(Table.class);
        return table != null ? table.value() : null;
    }
}
