/*
 * Decides which binding class to build for an inflated layout of this module, and translates
 * between layout ids, layout tags and binding-id names. A static table turns each of the 39 layout
 * resource ids into a local number. getDataBinder subtracts one from that number to pick a switch
 * case, checks the root view's tag against the expected tag string, and then constructs the
 * matching binding or throws. getLayoutId works in the other direction through the LayoutTagIds
 * map, and convertBrIdToString reads the one-entry InnerBrLookup table. collectDependencies names
 * six further mappers from other modules and libraries, and the three tables are filled in static
 * initializers when their classes load.
 */
package cn.calrorix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.calrorix.databinding.AcAboutBindingImpl;
import cn.calrorix.databinding.AcAccountSecurityBindingImpl;
import cn.calrorix.databinding.AcInputCodeBindingImpl;
import cn.calrorix.databinding.AcMyEarningsBindingImpl;
import cn.calrorix.databinding.AcPassVerifyBindingImpl;
import cn.calrorix.databinding.AcReportBindingImpl;
import cn.calrorix.databinding.AcReportSearchBindingImpl;
import cn.calrorix.databinding.AcRoutingBindingImpl;
import cn.calrorix.databinding.AcSecondPasswordBindingImpl;
import cn.calrorix.databinding.AcTransferBindingImpl;
import cn.calrorix.databinding.AcTransferRecordBindingImpl;
import cn.calrorix.databinding.AcWalletBindingImpl;
import cn.calrorix.databinding.ActivityInvitationCodeBindingImpl;
import cn.calrorix.databinding.DiaPolicyBindingImpl;
import cn.calrorix.databinding.FrDynamicBindingImpl;
import cn.calrorix.databinding.FrIndexBindingImpl;
import cn.calrorix.databinding.FrMeBindingImpl;
import cn.calrorix.databinding.FrMessageBindingImpl;
import cn.calrorix.databinding.FrMessagePageBindingImpl;
import cn.calrorix.databinding.FrPartyBindingImpl;
import cn.calrorix.databinding.FrPubBindingImpl;
import cn.calrorix.databinding.FrRecreationBindingImpl;
import cn.calrorix.databinding.FrVoiceBindingImpl;
import cn.calrorix.databinding.IndexFlashBindingImpl;
import cn.calrorix.databinding.IndexNavigationBarBindingImpl;
import cn.calrorix.databinding.IndexNavigationRoomBarBindingImpl;
import cn.calrorix.databinding.IndexTopLineBindingImpl;
import cn.calrorix.databinding.ItReportPhotoBindingImpl;
import cn.calrorix.databinding.ItReportReasonBindingImpl;
import cn.calrorix.databinding.ItRoomBindingImpl;
import cn.calrorix.databinding.ItRoomGridBindingImpl;
import cn.calrorix.databinding.ItRoomVoiceBindingImpl;
import cn.calrorix.databinding.ItTransferRecordBindingImpl;
import cn.calrorix.databinding.ItVoiceBindingImpl;
import cn.calrorix.databinding.ItemHomeRecommendRoomBindingImpl;
import cn.calrorix.databinding.ItemTransferUserBindingImpl;
import cn.calrorix.databinding.RoomDialogTopMsgBindingImpl;
import cn.calrorix.databinding.RoomDialogTopMsgRuleBindingImpl;
import cn.calrorix.databinding.RoomGrabHeadViewBindingImpl;

