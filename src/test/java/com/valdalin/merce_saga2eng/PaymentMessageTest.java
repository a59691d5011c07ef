package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The rules of the MarketFlag state machine in the activity's DrawHandler.PaymentMessage, on a started game at the
 * title, whose screen leaves MarketFlag alone. A frame of the host runs the activity's DrawHandler once, so each
 * frame is one PaymentMessage tick; a dialog's button runs in the next frame, before that frame's tick.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentMessageTest {
    static final String NO_NETWORK = "No valid network found, Operate in a location with a good network.";

    @After
    public void storeAnswersUnpaidAgain() {
        BillingClient.ownedPurchases.clear();
    }

    @Test
    public void dialogStatesShowOneDialogAndHoldUntilItsButton() {
        GameHost host = PurchaseJobsTest.atTitle();
        int shown = ShadowDialog.getShownDialogs().size();

        // 9, restore finished: one "Restore completed" dialog, 10 until its OK, then 0.
        host.app.MarketFlag = 9;
        host.frames(3);
        assertEquals(10, host.app.MarketFlag);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog completed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Restore completed.", shadowOf(completed).getMessage().toString());
        click(host, completed, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, host.app.MarketFlag);

        // 2, the full-game notice: one dialog, 6 until a button; Yes asks for the purchase, which the next tick
        // starts (3).
        host.app.MarketFlag = 2;
        host.app.pSeq.Lite_Alear = -1;
        host.frames(3);
        assertEquals(6, host.app.MarketFlag);
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(PurchaseJobsTest.text(host, 266), shadowOf(notice).getTitle().toString());
        host.app.PaymentID = 5;
        click(host, notice, AlertDialog.BUTTON_POSITIVE);
        assertEquals(3, host.app.MarketFlag);
        assertEquals(1, host.app.pSeq.Lite_Alear);
    }

    @Test
    public void buyCheckFlagIsATwoTickBarrierThatClearsMarketFlag() {
        GameHost host = PurchaseJobsTest.atTitle();

        host.app.MarketFlag = 3;
        host.app.BuyCheckFlag = 1;
        host.frame();
        assertEquals(2, host.app.BuyCheckFlag);
        assertEquals(3, host.app.MarketFlag);
        host.frame();
        assertEquals(0, host.app.BuyCheckFlag);
        assertEquals(0, host.app.MarketFlag);

        // Once the barrier is through, a purchase in flight (3) waits for its result.
        host.app.MarketFlag = 3;
        host.frames(3);
        assertEquals(3, host.app.MarketFlag);
    }

    @Test
    public void offlinePurchaseAndRestoreEndThroughTheNetworkDialog() throws JSONException {
        GameHost host = PurchaseJobsTest.atTitle();

        // A purchase asked for offline: the network dialog holds 3 until its OK, then 0.
        host.app.PaymentID = 0;
        host.app.MarketFlag = 1;
        host.frame();
        AlertDialog network = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(NO_NETWORK, shadowOf(network).getMessage().toString());
        host.frames(2);
        assertEquals(3, host.app.MarketFlag);
        click(host, network, AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, host.app.MarketFlag);

        // An owned product found online, whose restore is asked for after the network went away: the network
        // dialog again, no "Restore completed", 3 until its OK, and nothing taken from the store.
        Purchase owned = new Purchase("{\"productId\":\"" + host.renderer.rlTxt_GetText(host.app.System, 35, 0)
                + "\",\"purchaseToken\":\"token-1\"}", "c2lnbmF0dXJl");
        BillingClient.ownedPurchases.add(owned);
        PurchaseJobsTest.online(host.activity);
        host.app.MarketFlag = 1;
        host.frame();
        AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(found).getMessage().toString().startsWith("Incomplete purchase found"));
        ConnectivityManager manager = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        click(host, found, AlertDialog.BUTTON_POSITIVE);
        host.frames(2);
        AlertDialog restoreNetwork = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(found, restoreNetwork);
        assertEquals(NO_NETWORK, shadowOf(restoreNetwork).getMessage().toString());
        assertEquals(3, host.app.MarketFlag);
        click(host, restoreNetwork, AlertDialog.BUTTON_POSITIVE);
        host.frames(2);
        assertEquals(0, host.app.MarketFlag);
        assertSame(restoreNetwork, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(BillingClient.ownedPurchases.contains(owned));
        assertEquals(3L, host.app.pGame.Save.Config.JewelNum);
    }

    /** Clicks a dialog's button; the next frame runs its handler, then a tick. */
    static void click(GameHost host, AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        host.frame();
    }
}
