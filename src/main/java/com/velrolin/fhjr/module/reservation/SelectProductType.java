/*
 * Shows the product types passed in the "product" extra as a checkable list and pre-checks the
 * rows whose keys match codes in the "productType" extra. It then returns the checked codes and
 * their display texts to the caller as the activity result. onCreate reads the extras.
 * initProductTypeViews turns them into a position-keyed map of ProductTypeSelectedState, which the
 * adapter renders and onItemClick toggles. Each toggle keeps the two result sets and the
 * selectStates counter in step, and pointCheck caps the checked count by point level unless black
 * gold membership data is present.
 */
package com.velrolin.fhjr.module.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.fhjr.base.act.Base;
import com.velrolin.fhjr.model.ProductTypeNameAndKey;
import com.velrolin.fhjr.model.ProductTypeSelectedState;
import com.velrolin.fhjr.util.ProductTypeUtils;
import com.velrolin.hhjk.R;
import com.velrolin.model.BlackGoldInfo;
import com.velrolin.model.UserPointContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 选择项目产品类型界面
 */

@EActivity(R.layout.v2_select_product_type)
public class SelectProductType extends Base implements AdapterView.OnItemClickListener {
    String[] productType;
    String[] productTypeName;
    UserPointContainer point;
    BlackGoldInfo blackGold;
    /**
     * Codes of the checked rows; as a HashSet it drops duplicates and keeps no list order, so the
     * returned array order is arbitrary.
     */
    HashSet<String> productTypes = new HashSet<String>();
    HashSet<String> productTypesName = new HashSet<String>();
    private ListView lv;
    private MyAdapter adapter;
    /**
     * Row state keyed by list position 0..n-1, so the adapter and the click handler can look rows
     * up by the position they are given.
     */
    private HashMap<Integer, ProductTypeSelectedState> map;
    /**
     * Read from the boolean "from" extra and picks the branch taken in onItemClick and
     * initProductTypeViews.
     */
    private boolean flag;
    /**
     * Number of checked rows; seeded by counting pre-checked rows in initProductTypeViews and
     * compared against the level limit in pointCheck.
     */
    private int selectStates = 0;
    ArrayList<ProductTypeNameAndKey> mProductTypeNameAndKeys;
    private HashMap<String, String> productTypeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        resetActionbar(R.drawable.chan_pin_lei_xing, R.drawable.que_ding);
        final Intent intent = getIntent();
        productType = intent.getStringArrayExtra("productType");
        productTypeName = intent.getStringArrayExtra("productTypeName");
        point = (UserPointContainer) intent.getSerializableExtra("point");
        blackGold = (BlackGoldInfo) intent.getSerializableExtra("blackGold");
        flag = intent.getBooleanExtra("from", false);
        mProductTypeNameAndKeys = (ArrayList<ProductTypeNameAndKey>) intent.getSerializableExtra("product");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ProductTypeSelectedState state = map.get(position);
        if (flag) {
            // Unchecking removes every code in the row's type list from productTypes and the row's
            // text from productTypesName, so codes pre-checked from the incoming extra are cleared
            // too.
            if (state.isSelected) {
                state.isSelected = false;
                selectStates--;
                for (String type : state.type) {
                    if (productTypes.contains(type)) {
                        productTypes.remove(type);
                    }
                    if (productTypesName.contains(state.text)) {
                        productTypesName.remove(state.text);
                    }
                }
            } else {
                // The counter is raised first so pointCheck sees the count as it would be after
                // checking, then lowered back if the check fails. For example, a Silver user with
                // one row checked taps another: selectStates becomes 2, pointCheck refuses, and it
                // returns to 1.
                selectStates++;
                if (pointCheck()) {
                    state.isSelected = true;


                    // Only the first code of the row's type list is recorded when the user checks
                    // a row.
                    productTypes.add(state.type.get(0));
                    productTypesName.add(state.text);
                } else {
                    selectStates--;
                }
            }
        } else {
            if (state.isSelected) {
                selectStates--;
                state.isSelected = false;
                for (String type : state.type) {
                    if (productTypes.contains(type)) {
                        productTypes.remove(type);
                    }
                    if (productTypesName.contains(state.text)) {
                        productTypesName.remove(state.text);
                    }
                }
            } else {
                selectStates++;
                if (pointCheck()) {
                    state.isSelected = true;

                    productTypes.add(state.type.get(0));
                    productTypesName.add(state.text);
                } else {
                    selectStates--;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one state per product entry in list order. A row is checked when
     * ProductTypeUtils.isContain matches its key against any incoming productType code, and each
     * matching code, not the row's first key, goes into productTypes. Expects the productType
     * extra to be present, since its length is read.
     */
    public void initProductTypeViews() {
        map = new HashMap<Integer, ProductTypeSelectedState>();
        if (flag) {
            ProductTypeSelectedState state;
            for (int i = 0; i < mProductTypeNameAndKeys.size(); i++) {
                state = new ProductTypeSelectedState();
                state.isSelected = false;
                state.type = mProductTypeNameAndKeys.get(i).key;
                state.text = mProductTypeNameAndKeys.get(i).value;
                for (int j = 0; j < productType.length; j++) {
                    if (ProductTypeUtils.isContain(mProductTypeNameAndKeys.get(i).key, productType[j])) {
                        productTypes.add(productType[j]);
                        productTypesName.add(state.text);
                        state.isSelected = true;
                    }
                }
                map.put(i, state);
            }

        } else {
            ProductTypeSelectedState state = new ProductTypeSelectedState();
            for (int i = 0; i < mProductTypeNameAndKeys.size(); i++) {
                state = new ProductTypeSelectedState();
                state.isSelected = false;
                state.type = mProductTypeNameAndKeys.get(i).key;
                state.text = mProductTypeNameAndKeys.get(i).value;
                for (int j = 0; j < productType.length; j++) {
                    if (ProductTypeUtils.isContain(mProductTypeNameAndKeys.get(i).key, productType[j])) {
                        productTypes.add(productType[j]);
                        productTypesName.add(state.text);
                        state.isSelected = true;
                    }
                }
                map.put(i, state);
            }
        }

        // Counts the pre-checked rows so later limit checks start from the real number of checked
        // items.
        Iterator<Map.Entry<Integer, ProductTypeSelectedState>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, ProductTypeSelectedState> entry = iter.next();
            ProductTypeSelectedState val = entry.getValue();
            if (val.isSelected) {
                selectStates++;
            }
        }
        // The adapter is created only after map is filled, because getCount and getView read it.
        lv = (ListView) findViewById(R.id.lv);
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    @AfterViews
    void init() {
        initProductTypeViews();
    }

    /**
     * Both the left and right ids finish through onBackPressed, so either one returns the current
     * selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                onBackPressed();
                break;
            case R.id.right:
                onBackPressed();
                break;
        }
    }
    /**
     * Decides whether the count in selectStates is allowed. With no black gold info or no
     * memberCategory, the limit comes from the point level: Silver allows 1, Golden 2, Platinum 3.
     * On a breach a toast is shown and false is returned. Any other level, or a user with a black
     * gold memberCategory, has no limit. On that path point and its nested codeCategory must be
     * non-null.
     */
    public boolean pointCheck(){
        boolean result=false;
        if(blackGold == null || blackGold.memberCategory == null) {
            int cnt = selectStates;
            if (point.point.codeCategory.codeType.equals("Silver") && cnt > 1) {
                toast("白银会员只能选择1个来约产品");
            } else if (point.point.codeCategory.codeType.equals("Golden") && cnt > 2) {
                toast("黄金会员只能选择2个来约产品");
            } else if (point.point.codeCategory.codeType.equals("Platinum") && cnt > 3) {
                toast("白金会员只能选择3个来约产品");
            } else {
                result=true;
            }
        }else{
            result=true;
        }
        return result;
    }

    /**
     * Returns the checked codes and texts with RESULT_OK and closes; an empty selection yields two
     * empty arrays rather than missing extras.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(SelectProductType.this,
                InvestSetting.class);
        String[] types = new String[productTypes.size()];
        String[] types1 = new String[productTypesName.size()];
        if (types.length == 0) {
            intent.putExtra("productType", new String[]{});
            intent.putExtra("productTypeName", new String[]{});
        } else {
            intent.putExtra("productType", productTypes.toArray(types));
            intent.putExtra("productTypeName",productTypesName.toArray(types1));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Renders the rows of map, showing each row's text and showing the check icon only when the
     * row is selected.
     */
    class MyAdapter extends BaseAdapter {
        protected LayoutInflater inflater;

        public MyAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return map.size();
        }

        @Override
        public Object getItem(int position) {
            return map.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Inflates a row once and caches its views in a ViewHolder tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.adapter_product_type_item, null);
                vh.iv = (ImageView) convertView.findViewById(R.id.iv);
                vh.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            ProductTypeSelectedState state = map.get(position);
            vh.tv.setText(state.text);
            // Visibility is set on every bind because recycled rows still carry the previous row's
            // state.
            vh.iv.setVisibility(View.INVISIBLE);
            if (state.isSelected) {
                vh.iv.setVisibility(View.VISIBLE);

            } else {
                vh.iv.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView iv;

            public TextView tv;

        }
    }
}
