/*
 * Wraps a Play Billing client for one-time in-app products and reports every result through a
 * BillingClientCallback. Setup builds the client and starts the connection, and
 * onBillingSetupFinished records whether it succeeded. Two in-flight flags, one for product-detail
 * queries and one for the purchase flow, make the request methods refuse new work while either is
 * pending. RequestPurchase without cached details first queries them, and onProductDetailsResponse
 * resumes the purchase. Purchases from onPurchasesUpdated and from purchase queries both pass
 * through ConsumePurchase, which checks the signature against the stored RSA key, asks the
 * callback how to finish each product, and then consumes or acknowledges asynchronously through
 * the two inner listener classes.
 */
package com.valdalin.merce_saga2eng;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;
import android.util.Base64;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The instance registers itself as the client's listener for all five interfaces, so every
 * asynchronous result lands in the methods below.
 */
public class BillingClientService implements BillingClientStateListener,
        PurchasesResponseListener,
        PurchasesUpdatedListener,
        PurchaseHistoryResponseListener,
        ProductDetailsResponseListener {

    /**
     * Created in Setup and set back to null in Dispose.
     */
    private BillingClient mBillingClient = null;

    /**
     * True from Setup until onBillingSetupFinished or onBillingServiceDisconnected runs; while it
     * is true, a second Setup is refused.
     */
    private boolean mIsSetupProcessing = false;
    private boolean mIsSetupSuccess = false;
    private Activity mContentActivity = null;
    private BillingClientCallback mBillingCallback = null;
    /**
     * Cache keyed by product ID. It is created on the first successful details response, and later
     * responses overwrite entries with the same ID.
     */
    private Map<String, ProductDetails> mProductDetailList = null;
    private boolean mIsRequestProductDetails = false;
    /**
     * Product ID whose purchase is waiting for a details query; onProductDetailsResponse consumes
     * it.
     */
    private String mRequestProductDetailsAfterPurchase = null;
    /**
     * Set just before launchBillingFlow and cleared in onPurchasesUpdated or Dispose; while it is
     * true, the request methods refuse.
     */
    private boolean mIsRequestPurchase = false;

    /**
     * Null when the key string fails to decode; in that case every signature check fails.
     */
    private PublicKey mPurchasePublicKey = null;

    //定義しているエラーコード
    public static final int PURCHASE_ERROR_VERIFY_FAILED = -1; //支払い情報の検証に失敗しました。
    /**
     * Sent by RestorePurchase and RequestPurchase when CheckNetworkConnect fails, through the same
     * onBillingClientPurchaseFailed channel that carries library response codes.
     */
    public static final int PURCHASE_ERROR_NETWORK_FAILED = -2; //ネットワーク接続に失敗しました。

    /**
     * 課金システムを有効にする
     *
     * @param contentActivity 課金可能にする Activity
     * @param purchasePublicKey Google Play の対応する Public-key エンコードされる
     * @param billingCallback インターフェース
     * @return 課金システムを正常に有効にするかどうか
     */
    public boolean Setup(Activity contentActivity, String purchasePublicKey, BillingClientCallback billingCallback) {
        //正在初始化当中，或者已经初始化成功了，返回失败。
        if (mIsSetupProcessing || IsSetupSuccess()) {
            // After onBillingServiceDisconnected both flags are false, so Setup can be called
            // again to reconnect.
            return false;
        }

        //Activity 和 Callback 不能为空
        if (contentActivity == null || billingCallback == null) {
            return false;
        }

        // The processing flag is raised before startConnection so that overlapping Setup calls are
        // refused until the connection result arrives.
        mIsSetupProcessing = true;
        mIsSetupSuccess = false;
        // The key is decoded once here and reused by every IsVerifyPurchase call; it may be null.
        mPurchasePublicKey = GeneratePublicKey(purchasePublicKey);

        mContentActivity = contentActivity;
        mBillingCallback = billingCallback;

        //构建 BillingClient 对象
        mBillingClient = BillingClient.newBuilder(contentActivity)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()) //启动将延期的付款
                .build();

        //启动连接
        mBillingClient.startConnection(this);
        // True only means the connection was started; whether it succeeded arrives later through
        // onBillingClientSetupFinish.
        return true;
    }

    /**
     * 課金システムが正常に有効にされたかどうか
     *
     * @return 課金システムが正常に有効にされたかどうか
     */
    public boolean IsSetupSuccess() {
        return mIsSetupSuccess;
    }

    /**
     * 製品情報を取得し、要求が返された後、 Map で保存する。
     * これでGoogle Play ConsoleにおいてインプリされたInApp製品情報の取得です
     * テストを行う場合、 テストでの購入として、適切な Google Play アカウントでログインする必要がある
     *
     * @param productList 取得する製品 ID リスト
     * @return 成功的请求，或者失败的请求
     */
    public boolean RequestProductDetails(List<QueryProductDetailsParams.Product> productList) {
        //冲值系统还没有初始化成功
        if (!IsSetupSuccess()) {
            return false;
        }

        //上次的请求还没有完成
        if (!IsFinishRequestProductDetails()) {
            return false;
        }

        //跟Google服务器君对话了……
        if (!IsFinishRequestPurchase()) {
            return false;
        }

        // The product list is passed to the builder unchanged; each product needs an ID and a
        // product type, as RequestPurchase shows.
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        // The result arrives in onProductDetailsResponse, which clears the flag set on the next
        // line.
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, this);

        // Until onProductDetailsResponse or Dispose clears this flag, RequestProductDetails,
        // RequestPurchase, RestorePurchase and RequestPurchaseHistory all return false.
        mIsRequestProductDetails = true;
        return true;

    }

    /**
     * リクエスト製品の詳細情報が完了しているかどうかを返す
     *
     * @return リクエスト製品の詳細情報が完了しているかどうか
     */
    public boolean IsFinishRequestProductDetails() {
        return !mIsRequestProductDetails;
    }

    /**
     * 製品情報を取得する
     *
     * @param productID 製品情報を取得する製品 ID
     * @return 要求した製品 ID に対応する製品情報。見つからない場合は null
     */
    public ProductDetails GetProductDetails(String productID) {
        // Null until the first details response that is OK and non-empty.
        if (mProductDetailList == null) {
            return null;
        }

        return mProductDetailList.get(productID);
    }

    /**
     * 支払い済みの購入を復元する。
     * 結果は BillingClientCallback に通知されます。
     *
     * @param transactionID 支払う済み商品の ID を復元する
     */
    public boolean RestorePurchase(String transactionID) {
        // The transactionID argument is not read; the query always covers all INAPP purchases.
        if (!IsSetupSuccess() || !IsFinishRequestProductDetails() || !IsFinishRequestPurchase()) {
            return false;
        }

        // When offline, the network failure is reported and then the restore is finished with
        // false, so a caller waiting for the restore result still gets one.
        if (!CheckNetworkConnect()) {
            if (mBillingCallback != null) {
                //通知错误码
                mBillingCallback.onBillingClientPurchaseFailed(PURCHASE_ERROR_NETWORK_FAILED);
                //复元结束
                mBillingCallback.onBillingClientRestoreFinish(false);
            }
            return false;
        }

        QueryPurchasesParams queryPurchasesParams =
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();

        // Results go to onQueryPurchasesResponse, which runs ConsumePurchase with isRestore true
        // and then calls onBillingClientRestoreFinish.
        mBillingClient.queryPurchasesAsync(queryPurchasesParams, this);

        return true;
    }


    /**
     * 支払い履歴を復元する。
     * 結果は BillingClientCallback に通知されます。
     */
    public boolean RequestPurchaseHistory() {
        //【注意】
        //Google Verify的处理为异步处理
        //所以在刚执行完InApp支付的时候，有可能在其他的模块处理完照理说支付成功的消息之前，有可能再次请求这个接口来复元数据。
        //这样会导致一个商品的重复发放。。。
        //在这个代码里，强制在InApp的请求购入，查询数据正常结束后才允许进行下一步处理，来尽量确保不重复发放。

        if (!IsSetupSuccess() || !IsFinishRequestProductDetails() || !IsFinishRequestPurchase()) {
            // Unlike RestorePurchase, this method makes no network pre-check.
            return false;
        }

        QueryPurchasesParams queryPurchasesParams =
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();

        // Sends the same INAPP purchases query as RestorePurchase, so results arrive in
        // onQueryPurchasesResponse and end with onBillingClientRestoreFinish, not in
        // onPurchaseHistoryResponse.
        mBillingClient.queryPurchasesAsync(queryPurchasesParams, this);
        return true;
    }

    /**
     * アプリ内購入を開始する。
     * これにより、ダイアログが開き、支払いを開始できます。
     * お支払い完了後、 BillingClientCallback に通知されます。
     *
     * @param productID 購入するアプリ内課金 ID
     * @return 課金開始成功
     */
    public boolean RequestPurchase(String productID) {
        //冲值系统还没有初始化成功
        if (!IsSetupSuccess()) {
            return false;
        }

        //上次的请求还没有完成
        if (!IsFinishRequestProductDetails()) {
            return false;
        }

        //跟Google服务器君对话了……
        if (!IsFinishRequestPurchase()) {
            return false;
        }

        //在是不是联网状态？
        if (!CheckNetworkConnect()) {
            if (mBillingCallback != null) {
                //如果没有连上网。返回网络连接错误。
                mBillingCallback.onBillingClientPurchaseFailed(PURCHASE_ERROR_NETWORK_FAILED);
            }
            return false;
        }

        //如果并没有启动更新产品信息
        ProductDetails productDetails = GetProductDetails(productID);
        if (productDetails == null) {
            //重新请求一下
            List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productID)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build());
            // The guards above already passed, so this query is sent and sets the
            // details-in-flight flag, which blocks other requests until the response.
            RequestProductDetails(productList);
            //请求支付的ID也记录下来
            mRequestProductDetailsAfterPurchase = productID;
            // Returns true even though no billing flow has opened yet; the purchase continues from
            // onProductDetailsResponse.
            return true;
        }

        //标识从Google服务器请求数据的标识为真
        mIsRequestPurchase = true;

        //设置信息
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build());

        //启动购买
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();
        // The outcome is delivered later to onPurchasesUpdated.
        mBillingClient.launchBillingFlow(mContentActivity, billingFlowParams);
        return true;
    }

    /**
     * 向Google服务器请求数据是否结束
     *
     * @return 是否结束
     */
    public boolean IsFinishRequestPurchase() {
        return !mIsRequestPurchase;
    }

    /**
     * 公開鍵を使用して署名を確認。
     *
     * @param signedData 署名されたデータ
     * @param signature  署名
     */
    private boolean IsVerifyPurchase(String signedData, String signature) {
        //公開鍵がない、または
        //データか署名が空の場合
        if (mPurchasePublicKey == null || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            // A missing key or an empty payload or signature counts as unverified, so
            // ConsumePurchase reports PURCHASE_ERROR_VERIFY_FAILED.
            return false;
        }

        //署名を Base64 からデコードする
        byte[] encodeByte = Base64.decode(signature, Base64.DEFAULT);

        // The signature is SHA1withRSA over the bytes of the purchase JSON from String.getBytes,
        // which uses the platform default charset.
        try {
            //暗号化アルゴリズムに従ってアルゴリズムを取得
            Signature sig = Signature.getInstance("SHA1withRSA");

            //アルゴリズムの公開鍵を使用して、検証を初期化します。
            sig.initVerify(mPurchasePublicKey);

            //検証対象のデータを渡す
            sig.update(signedData.getBytes());

            //署名を検証する
            return sig.verify(encodeByte);
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            // Any of these crypto exceptions is treated as a failed verification rather than
            // passed up.
            return false;
        }
    }

    /**
     * 公開鍵を生成する。
     *
     * @param encodedPublicKey Google Play の公開鍵 Base 64 でエンコードされました。
     * @return 公開鍵
     */
    private PublicKey GeneratePublicKey(String encodedPublicKey) {
        // Expects a Base64-encoded X.509 SubjectPublicKeyInfo RSA public key.
        try {
            //Base64 でエンコードされた公開鍵をデコードする
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);

            //暗号化アルゴリズムを取得
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");

            //公開鍵を生成する
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            // On an invalid key spec, null is stored in mPurchasePublicKey and every purchase then
            // fails verification.
            return null;
        }
    }

    /**
     * サービスを終了し、Android Billing Service が使用するリソースを解放する。
     */
    public void Dispose() {
        //通信を終了するのを宣言
        mBillingClient.endConnection();
        // The connection must be ended before the reference is dropped.
        mBillingClient = null;

        //リクエスト中の状態を解除する
        mIsRequestProductDetails = false;
        // Clearing both in-flight flags reopens the request guards. mIsSetupSuccess and any
        // pending purchase ID are left as they are.
        mIsRequestPurchase = false;
    }

    /**
     * ネットワークをつなげるかどうか
     *
     * @return （網がつなげる）
     */
    boolean CheckNetworkConnect() {
        //アクティブ化されていない場合
        if (mContentActivity == null) {
            // Before Setup has stored an activity, the device is treated as offline.
            return false;
        }

        //ネットワーク情報マネージャーを取得する
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        //何も取れなかった
        if (connectivityManager == null) {
            return false;
        }

        //すぐに利用できるネットワークオブジェクトを取得する
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }

        //ネットワークの機能を取得
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            return false;
        }

        //このネットワークは、物理(まだ)インターネットに接続されています。
        if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // An internet capability alone is not enough; the next check also requires it.
            return false;
        }

        //ネットワークは検証(利用可能)にインターネットアクセスを検証されています。
        if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // VALIDATED means the system has confirmed real internet access, so a network stuck
            // behind a sign-in portal reports offline here.
            return false;
        }

        return true;
    }

    /**
     * -----------------------------------------------------------------------------------------
     * BillingClientStateListener
     * -----------------------------------------------------------------------------------------
     */
    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // サービスセットアップが完了すると、呼び出される billingResult 使用できます。
        // setup 成功時に getResponseCode () が BillingResponseCode.OK を返します。
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // Only an OK response counts as a successful setup; any other code leaves the service
            // unusable until Setup is called again.
            mIsSetupSuccess = true;
        } else {
            mIsSetupSuccess = false;
        }

        //事务设置时的结果返回
        if (mBillingCallback != null) {
            // The callback runs while mIsSetupProcessing is still true, so a Setup call made from
            // inside it returns false.
            mBillingCallback.onBillingClientSetupFinish(mIsSetupSuccess);
        }

        //结束设置中标志
        mIsSetupProcessing = false;
    }

    /**
     * The owner gets no callback here; IsSetupSuccess turning false is the only sign of the lost
     * connection.
     */
    @Override
    public void onBillingServiceDisconnected() {
        //设置失败处理
        mIsSetupSuccess = false;
        mIsSetupProcessing = false;
    }

    /**
     * -----------------------------------------------------------------------------------------
     * PurchasesUpdatedListener
     * -----------------------------------------------------------------------------------------
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

        // 検証に成功します。Google Play アプリ内課金の場合にのみ、この時無事お支払いが完了されたことを意味します。
        int responseCode = billingResult.getResponseCode();
        // OK means the flow finished with purchases. Consume and acknowledge requests are sent
        // first, and the purchase flag is cleared while their results are still pending.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            //未完了状態の購入を処理する。
            ConsumePurchase(list, false);
            mIsRequestPurchase = false;
        } else {
            //通知错误码
            if (list != null) {
                // Sends one failure per purchase in the list, so two purchases send the same code
                // twice. An empty non-null list sends none. Cancellation such as USER_CANCELED
                // also arrives here as a failure code.
                for (Purchase purchase : list) {
                    if (mBillingCallback != null) {
                        mBillingCallback.onBillingClientPurchaseFailed(responseCode);
                    }
                }
            } else {
                if (mBillingCallback != null) {
                    //通知错误码
                    mBillingCallback.onBillingClientPurchaseFailed(responseCode);
                }
            }
            //购入结束
            mIsRequestPurchase = false;
        }

    }

    /**
     * -----------------------------------------------------------------------------------------
     * PurchaseHistoryResponseListener
     * -----------------------------------------------------------------------------------------
     */
    @Override
    public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
        // The list is passed on whatever the response code is.
        if (mBillingCallback != null) {
            //购物记录结果回调
            mBillingCallback.onBillingClientPurchaseHistory(list);
        }
    }

    /**
     * -----------------------------------------------------------------------------------------
     * ConsumePurchase
     * -----------------------------------------------------------------------------------------
     */
    private void ConsumePurchase(List<Purchase> purchases, boolean isRestore) {
        // A null list leaves the loop unrun, so nothing is reported.
        if (purchases == null) {
            return;
        }

        // Find purchase not yet consumed by the user or not yet confirmed.
        for (Purchase purchase : purchases) {

            //購入済み状態の場合のみ処理する
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                // Purchases in any other state, such as pending, are skipped until a later update
                // or query delivers them as PURCHASED.
                continue;
            }

            // A purchase that fails verification gets no callback for its products and is neither
            // consumed nor acknowledged.
            if (IsVerifyPurchase(purchase.getOriginalJson(), purchase.getSignature()) == false) {
                if (mBillingCallback != null) {
                    //通知错误码
                    mBillingCallback.onBillingClientPurchaseFailed(PURCHASE_ERROR_VERIFY_FAILED);
                }
                continue;
            }

            //支払い完了
            BillingClientCallback.PurchasedResultFlow result = BillingClientCallback.PurchasedResultFlow.NONE;
            // The callback is asked once for each product in the purchase. Its answer picks the
            // finishing step, and with no callback the result stays NONE and nothing is done.
            for (String productId : purchase.getProducts()) {
                if (mBillingCallback != null) {
                    result = mBillingCallback.onBillingClientPurchased(productId, purchase.getPurchaseToken());
                }

                //回调处理成功，執行以下操作
                if (result == BillingClientCallback.PurchasedResultFlow.CONSUME) {
                    // Consumption takes the purchase token, and the result goes to an
                    // InnerConsumeResponse that remembers the product, the restore flag and the
                    // token.
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    //消耗品
                    mBillingClient.consumeAsync(consumeParams, new InnerConsumeResponse(productId, isRestore, purchase.getPurchaseToken()));
                } else if (result == BillingClientCallback.PurchasedResultFlow.ACKNOWLEDGE) {
                    // Acknowledgement is sent only once; an already-acknowledged purchase, as
                    // often seen on restore, is reported finished right away.
                    if (!purchase.isAcknowledged()) {
                        // 消耗品以外の場合
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();
                        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                                new InnerAcknowledgePurchaseResponse(productId, isRestore, purchase.getPurchaseToken()));

                    } else {
                        //如果已经处理了，直接返回请求结束
                        if (mBillingCallback != null) {
                            mBillingCallback.onBillingClientFinishAcknowledge(productId, isRestore, purchase.getPurchaseToken());
                        }
                    }
                }

            }
        }
    }

    /**
     * -----------------------------------------------------------------------------------------
     * PurchasesResponseListener
     * -----------------------------------------------------------------------------------------
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Only an OK response with a non-empty list reaches ConsumePurchase, marked as a restore.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            //未完了状態の購入を処理する。
            if (!list.isEmpty()) {
                ConsumePurchase(list, true);
            }
        } else {
            // Sends one failure per returned purchase, so an empty list sends no failure and only
            // the restore result below reports it.
            for (Purchase purchase : list) {
                if (mBillingCallback != null) {
                    //通知错误码
                    mBillingCallback.onBillingClientPurchaseFailed(billingResult.getResponseCode());
                }
            }
        }

        // Always called last, but only after the consume and acknowledge requests are sent, so
        // their finish callbacks can arrive after this one.
        if (mBillingCallback != null) {
            mBillingCallback.onBillingClientRestoreFinish(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
        }
    }

    /**
     * -----------------------------------------------------------------------------------------
     * ProductDetailsResponseListener
     * -----------------------------------------------------------------------------------------
     */
    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
        //成功した場合のみ
        int responseCode = billingResult.getResponseCode();
        // A failed or empty response leaves the cache as it was.
        if (responseCode == BillingClient.BillingResponseCode.OK && !queryProductDetailsResult.getProductDetailsList().isEmpty()) {
            if (mProductDetailList == null) {
                mProductDetailList = new HashMap<String, ProductDetails>();
            }

            //各種製品情報を格納
            for (ProductDetails details : queryProductDetailsResult.getProductDetailsList()) {
                // A later response replaces any earlier details for the same product ID.
                mProductDetailList.put(details.getProductId(), details);
            }
        }

        //请求结束
        mIsRequestProductDetails = false;

        //如果要从商品信息请求完后接着购入的话
        if (mRequestProductDetailsAfterPurchase != null) {
            // The details flag was cleared just above, so the guards in RequestPurchase pass. If
            // the product is now cached, the billing flow opens.
            RequestPurchase(mRequestProductDetailsAfterPurchase);
            // If the ID was still not cached, RequestPurchase has just sent one more details query
            // and stored the ID again; clearing it here means no purchase follows that second
            // response.
            mRequestProductDetailsAfterPurchase = null;
        }
    }

    /**
     * -----------------------------------------------------------------------------------------
     * ConsumeResponseListener
     * -----------------------------------------------------------------------------------------
     */
    private class InnerConsumeResponse implements ConsumeResponseListener {

        /**
         * Captures the product, restore flag and token so the asynchronous result can be reported
         * with them.
         */
        public InnerConsumeResponse(String productId, boolean isRestore, String purchaseToken) {
            mProduct = productId;
            mRestore = isRestore;
            mToken = purchaseToken;
        }

        /**
         * OK reports the finished consumption; any other code goes to
         * onBillingClientPurchaseFailed as the raw library value.
         */
        @Override
        public void onConsumeResponse(BillingResult billingResult, String s) {
            //消費処理が成功した場合
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
            {
                if(mBillingCallback != null)
                    mBillingCallback.onBillingClientFinishConsume(mProduct, mRestore, mToken);
            }
            else
            {
                //通知错误码
                if(mBillingCallback != null)
                    mBillingCallback.onBillingClientPurchaseFailed(billingResult.getResponseCode());
            }
        }

        /**
         * Set once in the constructor.
         */
        String mProduct;
        boolean mRestore;
        String mToken;
    }

    /**
     * -----------------------------------------------------------------------------------------
     * AcknowledgePurchaseResponseListener
     * -----------------------------------------------------------------------------------------
     */
    private class InnerAcknowledgePurchaseResponse implements AcknowledgePurchaseResponseListener {

        /**
         * Captures the product, restore flag and token for the asynchronous acknowledge result.
         */
        public InnerAcknowledgePurchaseResponse(String productId, boolean isRestore, String purchaseToken) {
            mProduct = productId;
            mRestore = isRestore;
            mToken = purchaseToken;
        }

        /**
         * OK reports the finished acknowledgement; any other code goes to
         * onBillingClientPurchaseFailed as the raw library value.
         */
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            //Acknowledge处理
            if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
            {
                if(mBillingCallback != null)
                    mBillingCallback.onBillingClientFinishAcknowledge(mProduct, mRestore, mToken);
            }
            else
            {
                //通知错误码
                if(mBillingCallback != null)
                    mBillingCallback.onBillingClientPurchaseFailed(billingResult.getResponseCode());
            }
        }

        /**
         * Set once in the constructor.
         */
        String mProduct;
        boolean mRestore;
        String mToken;
    }

}
