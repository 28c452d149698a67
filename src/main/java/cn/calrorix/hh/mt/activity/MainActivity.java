/*
 * Hosts the four bottom tabs in one container, switched by fragment transactions that a RadioGroup
 * drives. showTab looks each fragment up by tag, creates only the chosen one if it is missing, and
 * hides the others, so a fragment once added stays attached. mCurrent remembers the tab on screen
 * so that repeated selections are skipped. Room entry from the tabs goes through startRtcRoom to
 * the shared getRoomInfo path.
 */
package cn.calrorix.hh.mt.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.calrorix.hh.mt.fragment.chat.ConversationListFragment;
import com.csh.chat.app.R;
import com.privobex.chat.fragment.IndexFragment;
import com.privobex.chat.fragment.MeFragment;
import com.privobex.chat.fragment.PartyFragment;

/**
 * The home screen: the home, party, messages and me tabs. Each tab's fragment is created once and then only
 * shown or hidden, so it keeps its state across tab switches.
 */
public class MainActivity extends BaseActivity {

    /**
     * Tag order matches the indexes used by showTab and newTab: 0 home, 1 party, 2 messages, 3 me.
     */
    private static final String[] TAGS = {"home", "party", "msg", "me"};
    /**
     * Starts at -1 so the first showTab(0) is never skipped.
     */
    private int mCurrent = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
    }

    @Override
    public void initViews() {
        RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.main_tab_home) {
                showTab(0);
            } else if (checkedId == R.id.main_tab_party) {
                showTab(1);
            } else if (checkedId == R.id.main_tab_msg) {
                showTab(2);
            } else if (checkedId == R.id.main_tab_me) {
                showTab(3);
            }
        });
        // Opens the home tab directly; this call does not change which radio button is checked.
        showTab(0);
    }

    private void showTab(int index) {
        if (index == mCurrent) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAGS.length; i++) {
            // Lookup by tag also finds fragments the FragmentManager restored after the activity
            // was recreated, so they are reused rather than added twice.
            Fragment fragment = manager.findFragmentByTag(TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, newTab(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets a switch commit even after the activity's state has been
        // saved.
        transaction.commitAllowingStateLoss();
        mCurrent = index;
    }

    private Fragment newTab(int index) {
        if (index == 0) {
            return new IndexFragment();
        } else if (index == 1) {
            return new PartyFragment();
        } else if (index == 2) {
            return new ConversationListFragment();
        }
        // Any index other than 0 to 2 gives MeFragment.
        return new MeFragment();
    }

    /**
     * Enters a room from the tabs (banner or followed user): the same room lookup, password prompt
     * and room switch as any other entry.
     */
    public void startRtcRoom(String roomId, String password) {
        getRoomInfo(roomId, password, false);
    }
}
