package com.torledex.gxbd_app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.torledex.gxbd_app.AppTestBase;
import com.torledex.gxbd_app.R;
import com.torledex.gxbd_app.activity.MainActivity;
import com.torledex.gxbd_app.activity.search.CatalogSearchActivity;
import com.torledex.gxbd_app.activity.search.ImgSearchActivity;
import com.torledex.gxbd_app.activity.search.KeySearchActivity;
import com.torledex.gxbd_app.activity.search.LimitSearchActivity;
import com.torledex.gxbd_app.activity.search.ToolSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each tile of the home tab opens its search screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestBase {

    @Test
    public void eachTileOpensItsSearchScreen() throws Exception {
        loginNewUser();
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup()) {
            MainActivity main = controller.get();
            int[] tiles = {R.id.catalog_search_ll, R.id.limit_search_ll, R.id.search_key_ll, R.id.tool_search_ll,
                    R.id.pic_search_ll};
            Class<?>[] screens = {CatalogSearchActivity.class, LimitSearchActivity.class, KeySearchActivity.class,
                    ToolSearchActivity.class, ImgSearchActivity.class};
            for (int i = 0; i < tiles.length; i++) {
                tap(main.findViewById(tiles[i]));
                assertEquals(screens[i].getName(),
                        shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            }
        }
    }
}
