package com.valdalin.merce_saga2eng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

/**
 * The purchase jobs, each from the activity's start (or a save file the game wrote), tapping as a
 * player does. The billing stand-in answers unpaid and the public key stays the placeholder, so no purchase is
 * ever verified or credited here.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    /** Tap points (640x960): the base's jewel button and story-battle button, 808's buy button of pack i. */
    static final int[] JEWEL_BUTTON = {601, 148}, STORY_BATTLE = {52, 907};

    static int packY(int pack) {
        return 144 + 121 * pack;
    }

    /** The save file a game wrote: slot 0 a new game's party at stage 2, slot 1 the same party past stage 6. */
    private static byte[] baseSave;

    @After
    public void storeAnswersUnpaidAgain() {
        BillingClient.ownedPurchases.clear();
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.OK;
    }

    @Test
    public void jewelPackStartsItsProductsPurchaseWhichEndsUnpaid() {
        GameHost host = atBase(0);
        online(host.activity);
        List<String> calls = recordCallbacks(host.activity);
        host.tap(JEWEL_BUTTON[0], JEWEL_BUTTON[1]);
        assertTrue(host.runUntil(808, 100));

        host.tap(549, packY(0));
        runPurchase(host);

        String pack0 = host.renderer.rlTxt_GetText(host.app.System, 35, 0);
        assertFalse(pack0.isEmpty());
        assertEquals(0, host.app.PaymentID);
        // The flow fetched the details of pack 0's product (text 35 line 0) alone, launched it, and the store
        // ended it cancelled.
        assertNotNull(service(host).GetProductDetails(pack0));
        assertNull(service(host).GetProductDetails(host.renderer.rlTxt_GetText(host.app.System, 35, 1)));
        assertEquals(Arrays.asList("onBillingClientPurchaseFailed[" + BillingClient.BillingResponseCode.USER_CANCELED + "]"),
                calls);
        assertEquals(0, host.app.MarketFlag);
        assertEquals(3L, host.app.pGame.Save.Config.JewelNum);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A pack that would take JewelNum past 16,777,215 is refused: no purchase starts. (The count is set in
        // memory only, to stand at the cap; nothing is bought or saved.)
        host.app.pGame.Save.Config.JewelNum = 16777215 - 4;
        host.tap(549, packY(0));
        host.frames(3);
        assertEquals(0, host.app.pSeq.Juwel_Seq);
        assertEquals(0, host.app.MarketFlag);
        assertEquals(1, calls.size());
        // Reaching the cap exactly is allowed.
        host.app.pGame.Save.Config.JewelNum = 16777215 - 5;
        host.tap(549, packY(0));
        runPurchase(host);
        assertEquals(2, calls.size());
        assertEquals(16777215L - 5, host.app.pGame.Save.Config.JewelNum);
        assertEquals(808, host.app.SeqNow);
    }

    @Test
    public void ownedPurchaseIsRestoredButFailsTheSignatureCheck() throws JSONException {
        GameHost host = atBase(0);
        online(host.activity);
        String pack1 = host.renderer.rlTxt_GetText(host.app.System, 35, 1);
        Purchase owned = new Purchase("{\"productId\":\"" + pack1 + "\",\"purchaseToken\":\"token-1\"}", "c2lnbmF0dXJl");
        BillingClient.ownedPurchases.add(owned);
        List<String> calls = recordCallbacks(host.activity);
        host.tap(JEWEL_BUTTON[0], JEWEL_BUTTON[1]);
        assertTrue(host.runUntil(808, 100));

        host.tap(549, packY(1));
        host.frames(2);
        AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(found.isShowing());
        assertEquals("Incomplete purchase found, the restoration process will be performed.",
                shadowOf(found).getMessage().toString());
        assertEquals("Restore", found.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, found.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(found).isCancelable());
        assertEquals(3, host.app.MarketFlag);

        found.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.frames(2);
        AlertDialog completed = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(completed != found && completed.isShowing());
        assertEquals("Restore completed.", shadowOf(completed).getMessage().toString());
        // The restore query found the owned purchase; it failed the signature check, so it was neither
        // consumed nor credited.
        assertEquals(Arrays.asList(
                "onBillingClientPurchaseFailed[" + BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED + "]",
                "onBillingClientPurchaseFailed[" + BillingClientService.PURCHASE_ERROR_VERIFY_FAILED + "]",
                "onBillingClientRestoreFinish[true]"), calls);
        assertTrue(BillingClient.ownedPurchases.contains(owned));
        assertFalse(owned.isAcknowledged());
        assertNull(host.app.pGame.Save.Config.JewelToken);
        assertEquals(3L, host.app.pGame.Save.Config.JewelNum);

        completed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.frames(4);
        assertFalse(completed.isShowing());
        assertEquals(0, host.app.MarketFlag);
        assertEquals(0, host.app.pSeq.Juwel_Seq);
        assertEquals(3L, host.app.pGame.Save.Config.JewelNum);
    }

    @Test
    public void billingUnavailableShowsTheNotSupportedDialog() {
        BillingClient.setupResponseCode = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE;
        GameHost host = atTitle();
        host.tap(304, 790);
        host.frames(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.frames(2);

        AlertDialog notSupported = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notSupported.isShowing());
        assertEquals(text(host, 251), shadowOf(notSupported).getTitle().toString());
        assertEquals(text(host, 252), shadowOf(notSupported).getMessage().toString());
        assertEquals(text(host, 253), notSupported.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(text(host, 252).isEmpty());
        assertEquals(6, host.app.MarketFlag);
        assertNull(service(host).GetProductDetails(host.renderer.rlTxt_GetText(host.app.System, 35, 5)));

        notSupported.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.frame();
        assertEquals(0, host.app.MarketFlag);
        assertTrue(host.runUntil(303, 20));
        assertEquals(1, host.app.pGame.Save.Config.PaymentFlag);
    }

    @Test
    public void fullGameNoticeFromTheTitleShowsItsDialogAndNoReturns() {
        GameHost host = atTitle();
        host.tap(304, 790);
        assertEquals(809, host.app.SeqNow);
        host.frames(2);

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(text(host, 266), shadowOf(notice).getTitle().toString());
        assertEquals(text(host, 267) + "\n" + text(host, 268), shadowOf(notice).getMessage().toString());
        assertEquals(text(host, 269), notice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals(text(host, 270), notice.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(6, host.app.MarketFlag);

        notice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.frame();
        assertEquals(0, host.app.MarketFlag);
        assertTrue(host.runUntil(303, 20));
        assertNull(service(host).GetProductDetails(host.renderer.rlTxt_GetText(host.app.System, 35, 5)));
        assertEquals(1, host.app.pGame.Save.Config.PaymentFlag);
    }

    @Test
    public void fullGameNoticeFromTheBaseYesBuysProductFiveUnpaid() {
        GameHost host = atBase(1);
        online(host.activity);
        List<String> calls = recordCallbacks(host.activity);
        host.tap(STORY_BATTLE[0], STORY_BATTLE[1]);
        assertEquals(809, host.app.SeqNow);
        host.frames(2);

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(host, 266), shadowOf(notice).getTitle().toString());
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        List<Integer> marketFlags = new ArrayList<>();
        for (int i = 0; i < 20 && host.app.SeqNow == 809; i++) {
            host.frame();
            marketFlags.add(host.app.MarketFlag);
        }

        assertEquals(5, host.app.PaymentID);
        assertNotNull(service(host).GetProductDetails(host.renderer.rlTxt_GetText(host.app.System, 35, 5)));
        assertTrue(marketFlags.contains(3));
        assertEquals(Arrays.asList("onBillingClientPurchaseFailed[" + BillingClient.BillingResponseCode.USER_CANCELED + "]"),
                calls);
        assertTrue(host.runUntil(402, 20));
        assertEquals(0, host.app.MarketFlag);
        assertEquals(1, host.app.pGame.Save.Config.PaymentFlag);
        assertFalse(host.seqs.contains(501));
    }

    // ------------------------------------------------------------------------------------------ starts

    static String text(GameHost host, int line) {
        return host.renderer.rlTxt_GetText(host.app.System, 0, line);
    }

    /** From a running start to the title menu taking taps: the logos are tapped away, then the menu is opened. */
    static void toTitle(GameHost host) {
        host.toTitle();
        host.tap(320, 300);
    }

    /** The activity's start with no save file, at the title menu. */
    static GameHost atTitle() {
        GameHost host = GameHost.start();
        toTitle(host);
        return host;
    }

    /**
     * A start from the save file a game wrote, at the title menu. The first call plays a start to the title,
     * makes a new game there with the game's own code and writes it with the game's own save code: slot 0 with
     * the next story stage 2 (which opens with no event), slot 1 past the trial's last stage (StageStory 7).
     */
    static GameHost titleWithSave() {
        try {
            if (baseSave == null) {
                GameHost writer = atTitle();
                MainRenderer renderer = writer.renderer;
                MAIN_STRUCT app = writer.app;
                renderer.Seq_GemeInit(app);
                renderer.MForce_RegistChara(app);
                renderer.MBattle_InitCharaBattleData(app);
                app.pGame.StageStory = 2;
                renderer.MSaveLoad_SetSlotData(app, 0);
                app.pGame.StageStory = 7;
                renderer.MSaveLoad_SetSlotData(app, 1);
                assertTrue(renderer._Save_Process(app));
                writer.controller.pause().stop().destroy();
                baseSave = Files.readAllBytes(GameHost.SAVE.toPath());
            }
            Files.write(GameHost.SAVE.toPath(), baseSave);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        GameHost host = new GameHost(false);
        toTitle(host);
        return host;
    }

    /** From the title: Continue, load the slot; the host stands at the base (402). */
    static GameHost continueSlot(GameHost host, int slot) {
        host.tap(320, 520);                      // Continue (highlighted when a save exists)
        assertTrue("load screen", host.runUntil(701, 100));
        host.tap(320, 155 + 118 * slot);        // select the slot, then decide
        host.tap(320, 155 + 118 * slot);
        host.tap(431, 541);                      // Yes
        assertTrue("base", host.runUntil(402, 300));
        return host;
    }

    static GameHost atBase(int slot) {
        return continueSlot(titleWithSave(), slot);
    }

    /** The phone online (Robolectric's network is offline by default). */
    static void online(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    static BillingClientService service(GameHost host) {
        return ReflectionHelpers.getField(host.activity, "mBillingClient");
    }

    /**
     * Records each call BillingClientService makes to the activity's callback ("name[args]") and hands every
     * call on to it unchanged.
     */
    static List<String> recordCallbacks(MerceSaga2EngActivity activity) {
        BillingClientService service = ReflectionHelpers.getField(activity, "mBillingClient");
        BillingClientCallback callback = ReflectionHelpers.getField(service, "mBillingCallback");
        List<String> calls = new ArrayList<>();
        Object recorder = Proxy.newProxyInstance(BillingClientCallback.class.getClassLoader(),
                new Class<?>[] {BillingClientCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    try {
                        return method.invoke(callback, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        ReflectionHelpers.setField(service, "mBillingCallback", recorder);
        return calls;
    }

    /** Frames until 808's purchase handshake is back at rest. */
    static void runPurchase(GameHost host) {
        for (int i = 0; i < 20 && host.app.pSeq.Juwel_Seq != 0; i++) {
            host.frame();
        }
        assertEquals(0, host.app.pSeq.Juwel_Seq);
    }
}
