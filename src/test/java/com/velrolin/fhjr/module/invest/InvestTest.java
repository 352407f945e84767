package com.velrolin.fhjr.module.invest;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velrolin.AppRunner;
import com.velrolin.ServerTest;
import com.velrolin.fhjr.common.widget.EndLoadListView;
import com.velrolin.hhjk.R;
import com.velrolin.model.Loan;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Helpers shared by the invest tests: the invest tab's lists, a click on a text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public abstract class InvestTest extends ServerTest {

    /** Starts the app past the tour and opens the invest tab; gives its pager of the loan list (0) and the wealth list (1). */
    protected ViewPager investTab(AppRunner runner) {
        app().prefs.save(app().getString(R.string.tour), false);
        Activity main = runner.launch();
        ((View) main.findViewById(R.id.btn_home).getParent()).findViewById(R.id.btn_invest).performClick();
        runner.settle();
        ViewGroup invest = (ViewGroup) main.findViewById(R.id.tab_invest).getParent().getParent();
        return (ViewPager) invest.findViewById(R.id.viewPager);
    }

    protected static EndLoadListView page(ViewPager pages, int page) {
        return (EndLoadListView) pages.getChildAt(page).findViewById(R.id.pullToRefreshListView);
    }

    protected static java.util.List<String> ids(ListView list) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Loan) ids.add(((Loan) adapter.getItem(i)).id);
        }
        return ids;
    }

    /** Clicks the row of the loan with this id, as a tap on it would. */
    protected static void open(ListView list, String loanId) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Loan && loanId.equals(((Loan) adapter.getItem(i)).id)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + loanId + " in " + ids(list));
    }

    /** Clicks the nearest clickable view around the text shown. */
    protected static boolean click(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) return v.performClick();
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    return list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Opens the loan from the invest tab's loan (0) or wealth (1) list. */
    protected Activity detail(AppRunner runner, int list, String loanId) {
        ViewPager pages = investTab(runner);
        open(page(pages, list).getRefreshableView(), loanId);
        return runner.settle();
    }
}
