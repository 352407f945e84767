/*
 * Maps one cached menu entry between a database row, ContentValues and the nested Menu object
 * graph. The Menu constructor flattens Menu, its item and the item's localItem into columns,
 * storing the parameter map as one string produced by ToolBox. getContentValues writes those
 * columns through CV, which refreshes updateTime and skips null strings. The Cursor constructor
 * reads a row back, and toMenu rebuilds the three objects. Apart from its table name and the
 * ordermenu and typemenu column names, its layout is the same as ActivityModel.
 */
package com.velrolin.fhjr.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.velrolin.fhjr.db.annotation.Column;
import com.velrolin.fhjr.db.annotation.Table;
import com.velrolin.fhjr.util.ToolBox;
import com.velrolin.model.Menu;
import com.velrolin.model.MenuItem;
import com.velrolin.model.MenuLocalItem;

import java.util.HashMap;
import java.util.Map;

/**
 * MenuModel
 *
 */
@Table(MenuModel.TABLE_NAME)
public class MenuModel extends CachedModel {

    public final static String TABLE_NAME = "menumodel";

    @Column("imgUrl")
    private String imgUrl;

    @Column("title")
    private String title;

    @Column("ordermenu")
    private int order;

    @Column("isLogin")
    private int isLogin;

    @Column("loadUrl")
    private String loadUrl;

    @Column("typemenu")
    private int type;

    @Column("localType")
    private String localType;

    @Column("localParas")
    private String localParas;


    public static final String IMGURL = "imgUrl";

    public static final String TITLE = "title";

    public static final String ORDERMENU = "ordermenu";

    public static final String ISLOGIN = "isLogin";

    public static final String LOADURL = "loadUrl";

    public static final String TYPEMENU = "typemenu";

    public static final String LOCALTYPE = "localType";

    public static final String LOCALPARAS = "localParas";

    public MenuModel() {
    }

    /**
     * Requires a cursor positioned on a row with every listed column present; the superclass reads
     * updateTime, and id is left unset.
     */
    public MenuModel(Cursor cursor) {
        super(cursor);
        imgUrl = cursor.getString(cursor.getColumnIndex(IMGURL));
        title = cursor.getString(cursor.getColumnIndex(TITLE));
        order = cursor.getInt(cursor.getColumnIndex(ORDERMENU));
        isLogin = cursor.getInt(cursor.getColumnIndex(ISLOGIN));
        loadUrl = cursor.getString(cursor.getColumnIndex(LOADURL));
        type = cursor.getInt(cursor.getColumnIndex(TYPEMENU));
        localType = cursor.getString(cursor.getColumnIndex(LOCALTYPE));
        localParas = cursor.getString(cursor.getColumnIndex(LOCALPARAS));
    }

    @Override
    public ContentValues getContentValues() {
        // order, isLogin and type are ints and box to Integer, so they are always written, while a
        // null string field leaves its column out.
        CV cv = new CV();

        cv.put(IMGURL, this.imgUrl);
        cv.put(TITLE, this.title);
        cv.put(ORDERMENU, this.order);
        cv.put(ISLOGIN, this.isLogin);
        cv.put(LOADURL, this.loadUrl);
        cv.put(TYPEMENU, this.type);
        cv.put(LOCALTYPE, this.localType);
        cv.put(LOCALPARAS, this.localParas);
        return cv.get();
    }

    /**
     * Dereferences source.item and source.item.localItem without checks, so both must be non-null.
     */
    public MenuModel(Menu source) {
        this.imgUrl = source.imgUrl;
        this.title = source.title;
        this.order = source.order;
        this.isLogin = source.item.isLogin;
        this.loadUrl = source.item.loadUrl;
        this.type = source.item.type;
        this.localType = source.item.localItem.type;
        // Only a non-empty map is serialised; paras that is null or of size 0 both store "", and
        // toMenu turns that into a new empty HashMap.
        if (source.item.localItem.paras != null &&
                !source.item.localItem.paras.isEmpty()) {
            this.localParas = ToolBox.transMapToString(source.item.localItem.paras);
        } else {
            this.localParas = "";
        }
    }

    public Menu toMenu() {
        Menu me = new Menu();
        MenuItem item = new MenuItem();
        MenuLocalItem localItem = new MenuLocalItem();
        Map<String, String> objectMap = new HashMap<String, String>();
        me.imgUrl = this.imgUrl;
        me.order = this.order;
        me.title = this.title;

        item.isLogin = this.isLogin;
        item.loadUrl = this.loadUrl;
        item.type = this.type;

        // Treats a null column and "" alike, so the rebuilt Menu always has a non-null paras map.
        if(TextUtils.isEmpty(this.localParas)){
            localItem.paras = new HashMap<>();
        }else{
            localItem.paras = ToolBox.transStringToMap(this.localParas);
        }
        // Attaching localItem before setting its type gives the same result, because item holds
        // the same reference.
        item.localItem = localItem;
        localItem.type = this.localType;
        me.item = item;
        return me;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(int isLogin) {
        this.isLogin = isLogin;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLocalType() {
        return localType;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public String getLocalParas() {
        return localParas;
    }

    public void setLocalParas(String localParas) {
        this.localParas = localParas;
    }
}
