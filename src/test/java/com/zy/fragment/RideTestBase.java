package com.zy.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zy.AppTestBase;
import com.zy.dache.DidianActivity;
import com.zy.dache.MainActivity;
import com.zy.dache.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Rides through MainActivity's taxi and express tabs: the showing tab's views, address picks and settled requests. */
public abstract class RideTestBase extends AppTestBase {
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    /** Lets the last answers in while MainActivity still stands, then closes it. */
    @After
    public void closeMain() {
        if (mainController != null) {
            settle();
            mainController.pause().stop().destroy();
        }
    }

    /** Starts MainActivity on the taxi tab, or on the express tab, and waits for the located pickup. */
    protected void startMain(boolean express) {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        if (express) {
            main.findViewById(R.id.tab_wy).performClick();
        }
        waitUntil(() -> tab() != null && text(R.id.chufadian).length() > 0);
    }

    /** Signed in as user 1, located at the default place, going to 临沂站, on the taxi or the express tab. */
    protected void toStation(boolean express) {
        signIn("13800000001");
        MainActivity.quna = "临沂站";
        MainActivity.qunalat = "35.0852";
        MainActivity.qunalng = "118.3632";
        startMain(express);
    }

    protected Fragment tab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible() && f.getView() != null) {
                return f;
            }
        }
        return null;
    }

    protected <T extends View> T v(int id) {
        return tab().getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Opens DidianActivity from the pickup (R.id.shangche) or destination (R.id.mudidi) row; MainActivity pauses. */
    protected ActivityController<DidianActivity> openDidian(int row) {
        v(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        mainController.pause();
        return Robolectric.buildActivity(DidianActivity.class, intent).setup();
    }

    /** Types the text (when given) in DidianActivity, taps the listed place of this name and goes back to MainActivity. */
    protected void pick(ActivityController<DidianActivity> didian, String typed, String name) {
        ListView list = didian.get().findViewById(R.id.dizhi);
        waitUntil(() -> list.getAdapter().getCount() > 0);
        if (typed != null) {
            ((EditText) didian.get().findViewById(R.id.didian)).setText(typed);
        }
        waitUntil(() -> names(list).contains(name));
        int i = names(list).indexOf(name);
        list.performItemClick(null, i, i);
        back(didian);
    }

    protected static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.dizhi_name)).getText().toString());
        }
        return names;
    }

    protected void back(ActivityController<?> screen) {
        screen.pause().stop().destroy();
        mainController.resume();
    }

    /** Waits until no request is in flight and its answer has run. */
    protected static void settle() {
        waitUntil(() -> OkHttpUtils.CLIENT.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
