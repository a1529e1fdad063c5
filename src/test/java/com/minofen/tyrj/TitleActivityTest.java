package com.minofen.tyrj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.haha.tymio.R;
import com.minofen.tyrj.base.BaseTitleActivity;
import com.minofen.tyrj.base.BaseTitleFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {

    public static class TitleActivity extends BaseTitleActivity {
        String title;

        @Override
        public void initData() {
            title = "详情";
        }

        @Override
        public String getTitleText() {
            return title;
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.item_footer;
        }
    }

    public static class TitleFragmentActivity extends BaseTitleFragmentActivity {
        String title;

        @Override
        public void initData() {
            addContent(new TextView(this));
            title = "分类";
        }

        @Override
        public String getTitleText() {
            return title;
        }
    }

    @Test
    public void contentGoesUnderTheTitleBarAndBackFinishes() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertEquals("详情", activity.titleView.getText().toString());
        assertEquals(activity.getString(R.string.no_more), ((TextView) activity.contentLayout.getChildAt(0)).getText());
        activity.findViewById(R.id.black_iv).performClick();
        assertTrue(activity.isFinishing());

        TitleFragmentActivity fragmentActivity = Robolectric.buildActivity(TitleFragmentActivity.class).setup().get();
        assertEquals("分类", fragmentActivity.titleView.getText().toString());
        assertEquals(1, fragmentActivity.contentLayout.getChildCount());
        View bar = (View) fragmentActivity.titleView.getParent();
        assertSame(bar.getParent(), fragmentActivity.contentLayout.getParent());
        fragmentActivity.findViewById(R.id.black_iv).performClick();
        assertTrue(fragmentActivity.isFinishing());
    }
}
