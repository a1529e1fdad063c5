/*
 * Search screen: a two-column grid of Shop items that starts invisible, with a footer and an
 * empty-data view. The button (throttled) or the keyboard's search or Enter key calls the static
 * search, which hides the keyboard, clears the list and starts ShopLoader on a new thread with
 * this activity and a loading dialog. The shops list is shared with the adapter, so clearing it
 * and notifying updates the grid, and tapping an item opens its details by item id through
 * ShopNavigator.
 */
package com.minofen.tyrj.ui;

import app.core.base.net.ApiClient;
import app.internal.core.nav.ShopNavigator;
import app.internal.core.task.ShopLoader;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.haha.tymio.R;
import com.minofen.tyrj.adapter.Adapter_category_grid;
import com.minofen.tyrj.base.BaseActivity;
import com.minofen.tyrj.bean.Shop;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public EditText searchEdit;
    /**
     * The same list object is handed to the adapter; change it in place and then notify the
     * adapter.
     */
    public List<Shop> shops;
    public Adapter_category_grid adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
        recyclerView = findViewById(R.id.rv);
        searchEdit = findViewById(R.id.edit);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View btn) {
                //防抖
                btn.setEnabled(false);
                btn.postDelayed(new Runnable() {
                    public void run() {
                        btn.setEnabled(true);
                    }
                }, 1000);
                search(SearchActivity.this);
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键或回车键
                boolean enterPressed = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enterPressed) {
                    search(SearchActivity.this);
                    // Returning true consumes the key so the EditText does not handle it further.
                    return true;
                }
                return false;
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        shops = new ArrayList<>();
        adapter = new Adapter_category_grid(shops);
        recyclerView.setAdapter(adapter);
        // INVISIBLE keeps the grid's space in the layout while hiding it.
        recyclerView.setVisibility(View.INVISIBLE);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_footer, recyclerView, false);
        adapter.addFooterView(footerView);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_not_data, recyclerView, false);
        //设置空数据视图
        boolean insert = false;
        if (adapter.emptyLayout == null) {
            adapter.emptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ViewGroup.LayoutParams emptyParams = emptyView.getLayoutParams();
            if (emptyParams != null) {
                params.width = emptyParams.width;
                params.height = emptyParams.height;
            }
            adapter.emptyLayout.setLayoutParams(params);
            insert = true;
        }
        // Clearing first leaves the wrapper with exactly one child even when it is reused.
        adapter.emptyLayout.removeAllViews();
        adapter.emptyLayout.addView(emptyView);
        adapter.useEmpty = true;
        // An insert at position 0 is notified only when the wrapper is new and getEmptyViewCount()
        // reports one item.
        if (insert && adapter.getEmptyViewCount() == 1) {
            adapter.notifyItemInserted(0);
        }
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is used as an index into shops directly.
                ShopNavigator.openDetails(SearchActivity.this.context, shops.get(position).getItemid());
            }
        });
    }

    /**
     * Static and given the activity, so the button, the editor listener and other callers all
     * reach the same fields.
     */
    public static void search(SearchActivity activity) {
        //输入法关闭
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown in forced mode.
        imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        //搜索 商品
        activity.shops.clear();
        activity.adapter.notifyDataSetChanged();
        // The dialog comes from ApiClient and goes to ShopLoader together with the activity.
        AlertDialog dialog = ApiClient.createLoadingDialog(activity.context);
        new Thread(new ShopLoader(activity, dialog)).start();
    }
}
