/*
 * Checks the list libraries on their own, without network access. It covers the grid adapter's
 * empty view, footer and click callbacks, the load-more retry status, and the load-more view
 * toggling. It also covers the object pools' reuse and reset rules and GlideImageLoader's two
 * loading paths.
 */
package com.minofen.tyrj;

import static com.minofen.tyrj.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.minofen.tyrj.adapter.Adapter_category_grid;
import com.minofen.tyrj.bean.Shop;
import com.minofen.tyrj.tools.GlideImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.adapter.listener.LoadMoreClickListener;
import app.adapter.loadmore.LoadMoreViewHelper;
import app.pool.ArrayListFactory;
import app.pool.FactoryPools;
import app.pool.ListResetter;
import app.pool.Releasable;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * The pool element for the pool test: its ReleaseGuard is what throws when the object is
     * released while it already sits in a pool.
     */
    static class Pooled implements FactoryPools.Poolable {
        final Releasable.ReleaseGuard guard = new Releasable.ReleaseGuard();

        @NonNull
        @Override
        public Releasable getReleasable() {
            return guard;
        }
    }

    @Test
    public void adapterShowsItemsOrTheEmptyViewAndReportsClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Shop> shops = new ArrayList<>();
        Adapter_category_grid adapter = new Adapter_category_grid(shops);
        adapter.addFooterView(new View(activity));
        adapter.emptyLayout = new FrameLayout(activity);
        adapter.useEmpty = true;
        // With an empty list, useEmpty on and one footer, the count is 1: only the empty view is
        // counted and the footer is not.
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, adapter.getEmptyViewCount());

        // The shops are added after the adapter was built, and the layout below shows them: the
        // empty view count drops to 0 and three children appear, the two items plus the footer.
        for (String id : new String[]{"1", "2"}) {
            Shop shop = new Shop();
            shop.itemid = id;
            shops.add(shop);
        }
        List<String> events = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> events.add("click " + position));
        adapter.onItemLongClickListener = (a, view, position) -> events.add("long " + position);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        assertEquals(0, adapter.getEmptyViewCount());
        assertEquals(3, list.getChildCount());
        // A click on child 1 reports position 1, and a long click on child 0 reports position 0
        // and returns true as handled.
        list.getChildAt(1).performClick();
        assertTrue(list.getChildAt(0).performLongClick());
        assertEquals(List.of("click 1", "long 0"), events);

        // The test expects the first retry click to set the status to 1 and, once the status is
        // set to 3, the next click to set it to 2.
        LoadMoreClickListener retry = new LoadMoreClickListener(adapter);
        retry.onClick(list);
        assertEquals(1, adapter.loadMoreViewHelper.status);
        adapter.loadMoreViewHelper.status = 3;
        retry.onClick(list);
        assertEquals(2, adapter.loadMoreViewHelper.status);
    }

    @Test
    public void loadMoreViewHelperShowsAndHidesItsViews() {
        LinearLayout view = new LinearLayout(Robolectric.buildActivity(Activity.class).get());
        // The children use the library's own load-more ids, because the helper finds each view by
        // id in the holder.
        int[] ids = {R.id.load_more_loading_view, R.id.load_more_load_fail_view, R.id.load_more_load_end_view};
        for (int id : ids) {
            View child = new View(view.getContext());
            child.setId(id);
            view.addView(child);
        }
        BaseViewHolder holder = new BaseViewHolder(view);
        LoadMoreViewHelper helper = new LoadMoreViewHelper();
        // Each setter switches only its own view, between GONE and VISIBLE.
        helper.setLoadingVisible(holder, false);
        helper.setLoadFailVisible(holder, true);
        helper.setLoadEndVisible(holder, false);
        assertEquals(View.GONE, view.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());
        assertEquals(View.GONE, view.getChildAt(2).getVisibility());
        helper.setLoadEndVisible(holder, true);
        assertEquals(View.VISIBLE, view.getChildAt(2).getVisibility());
    }

    @Test
    public void poolsReuseReleasedObjectsUpToTheirSize() {
        // Size 1 means the pool holds at most one released object.
        Pools.Pool<Pooled> pool = FactoryPools.create(1, Pooled::new);
        Pooled first = pool.acquire();
        // The pool is empty, so the second acquire creates a new object through Pooled::new.
        Pooled second = pool.acquire();
        assertNotSame(first, second);
        assertTrue(pool.release(first));
        // The slot is already taken by first, so the pool refuses second.
        assertFalse(pool.release(second));
        // first is still pooled, so releasing its guard directly throws.
        assertThrows(IllegalStateException.class, () -> first.getReleasable().release());
        // Acquire hands the pooled object back, and after that its guard can be released again.
        assertSame(first, pool.acquire());
        first.getReleasable().release();

        @SuppressWarnings("unchecked")
        Pools.Pool<List<String>> lists = new FactoryPools.ResettingPool(new Pools.SimplePool(2), new ArrayListFactory(), new ListResetter());
        List<String> list = lists.acquire();
        list.add("x");
        lists.release(list);
        assertSame(list, lists.acquire());
        assertTrue(list.isEmpty());
    }

    @Test
    public void glideImageLoaderShowsResourcesAndLoadsOtherPaths() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView resource = new ImageView(activity);
        // A resource id is shown at once, so the drawable can be checked straight away.
        new GlideImageLoader().displayImage(activity, android.R.drawable.ic_delete, resource);
        assertEquals(android.R.drawable.ic_delete, shadowOf(resource.getDrawable()).getCreatedFromResId());

        ImageView picture = new ImageView(activity);
        activity.setContentView(picture, new ViewGroup.LayoutParams(64, 64));
        // The file path is relative to the working directory, and the file loads asynchronously,
        // so only the scale type is set at once and waitFor polls until the drawable arrives.
        new GlideImageLoader().displayImage(activity, new File("stubs/host/pic.png"), picture);
        assertEquals(ImageView.ScaleType.FIT_XY, picture.getScaleType());
        waitFor(() -> picture.getDrawable() != null);
    }
}
