// Stand-in for the citypicker fork's ProvinceActivity: a list of provinces -> cities -> areas. A row with places
// under it opens them ("全部…" on top picks the opened place itself); a place is picked on tap (single) or toggled
// and confirmed with 确定 (multiple). The result (RESULT_OK, request 1001) carries "arealist": ArrayList<CityInfoBean>.
package com.lljjcoder.style.citythreelist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.lljjcoder.style.citylist.utils.CityListLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProvinceActivity extends Activity {
    public static final int REQUEST_CODE = 1001;
    private final ArrayList<CityInfoBean> picked = new ArrayList<>(), opened = new ArrayList<>();
    private boolean multiple;
    private ArrayAdapter<String> rows;
    private ListView list;
    private TextView title, pickedText;

    public static void Launch(Fragment fragment, boolean multiple) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), ProvinceActivity.class).putExtra("multiple", multiple), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiple = getIntent().getBooleanExtra("multiple", false);
        if (CityListLoader.getInstance().getProListData().isEmpty()) CityListLoader.getInstance().loadProData(this, "china_city_data.json");
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this), bar = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView back = text("返回", pad), ok = text("确定", pad);
        title = text("", pad);
        title.setGravity(Gravity.CENTER);
        back.setOnClickListener(v -> onBackPressed());
        ok.setOnClickListener(v -> finishWith(picked));
        ok.setVisibility(multiple ? View.VISIBLE : View.INVISIBLE);
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bar.addView(ok);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));
        pickedText = text("", pad);
        pickedText.setVisibility(multiple ? View.VISIBLE : View.GONE);
        root.addView(pickedText);
        list = new ListView(this);
        rows = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(rows);
        list.setOnItemClickListener((parent, view, position, id) -> onPick(position));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        refresh();
    }

    private TextView text(String s, int pad) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextSize(16);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setPadding(pad, pad / 2, pad, pad / 2);
        return t;
    }

    private CityInfoBean parent() { return opened.isEmpty() ? null : opened.get(opened.size() - 1); }

    private List<CityInfoBean> shown() {
        return opened.isEmpty() ? CityListLoader.getInstance().getProListData() : parent().getCityList();
    }

    /** Row 0 of an opened place stands for the place itself. */
    private CityInfoBean row(int position) {
        if (parent() == null) return shown().get(position);
        return position == 0 ? parent() : shown().get(position - 1);
    }

    private void onPick(int position) {
        CityInfoBean bean = row(position);
        boolean whole = bean == parent();
        if (!whole && !bean.getCityList().isEmpty()) {
            opened.add(bean);
            refresh();
            list.setSelection(0);
        } else if (!multiple) {
            finishWith(Collections.singletonList(bean));
        } else {
            if (!picked.remove(bean)) picked.add(bean);
            refresh();
        }
    }

    private void refresh() {
        rows.clear();
        for (int i = 0, n = shown().size() + (parent() == null ? 0 : 1); i < n; i++) {
            CityInfoBean b = row(i);
            boolean whole = b == parent();
            rows.add((picked.contains(b) ? "✓ " : "") + (whole ? "全部" : "") + b.getName() + (!whole && !b.getCityList().isEmpty() ? "  >" : ""));
        }
        title.setText(parent() == null ? "选择地区" : parent().getName());
        StringBuilder s = new StringBuilder("已选：");
        for (int i = 0; i < picked.size(); i++) s.append(i == 0 ? "" : "、").append(picked.get(i).getName());
        pickedText.setText(s);
    }

    @Override
    public void onBackPressed() {
        if (opened.isEmpty()) {
            super.onBackPressed();
            return;
        }
        opened.remove(opened.size() - 1);
        refresh();
    }

    private void finishWith(List<CityInfoBean> result) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("arealist", new ArrayList<>(result)));
        finish();
    }
}