import com.csh.chat.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A layout with a binding here must appear consistently in three places: its local number in
 * INTERNAL_LAYOUT_ID_LOOKUP, a switch case equal to that number minus one, and the same tag string
 * both in the case test and as a key of LayoutTagIds. If the case is missing, the layout falls to
 * default and yields null. If the tag strings differ, every view of that layout is rejected with
 * an IllegalArgumentException.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout resource ids and values run from 1 to 39 in declaration order; 39 is only
     * the starting capacity. SparseIntArray.get reads a missing key as 0, which both getDataBinder
     * methods treat as "not one of these layouts", so no entry may be given 0 or a negative
     * number.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(39);

    static {
        // ac_about gets 1, so getDataBinder reaches case 0 for it; each following line raises both
        // the number and the case by one.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_about, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_account_security, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_input_code, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_my_earnings, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_pass_verify, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_report, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_report_search, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_routing, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_second_password, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_transfer, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_transfer_record, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ac_wallet, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invitation_code, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dia_policy, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fr_dynamic, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fr_index, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fr_me, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fr_message, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fr_message_page, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fr_party, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fr_pub, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fr_recreation, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fr_voice, 23);
        // Numbers 24 through 27 belong to the four index_* layouts, the only ones the View[]
        // overload of getDataBinder also accepts.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.index_flash, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.index_navigation_bar, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.index_navigation_room_bar, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.index_top_line, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.it_report_photo, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.it_report_reason, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.it_room, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.it_room_grid, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.it_room_voice, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.it_transfer_record, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.it_voice, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_home_recommend_room, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transfer_user, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_dialog_top_msg, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_dialog_top_msg_rule, 38);
        // The last entry, 39, lands on case 38; a layout added after it would take 40 and need a
        // case 39.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.room_grab_head_view, 39);
    }

    /**
     * Returns a new list on each call, holding one fresh instance of each of six mappers: the
     * androidx base adapters one, four from cn.calrorix.hh submodules and one from
     * com.chad.library. The list is sized for exactly these six.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(6);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new cn.calrorix.hh.base.DataBinderMapperImpl());
        result.add(new cn.calrorix.hh.me.DataBinderMapperImpl());
        result.add(new cn.calrorix.hh.news.DataBinderMapperImpl());
        result.add(new cn.calrorix.hh.room.DataBinderMapperImpl());
        result.add(new com.chad.library.DataBinderMapperImpl());
        return result;
    }

    /**
     * Translates the layout id, then dispatches on the local number minus one. Returns null when
     * the id is not in this table and throws RuntimeException when the root view has no tag.
     * Throws IllegalArgumentException when the tag names a different layout than the id does, so a
     * view from one layout is never bound with another layout's class.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Zero covers every layout that is not listed in this table; returning null instead of
        // throwing leaves the caller free to look elsewhere.
        if (localizedLayoutId <= 0) {
            return null;
        }
        // The tag is read before the switch, so a layout with a valid id still fails here if its
        // root view carries no tag.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Turns the 1-based local number into a 0-based case. For example, fr_index is 16, and (16
        // - 1) % 50 = 15 selects case 15. With values 1 to 39 the modulo leaves the result
        // unchanged, but numbers above 50 would fold back onto the same cases, so the table must
        // stay within 1 to 50 for this switch.
        int localizedLayoutId2 = (localizedLayoutId - 1) % 50;

        switch (localizedLayoutId2) {
            // Each case accepts exactly one tag, the layout name written as layout/<name>_0, which
            // is also the key under which LayoutTagIds stores that layout.
            case 0:
                if ("layout/ac_about_0".equals(tag)) {
                    // A new binding object is built on every call; nothing is cached or reused.
                    return new AcAboutBindingImpl(component, view);
                }
                // The received tag goes into the message, so a mismatch shows which tag the view
                // actually carried.
                throw new IllegalArgumentException("The tag for ac_about is invalid. Received: " + tag);
            case 1:
                if ("layout/ac_account_security_0".equals(tag)) {
                    return new AcAccountSecurityBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ac_account_security is invalid. Received: " + tag);
            case 2:
                if ("layout/ac_input_code_0".equals(tag)) {
                    return new AcInputCodeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ac_input_code is invalid. Received: " + tag);
            case 3:
                if ("layout/ac_my_earnings_0".equals(tag)) {
                    return new AcMyEarningsBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ac_my_earnings is invalid. Received: " + tag);
            case 4:
                if ("layout/ac_pass_verify_0".equals(tag)) {
                    return new AcPassVerifyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ac_pass_verify is invalid. Received: " + tag);
            case 5:
                if ("layout/ac_report_0".equals(tag)) {
                    return new AcReportBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ac_report is invalid. Received: " + tag);
            case 6:
                if ("layout/ac_report_search_0".equals(tag)) {
                    return new AcReportSearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ac_report_search is invalid. Received: " + tag);
            case 7:
                if ("layout/ac_routing_0".equals(tag)) {
                    return new AcRoutingBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ac_routing is invalid. Received: " + tag);
            case 8:
                if ("layout/ac_second_password_0".equals(tag)) {
                    return new AcSecondPasswordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ac_second_password is invalid. Received: " + tag);
            case 9:
                if ("layout/ac_transfer_0".equals(tag)) {
                    return new AcTransferBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ac_transfer is invalid. Received: " + tag);
            case 10:
                if ("layout/ac_transfer_record_0".equals(tag)) {
                    return new AcTransferRecordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ac_transfer_record is invalid. Received: " + tag);
            case 11:
                if ("layout/ac_wallet_0".equals(tag)) {
                    return new AcWalletBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for ac_wallet is invalid. Received: " + tag);
            // activity_invitation_code is 13 in the table, hence case 12; its name is outside the
            // ac_ pattern of its neighbours, but only the table number decides the case.
            case 12:
                if ("layout/activity_invitation_code_0".equals(tag)) {
                    return new ActivityInvitationCodeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_invitation_code is invalid. Received: " + tag);
            case 13:
                if ("layout/dia_policy_0".equals(tag)) {
                    return new DiaPolicyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dia_policy is invalid. Received: " + tag);
            case 14:
                if ("layout/fr_dynamic_0".equals(tag)) {
                    return new FrDynamicBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fr_dynamic is invalid. Received: " + tag);
            case 15:
                if ("layout/fr_index_0".equals(tag)) {
                    return new FrIndexBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fr_index is invalid. Received: " + tag);
            case 16:
                if ("layout/fr_me_0".equals(tag)) {
                    return new FrMeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fr_me is invalid. Received: " + tag);
            case 17:
                if ("layout/fr_message_0".equals(tag)) {
                    return new FrMessageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fr_message is invalid. Received: " + tag);
            case 18:
                if ("layout/fr_message_page_0".equals(tag)) {
                    return new FrMessagePageBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fr_message_page is invalid. Received: " + tag);
            case 19:
                if ("layout/fr_party_0".equals(tag)) {
                    return new FrPartyBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fr_party is invalid. Received: " + tag);
            case 20:
                if ("layout/fr_pub_0".equals(tag)) {
                    return new FrPubBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fr_pub is invalid. Received: " + tag);
            case 21:
                if ("layout/fr_recreation_0".equals(tag)) {
                    return new FrRecreationBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fr_recreation is invalid. Received: " + tag);
            case 22:
                if ("layout/fr_voice_0".equals(tag)) {
                    return new FrVoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for fr_voice is invalid. Received: " + tag);
            // The four index_* layouts use the View[] constructor even here: the single root view
            // is wrapped in a one-element array, the same constructor the View[] overload passes
            // its whole array to.
            case 23:
                if ("layout/index_flash_0".equals(tag)) {
                    return new IndexFlashBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for index_flash is invalid. Received: " + tag);
            case 24:
                if ("layout/index_navigation_bar_0".equals(tag)) {
                    return new IndexNavigationBarBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for index_navigation_bar is invalid. Received: " + tag);
            case 25:
                if ("layout/index_navigation_room_bar_0".equals(tag)) {
                    return new IndexNavigationRoomBarBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for index_navigation_room_bar is invalid. Received: " + tag);
            case 26:
                if ("layout/index_top_line_0".equals(tag)) {
                    return new IndexTopLineBindingImpl(component, new View[]{view});
                }
                throw new IllegalArgumentException("The tag for index_top_line is invalid. Received: " + tag);
            // From it_report_photo on, construction goes back to the single-view constructor.
            case 27:
                if ("layout/it_report_photo_0".equals(tag)) {
                    return new ItReportPhotoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for it_report_photo is invalid. Received: " + tag);
            case 28:
                if ("layout/it_report_reason_0".equals(tag)) {
                    return new ItReportReasonBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for it_report_reason is invalid. Received: " + tag);
            case 29:
                if ("layout/it_room_0".equals(tag)) {
                    return new ItRoomBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for it_room is invalid. Received: " + tag);
            case 30:
                if ("layout/it_room_grid_0".equals(tag)) {
                    return new ItRoomGridBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for it_room_grid is invalid. Received: " + tag);
            case 31:
                if ("layout/it_room_voice_0".equals(tag)) {
                    return new ItRoomVoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for it_room_voice is invalid. Received: " + tag);
            case 32:
                if ("layout/it_transfer_record_0".equals(tag)) {
                    return new ItTransferRecordBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for it_transfer_record is invalid. Received: " + tag);
            case 33:
                if ("layout/it_voice_0".equals(tag)) {
                    return new ItVoiceBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for it_voice is invalid. Received: " + tag);
            case 34:
                if ("layout/item_home_recommend_room_0".equals(tag)) {
                    return new ItemHomeRecommendRoomBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_home_recommend_room is invalid. Received: " + tag);
            case 35:
                if ("layout/item_transfer_user_0".equals(tag)) {
                    return new ItemTransferUserBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for item_transfer_user is invalid. Received: " + tag);
            case 36:
                if ("layout/room_dialog_top_msg_0".equals(tag)) {
                    return new RoomDialogTopMsgBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for room_dialog_top_msg is invalid. Received: " + tag);
            case 37:
                if ("layout/room_dialog_top_msg_rule_0".equals(tag)) {
                    return new RoomDialogTopMsgRuleBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for room_dialog_top_msg_rule is invalid. Received: " + tag);
            // Case 38 is the highest case reached by the current table.
            case 38:
                if ("layout/room_grab_head_view_0".equals(tag)) {
                    return new RoomGrabHeadViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for room_grab_head_view is invalid. Received: " + tag);
            // No current table entry reaches default, because numbers 1 to 39 map onto cases 0 to
            // 38; default only catches a number added to the table without a matching case.
            default:
                break;
        }
        return null;
    }

    /**
     * Reverse lookup from a root view's tag to its R.layout id through LayoutTagIds. Returns 0 for
     * a null tag and for any tag not in the map, such as a tag for a layout that is not listed
     * there.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer tmpVal;
        // tmpVal is assigned inside the condition, so the unboxing below runs only after both null
        // checks have passed.
        if (tag == null || (tmpVal = LayoutTagIds.idsByTag.get(tag)) == null) {
            return 0;
        }
        return tmpVal.intValue();
    }

    /**
     * Handles layouts bound from several root views. A null or empty array gives null, and an id
     * not in the table also gives null. Only the four index_* layouts (cases 23 to 26) produce a
     * binding, and each receives the whole array. Any other known layout falls to default and
     * returns null here, even though the single-view method would bind it.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId <= 0) {
            return null;
        }
        // Only views[0] is checked; the remaining elements are passed on without their tags being
        // read.
        Object tag = views[0].getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Same mapping as the single-view method: index_top_line is 27, which gives case 26.
        int localizedLayoutId2 = (localizedLayoutId - 1) % 50;

        switch (localizedLayoutId2) {
            case 23:
                if ("layout/index_flash_0".equals(tag)) {
                    return new IndexFlashBindingImpl(component, views);
                }
                throw new IllegalArgumentException("The tag for index_flash is invalid. Received: " + tag);
            case 24:
                if ("layout/index_navigation_bar_0".equals(tag)) {
                    return new IndexNavigationBarBindingImpl(component, views);
                }
                throw new IllegalArgumentException("The tag for index_navigation_bar is invalid. Received: " + tag);
            case 25:
                if ("layout/index_navigation_room_bar_0".equals(tag)) {
                    return new IndexNavigationRoomBarBindingImpl(component, views);
                }
                throw new IllegalArgumentException("The tag for index_navigation_room_bar is invalid. Received: " + tag);
            case 26:
                if ("layout/index_top_line_0".equals(tag)) {
                    return new IndexTopLineBindingImpl(component, views);
                }
                throw new IllegalArgumentException("The tag for index_top_line is invalid. Received: " + tag);
            default:
                break;
        }
        return null;
    }

    /**
     * Only id 0 has a name, "_all"; SparseArray.get returns null for every other id.
     */
    @Override
    public String convertBrIdToString(int id) {
        return InnerBrLookup.sKeys.get(id);
    }

    /**
     * Binding-id-to-name table with a single entry, read by convertBrIdToString.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            InnerBrLookup.sKeys.put(0, "_all");
        }
    }

    /**
     * Maps each layout's tag string to its R.layout id. The 39 keys are exactly the strings the
     * switch cases compare against.
     */
    public static class LayoutTagIds {
        public static final HashMap<String, Integer> idsByTag = new HashMap<>(39);

        static {
            // Keys follow the pattern layout/<name>_0. If a layout has no entry here, getLayoutId
            // returns 0 for its tag, even though getDataBinder would accept that same tag.
            LayoutTagIds.idsByTag.put("layout/ac_about_0", R.layout.ac_about);
            LayoutTagIds.idsByTag.put("layout/ac_account_security_0", R.layout.ac_account_security);
            LayoutTagIds.idsByTag.put("layout/ac_input_code_0", R.layout.ac_input_code);
            LayoutTagIds.idsByTag.put("layout/ac_my_earnings_0", R.layout.ac_my_earnings);
            LayoutTagIds.idsByTag.put("layout/ac_pass_verify_0", R.layout.ac_pass_verify);
            LayoutTagIds.idsByTag.put("layout/ac_report_0", R.layout.ac_report);
            LayoutTagIds.idsByTag.put("layout/ac_report_search_0", R.layout.ac_report_search);
            LayoutTagIds.idsByTag.put("layout/ac_routing_0", R.layout.ac_routing);
            LayoutTagIds.idsByTag.put("layout/ac_second_password_0", R.layout.ac_second_password);
            LayoutTagIds.idsByTag.put("layout/ac_transfer_0", R.layout.ac_transfer);
            LayoutTagIds.idsByTag.put("layout/ac_transfer_record_0", R.layout.ac_transfer_record);
            LayoutTagIds.idsByTag.put("layout/ac_wallet_0", R.layout.ac_wallet);
            LayoutTagIds.idsByTag.put("layout/activity_invitation_code_0", R.layout.activity_invitation_code);
            LayoutTagIds.idsByTag.put("layout/dia_policy_0", R.layout.dia_policy);
            LayoutTagIds.idsByTag.put("layout/fr_dynamic_0", R.layout.fr_dynamic);
            LayoutTagIds.idsByTag.put("layout/fr_index_0", R.layout.fr_index);
            LayoutTagIds.idsByTag.put("layout/fr_me_0", R.layout.fr_me);
            LayoutTagIds.idsByTag.put("layout/fr_message_0", R.layout.fr_message);
            LayoutTagIds.idsByTag.put("layout/fr_message_page_0", R.layout.fr_message_page);
            LayoutTagIds.idsByTag.put("layout/fr_party_0", R.layout.fr_party);
            LayoutTagIds.idsByTag.put("layout/fr_pub_0", R.layout.fr_pub);
            LayoutTagIds.idsByTag.put("layout/fr_recreation_0", R.layout.fr_recreation);
            LayoutTagIds.idsByTag.put("layout/fr_voice_0", R.layout.fr_voice);
            LayoutTagIds.idsByTag.put("layout/index_flash_0", R.layout.index_flash);
            LayoutTagIds.idsByTag.put("layout/index_navigation_bar_0", R.layout.index_navigation_bar);
            LayoutTagIds.idsByTag.put("layout/index_navigation_room_bar_0", R.layout.index_navigation_room_bar);
            LayoutTagIds.idsByTag.put("layout/index_top_line_0", R.layout.index_top_line);
            LayoutTagIds.idsByTag.put("layout/it_report_photo_0", R.layout.it_report_photo);
            LayoutTagIds.idsByTag.put("layout/it_report_reason_0", R.layout.it_report_reason);
            LayoutTagIds.idsByTag.put("layout/it_room_0", R.layout.it_room);
            LayoutTagIds.idsByTag.put("layout/it_room_grid_0", R.layout.it_room_grid);
            LayoutTagIds.idsByTag.put("layout/it_room_voice_0", R.layout.it_room_voice);
            LayoutTagIds.idsByTag.put("layout/it_transfer_record_0", R.layout.it_transfer_record);
            LayoutTagIds.idsByTag.put("layout/it_voice_0", R.layout.it_voice);
            LayoutTagIds.idsByTag.put("layout/item_home_recommend_room_0", R.layout.item_home_recommend_room);
            LayoutTagIds.idsByTag.put("layout/item_transfer_user_0", R.layout.item_transfer_user);
            LayoutTagIds.idsByTag.put("layout/room_dialog_top_msg_0", R.layout.room_dialog_top_msg);
            LayoutTagIds.idsByTag.put("layout/room_dialog_top_msg_rule_0", R.layout.room_dialog_top_msg_rule);
            // The last key belongs to local number 39 and case 38.
            LayoutTagIds.idsByTag.put("layout/room_grab_head_view_0", R.layout.room_grab_head_view);
        }
    }
}
