/*
 * Network diagnosis screen that shows the connection type, device IP, DNS server and carrier, the
 * resolved addresses of two site hosts, and ping times to those and several other hosts. initView
 * fills the static fields, then starts three independent flows: a thread that resolves two host
 * names and pings them along with five fixed hosts, and two HTTP lookups that each display an
 * address and ping it. onResume fills IP, DNS and carrier from the DHCP snapshot taken in initView
 * and pings two public sites on another thread. Every blocking lookup or ping runs off the UI
 * thread and posts its results back with runOnUiThread.
 */
package com.torvenia.eric.main.mine.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.torvenia.eric.common.constant.ServerUrls;
import com.torvenia.eric.R;
import com.torvenia.eric.common.entity.PingNetEntity;
import com.torvenia.eric.main.base.activity.BaseActivity;
import com.torvenia.eric.main.base.listener.NoDoubleClickListener;
import com.torvenia.eric.main.menu.LiveChatH5Activity;
import com.torvenia.eric.utils.PingNetUtils;
import com.torvenia.eric.utils.StatusBar.StatusBarUtil;
import com.torvenia.eric.utils.token.H5URLUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WifiStatusActivity extends BaseActivity {
  /**
   * Captured once in initView. onResume reads dhcpInfo, so initView must have run before the first
   * resume, and the IP and DNS shown are not refreshed later.
   */
  private WifiManager wifiManager;
  private DhcpInfo dhcpInfo;
  private WifiInfo wifiInfo;
  @BindView(com.torvenia.esports.R.id.tvTitle)
  TextView toolbarMiddleTitle;
  @BindView(R.id.image_tv_content)
  TextView pingImageResult;
  @BindView(R.id.thumb_content)
  TextView pingThumbResult;
  @BindView(R.id.static_content)
  TextView pingStaticResult;
  @BindView(R.id.resource_content)
  TextView pingResourceResult;
  @BindView(R.id.vpgcdn_content)
  TextView pingVpCdgResult;
  @BindView(R.id.textView157)
  TextView pingPcTorveNiaDnsResult;
  @BindView(R.id.textView178)
  TextView pingMTorveNiaDnsResult;
  @BindView(R.id.textView160)
  TextView pingPcTorveNiaDnspodResult;
  @BindView(R.id.textView180)
  TextView pingMTorveNiaDnspodResult;
  @BindView(R.id.textView156)
  TextView pingPcTorveNiaDnsTitle;
  @BindView(R.id.textView177)
  TextView pingMTorveNiaDnsTitle;
  @BindView(R.id.textView159)
  TextView pingPcTorveNiaDnspodTitle;
  @BindView(R.id.textView179)
  TextView pingMTorveNiaDnspodTitle;
  @BindView(R.id.textView155)
  TextView pcTorveNiaDns;
  @BindView(R.id.textView176)
  TextView mTorveNiaDnsResult;
  @BindView(R.id.textView174)
  TextView pcTorveNiaDnspod;
  @BindView(R.id.textView91)
  TextView mTorveNiaDnspodResult;
  @BindView(R.id.textView162)
  TextView ipTv;
  @BindView(R.id.textView168)
  TextView netTypeTv;
  @BindView(R.id.textView166)
  TextView dnsSeverTv;
  @BindView(R.id.textView164)
  TextView ispTv;
  @BindView(R.id.textView170)
  TextView weiboTv;
  @BindView(R.id.textView172)
  TextView taobaoTv;
  @BindView(R.id.textView39)
  TextView helpTv;

  @Override
  protected void setupStatusBar() {
    StatusBarUtil.setColorAndFitsSystem(this, R.color.white);
  }

  @SuppressLint({"WrongConstant", "SetTextI18n"})
  @Override
  protected void initView() {
    toolbarMiddleTitle.setText(getString(R.string.net_diagnose));
    wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
    dhcpInfo = wifiManager.getDhcpInfo();
    wifiInfo = wifiManager.getConnectionInfo();

    // Computed once here, so a later network change is not reflected.
    netTypeTv.setText(getNetworkType());

    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    String linkStr = getString(R.string.vp_net_doctor_please_two);

    SpannableString spannableString = new SpannableString(linkStr);
    spannableString.setSpan(new UnderlineSpan(), 0, linkStr.length(), 0);

    // The label is the plain tip, then a space, then the link text underlined over its whole
    // length.
    String tip = getString(R.string.vp_net_doctor_please_one) + " ";
    SpannableString spannableStringTip = new SpannableString(tip);

    spannableStringBuilder.append(spannableStringTip);
    spannableStringBuilder.append(spannableString);

    helpTv.setText(spannableStringBuilder);
    // The click opens the live chat page through the listener's onNoDoubleClick hook.
    helpTv.setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View view) {
        LiveChatH5Activity.start(WifiStatusActivity.this, H5URLUtils.formatLiveChatUrl(WifiStatusActivity.this));
      }
    });
    // resolveHost blocks the calling thread until the lookup ends. It returns null when the host
    // can't be resolved, and setText then shows empty text.
    // The resolved addresses, not the host names, are pinged. The lookups and pings block, so they
    // run on a new thread.
    new Thread(() -> {
      String pcDomain = resolveHost(ServerUrls.localHost("www.site.example"));
      String mDomain = resolveHost(ServerUrls.localHost("m.site.example"));
      runOnUiThread(() -> {
        pcTorveNiaDns.setText(pcDomain);
        mTorveNiaDnsResult.setText(mDomain);
      });
      // Runs on this same background thread after the two lookups, so the seven pings wait until
      // both names have resolved.
      pingDomains(pcDomain, mDomain);
    }).start();

    // These two HTTP lookups run alongside the thread above and may finish in any order; each one
    // updates only its own views.
    queryPcDnspod("www.site.example");

    queryMobileDnspod("m.site.example");
  }

  private void pingDomains(String pcDomain, String mDomain) {
    // The seven pings run one after another on the calling thread, so the total time is the sum of
    // all of them; the results reach the views in a single UI post.
    PingNetEntity pcDomainEntity = PingNetUtils.ping(new PingNetEntity(pcDomain, 3, 5, new StringBuffer()));
    PingNetEntity mDomainEntity = PingNetUtils.ping(new PingNetEntity(mDomain, 3, 5, new StringBuffer()));
    PingNetEntity imageEntity = PingNetUtils.ping(new PingNetEntity(ServerUrls.localHost("image.site.example"), 3, 5, new StringBuffer()));
    PingNetEntity thumbDomainEntity = PingNetUtils.ping(new PingNetEntity(ServerUrls.localHost("thumb.sitecdn.example"), 3, 5, new StringBuffer()));
    PingNetEntity staticDomainEntity = PingNetUtils.ping(new PingNetEntity(ServerUrls.localHost("static.site.example"), 3, 5, new StringBuffer()));
    PingNetEntity resourceEntity = PingNetUtils.ping(new PingNetEntity(ServerUrls.localHost("resource-sec.site.example"), 3, 5, new StringBuffer()));
    PingNetEntity vpCdgEntity = PingNetUtils.ping(new PingNetEntity(ServerUrls.localHost("resource.cdn.example"), 3, 5, new StringBuffer()));
    runOnUiThread(() -> showPingResults(pcDomain, pcDomainEntity, mDomain, mDomainEntity, imageEntity, thumbDomainEntity, staticDomainEntity, resourceEntity, vpCdgEntity));
  }

  /**
   * Must run on the UI thread. Titles show the resolved address that was passed in, and results
   * show each entity's ping time.
   */
  private void showPingResults(String pcDomain, PingNetEntity pcDomainEntity,
                               String mDomain, PingNetEntity mDomainEntity,
                               PingNetEntity imageEntity,
                               PingNetEntity thumbDomainEntity,
                               PingNetEntity staticDomainEntity,
                               PingNetEntity resourceEntity,
                               PingNetEntity vpCdgEntity) {
    pingPcTorveNiaDnsTitle.setText("ping " + pcDomain);
    pingPcTorveNiaDnsResult.setText(pcDomainEntity.getPingTime());

    pingMTorveNiaDnsTitle.setText("ping " + mDomain);
    pingMTorveNiaDnsResult.setText(mDomainEntity.getPingTime());

    pingImageResult.setText(imageEntity.getPingTime());
    pingThumbResult.setText(thumbDomainEntity.getPingTime());
    pingStaticResult.setText(staticDomainEntity.getPingTime());
    pingResourceResult.setText(resourceEntity.getPingTime());
    pingVpCdgResult.setText(vpCdgEntity.getPingTime());
  }

  /**
   * The id check means that only the back view closes the screen.
   */
  @OnClick(com.torvenia.esports.R.id.ivBack)
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    if (view.getId() == com.torvenia.esports.R.id.ivBack) {
      finish();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_dev_wifi;
  }

  /**
   * Plain start with no extras; the screen reads nothing from its intent.
   */
  public static void start(Activity activity) {
    Intent intent = new Intent(activity, WifiStatusActivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Each resume rewrites these from the initView snapshot and starts a new ping thread, so
    // returning to the screen repeats the two pings.
    ipTv.setText(ipToString(dhcpInfo.ipAddress));
    dnsSeverTv.setText(ipToString(dhcpInfo.dns1));
    ispTv.setText(getCarrierName(this));
    new Thread(() -> pingWeiboAndTaobao()).start();
  }

  private void pingWeiboAndTaobao() {
    // Two pings run in sequence, then one UI post carries both results.
    PingNetEntity weiboEntity = PingNetUtils.ping(new PingNetEntity(ServerUrls.localHost("www.weibo.com"), 3, 5, new StringBuffer()));
    PingNetEntity taobaoEntity = PingNetUtils.ping(new PingNetEntity(ServerUrls.localHost("www.taobao.com"), 3, 5, new StringBuffer()));
    runOnUiThread(() -> showWeiboTaobaoResults(weiboEntity, taobaoEntity));
  }

  private void showWeiboTaobaoResults(PingNetEntity domain1, PingNetEntity domain2) {
    // Only the first result is logged, with its IP, time and success flag; both times are then
    // displayed.
    Log.i("testPing", domain1.getIp());
    Log.i("testPing", "time=" + domain1.getPingTime());
    Log.i("testPing", domain1.isResult() + "");
    weiboTv.setText(domain1.getPingTime());
    taobaoTv.setText(domain2.getPingTime());
  }

  private String ipToString(int i) {
    return (i & 0xFF) + "." +
      ((i >> 8) & 0xFF) + "." +
      ((i >> 16) & 0xFF) + "." +
      (i >> 24 & 0xFF);
  }

  /**
   * Sends an async GET whose URL is the wrapped base query with the host name appended. The return
   * value is always an empty string, and the result arrives only through the callback.
   */
  private String queryPcDnspod(String url) {
    Request request = new Request.Builder()
      .url(ServerUrls.local("http://119.29.29.29/d?ttl=1&dn=") + url)
      .build();
    createHttpClient()
      .newCall(request)
      .enqueue(new Callback() {
        // A failed request leaves the DNS and ping views as they were.
        @Override
        public void onFailure(Call call, IOException e) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onResponse(Call call, Response response) throws IOException {
          if (response.isSuccessful() && response.body() != null) {
            String result = response.body().string();
            if (result.contains(";")) {
              result = result.split(";")[0];
            }
            final String finalResult = result;
            // Views are touched only on the UI thread; the ping then leaves it again on a new
            // thread and posts its time back.
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                pcTorveNiaDnspod.setText(finalResult);
                pingPcTorveNiaDnspodTitle.setText("ping " + finalResult);
                new Thread(() -> pingHost(finalResult)).start();
              }

              private void pingHost(String domain) {
                PingNetEntity domainEntity = PingNetUtils.ping(new PingNetEntity(domain, 3, 5, new StringBuffer()));
                runOnUiThread(() -> showPingResult(domainEntity));
              }

              private void showPingResult(PingNetEntity domainEntity) {
                pingPcTorveNiaDnspodResult.setText(domainEntity.getPingTime());
              }
            });
          }
        }
      });
    return "";
  }

  /**
   * Same flow as queryPcDnspod, but it writes to the mobile host's DNS and ping views.
   */
  private String queryMobileDnspod(String url) {
    Request request = new Request.Builder()
      .url(ServerUrls.local("http://119.29.29.29/d?ttl=1&dn=") + url)
      .build();
    createHttpClient()
      .newCall(request)
      .enqueue(new Callback() {
        @Override
        public void onFailure(Call call, IOException e) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onResponse(Call call, Response response) throws IOException {
          // A non-successful response or a missing body is ignored, and the views keep their text.
          if (response.isSuccessful() && response.body() != null) {
            String result = response.body().string();
            if (result.contains(";")) {
              result = result.split(";")[0];
            }
            final String finalResult = result;
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                mTorveNiaDnspodResult.setText(finalResult);
                pingMTorveNiaDnspodTitle.setText("ping " + finalResult);
                new Thread(() -> pingHost(finalResult)).start();
              }

              private void pingHost(String domain) {
                PingNetEntity domainEntity = PingNetUtils.ping(new PingNetEntity(domain, 3, 5, new StringBuffer()));
                runOnUiThread(() -> showPingResult(domainEntity));
              }

              private void showPingResult(PingNetEntity domainEntity) {
                pingMTorveNiaDnspodResult.setText(domainEntity.getPingTime());
              }
            });
          }
        }
      });
    return "";
  }

  /**
   * A new client per call, so the two queries don't share one.
   */
  private OkHttpClient createHttpClient() {
    return new OkHttpClient();
  }

  /**
   * Returns "WIFI", "2G", "3G", "4G" or, for an unlisted mobile subtype, its subtype name. It
   * returns an empty string when no network is connected or for any other network type.
   */
  private String getNetworkType() {
    ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    String strNetworkType = "";

    // info is null when no network is active, and a network that isn't connected also yields the
    // empty string.
    if (info != null && info.isConnected()) {
      if (info.getType() == ConnectivityManager.TYPE_WIFI) {
        strNetworkType = "WIFI";
      } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
        String _strSubTypeName = info.getSubtypeName();

        // Example: subtype LTE gives "4G", and an unlisted subtype named "WCDMA" falls to default
        // and gives "3G".
        switch (info.getSubtype()) {
          // 0x00000001 GPRS
          case TelephonyManager.NETWORK_TYPE_GPRS:
            // 0x00000002 EDGE
          case TelephonyManager.NETWORK_TYPE_EDGE:
            // 0x00000004 CDMA
          case TelephonyManager.NETWORK_TYPE_CDMA:
            // 0x00000007 1xRTT
          case TelephonyManager.NETWORK_TYPE_1xRTT:
            // 0x0000000b IDEN
          case TelephonyManager.NETWORK_TYPE_IDEN:
            strNetworkType = "2G";
            break;

          // 0x00000003 UMTS
          case TelephonyManager.NETWORK_TYPE_UMTS:
            // 0x00000005 EVDO_0
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
            // 0x00000006 EVDO_A
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
            // 0x00000008 HSDPA
          case TelephonyManager.NETWORK_TYPE_HSDPA:
            // 0x00000009 HSUPA
          case TelephonyManager.NETWORK_TYPE_HSUPA:
            // 0x0000000a HSPA
          case TelephonyManager.NETWORK_TYPE_HSPA:
            // 0x0000000c EVDO_B
          case TelephonyManager.NETWORK_TYPE_EVDO_B:
            // 0x0000000e EHRPD
          case TelephonyManager.NETWORK_TYPE_EHRPD:
            //0x0000000f HSPAP
          case 15:
            strNetworkType = "3G";
            break;

          // 0x0000000d LTE
          case TelephonyManager.NETWORK_TYPE_LTE:
            strNetworkType = "4G";
            break;

          default:
            // 中国移动 联通 电信 三种3G制式
            if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
              || _strSubTypeName.equalsIgnoreCase("WCDMA")
              || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
              strNetworkType = "3G";
            } else {
              strNetworkType = _strSubTypeName;
            }
            break;
        }
      }
    }

    return strNetworkType;
  }

  /**
   * Returns the network operator name as reported; only a null name is replaced by the fixed
   * fallback message.
   */
  public static String getCarrierName(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    String operatorName = telephonyManager.getNetworkOperatorName();
    if (operatorName != null) {
      return operatorName;
    }
    return "没有获取到sim卡信息";
  }

  /**
   * Creates a new cached pool on every call and submits the lookup to it, then waits on get. An
   * interrupt or a failed task prints the stack trace before the null return.
   */
  public static String resolveHost(String domain) {
    FutureTask<String> task = new FutureTask<String>(new HostLookupTask(domain));
    ExecutorService executor = Executors.newCachedThreadPool();
    executor.submit(task);
    try {
      return task.get();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Callable wrapper that resolves one host name to its textual IP address.
   */
  static class HostLookupTask implements Callable<String> {
    String host;

    /**
     * Any exception thrown by lookupHostAddress surfaces from task.get as an ExecutionException.
     */
    public String call() throws Exception {
      return lookupHostAddress();
    }

    public HostLookupTask(String hostName) {
      this.host = hostName;
    }

    /**
     * Returns the address from InetAddress.getByName as text; an unknown host prints the trace and
     * returns null instead of throwing.
     */
    public String lookupHostAddress() throws Exception {
      String hostAddress = null;
      try {
        InetAddress inetAddress = InetAddress.getByName(host);
        hostAddress = inetAddress.getHostAddress();
      } catch (UnknownHostException e) {
        e.printStackTrace();
      }
      return hostAddress;
    }
  }
}
