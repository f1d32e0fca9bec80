/*
 * A Robolectric test for the new-address screen. fill enters a name, a mobile, the area picker's
 * first choice and a street. The test checks that an empty name and a short mobile are each
 * refused with a toast, that the screen stays open and starts nothing, and that the server still
 * lists two addresses.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.Shop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddAddressActivityTest {
    /**
     * Each test starts signed in through Shop.login.
     */
    @Before
    public void setUp() throws Exception {
        Shop.login();
    }

    /** A new-address screen with the name, mobile, the picker's first area and a street. */
    static AddAddressActivity fill(AddAddressActivity a, String name, String mobile) {
        ((EditText) a.findViewById(R.id.add_addr_name)).setText(name);
        ((EditText) a.findViewById(R.id.add_addr_phone)).setText(mobile);
        a.findViewById(R.id.add_addr_select_area).performClick();
        // Idling lets the area picker dialog appear before its positive button is read.
        Shop.idle();
        // The positive button accepts the picker's preselected, first area.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shop.idle();
        ((EditText) a.findViewById(R.id.add_addr_detail)).setText("人民路1号");
        return a;
    }

    @Test
    public void anEmptyNameOrABadMobileIsRefused() throws Exception {
        AddAddressActivity a = fill(Shop.open(AddAddressActivity.class, null), "", "13900000009");
        a.findViewById(R.id.add_addr_submit_addr).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.add_addr_name)).setText("王五");
        ((EditText) a.findViewById(R.id.add_addr_phone)).setText("1390000");
        a.findViewById(R.id.add_addr_submit_addr).performClick();
        // A seven-digit mobile is refused with the format toast.
        assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());
        Shop.idle();
        assertFalse(a.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Counts "addr_id" occurrences: text with two of them splits into 3 parts, giving 2, so
        // neither refused submit added an address.
        assertEquals(2, Shop.server("/users/receive-addresses").split("addr_id").length - 1);
    }
}
