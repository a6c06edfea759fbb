/*
 * Launches MainActivity through Robolectric's full setup and prints what it shows to standard
 * output: the activity title, the tree of visible views with their texts, the tab count and
 * current tab of the main ViewPager, and the fragments the support fragment manager holds. The
 * recursive print helper walks the decor view depth first and adds two spaces of indent per level.
 */
package example;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyteTec.videostatus.MainActivity;
import com.cyteTec.videostatus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as its launcher would, and prints what MainActivity shows.
 * Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Started " + activity.getClass().getSimpleName() + ", title \"" + activity.getTitle() + "\"");
        print(activity.getWindow().getDecorView(), "  ");
        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        System.out.println("Tabs: " + pager.getAdapter().getCount() + ", showing tab " + pager.getCurrentItem());
        // Fragments the manager holds are listed in its order, and resumed ones are marked.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            System.out.println("  tab fragment " + fragment.getClass().getSimpleName() + (fragment.isResumed() ? ", resumed" : ""));
        }
    }

    /**
     * A view that is not visible is skipped together with its whole subtree, so children of an
     * invisible or gone group are never printed.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextView and its subclasses get their text appended in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
