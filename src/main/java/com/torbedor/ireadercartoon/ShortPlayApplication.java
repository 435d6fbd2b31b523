/*
 * Sets up the app process. The static block installs default pull-to-refresh styling.
 * attachBaseContext brings up the plugin framework, the router, the shared context, the
 * main-thread handler and the static app info before any component runs. onCreate then initializes
 * logging, preferences, key-value storage, paths, networking and login/platform config in a fixed
 * order, and gates the consent-dependent initializers on NetwarnConfirm checks. Other code reaches
 * the shared state (instance, mainHandler, mainThread) through getInstance, getMainHandler and
 * runOnMainThread.
 */
package com.torbedor.ireadercartoon;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.bytedance.volc.voddemo.VodDemoApi;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.base.IPC;
import com.torbedor.app.CoreContext;
import com.torbedor.base.APP;
import com.torbedor.base.BuildConfig;
import com.torbedor.network.URL;
import com.torbedor.readBasics.net.network.NetworkClient;
import com.torbedor.router.annotation.Modules;
import com.torbedor.router.api.Router;
import com.torbedor.shortplay.login.open.ZYLoginUtil;
import com.torbedor.ui.smartrefresh.SmartRefreshLayout;
import com.torbedor.ui.smartrefresh.api.RefreshFooter;
import com.torbedor.ui.smartrefresh.api.RefreshLayout;
import com.torbedor.ui.smartrefresh.footer.common.CommonRefreshFooter;
import com.torbedor.ui.smartrefresh.header.material.MaterialHeader;
import com.torbedor.ui.smartrefresh.listener.DefaultRefreshFooterCreator;
import com.torbedor.utils.APPUtil;
import com.torbedor.utils.AppLifecycleManager;
import com.torbedor.utils.ContextUtils;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.LOG;
import com.torbedor.utils.NetwarnConfirm;
import com.torbedor.utils.PATH;
import com.torbedor.utils.ZYConfig;
import com.torbedor.utils.ZYPlatformUtil;
import com.torbedor.utils.db.SPHelper;
import com.torbedor.utils.db.SPHelperTemp;
import com.torbedor.utils.event.SensorDataManager;
import com.torbedor.utils.mmkv.KVStorage;

import persistentinit.PersistentProcessInitializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

import privacyinit.PrivacyAgreedInitializer;

@com.torbedor.router.annotation.Module("shuangduFree")
@Modules({"shuangduFree", "base"})
public class ShortPlayApplication extends MultiDexApplication {
    public static final String TAG = "IReaderApplication";
    public static String packageName = "com.syhzx.shuangduFree";
    // Passed to both ZYLoginUtil.init and ZYPlatformUtil.initConfig in onCreate, so changing it
    // switches both together.
    public ZYConfig config = ZYConfig.RELEASE;
    // Created in attachBaseContext and handed to APP, HandlerUtil and APPUtil. It is null before
    // attachBaseContext runs.
    public Handler mainHandler;
    // Stays null until near the end of onCreate. Until then runOnMainThread posts every runnable,
    // even from the main thread, because no thread equals null.
    public Thread mainThread;
    // Assigned in attachBaseContext, so getInstance returns null for anything that runs before
    // that.
    public static ShortPlayApplication instance;

    // These values feed VodDemoApi.initVodSDK. Note that the call passes the SDK version before
    // the region, which is a different order from the declarations here.
    public static final String vodAppId = "YOUR_VOD_APP_ID";
    public static final String vodAppName = "zydemo";
    public static final String vodAppKey = "zydemoandroid";
    public static final String vodRegion = "china";
    public static final String vodSdkVersion = "1.0.0";
    public static final String vodLicensePath = "assets:///license2/l-105270-ch-vod-a-519789.lic";


    static {
        // 动态刷新样式
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            //开启自动加载更多
            layout.setEnableAutoLoadMore(true);
            //是否开启越界拖动
            layout.setEnableOverScrollDrag(false);
            //是否开启越界回弹
            layout.setEnableOverScrollBounce(true);
            //内容不满一页时是否可以上拉加载更多
            layout.setEnableLoadMoreWhenContentNotFull(true);
            //是否在刷新完成之后滚动内容显示新数据
            layout.setEnableScrollContentWhenRefreshed(true);
            //设置主题颜色
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            //设置上拉的最大距离，来决定加载更多弹性效果的拉伸程度
            layout.setFooterMaxDragRate(4.0f);
            layout.setFooterHeight(45.0f);
        });

        // The header creator also turns on header translation for each layout it builds a header
        // for, so that setting is applied per layout rather than in the shared initializer above.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context,layout)->{
            //下拉时内容是否跟随 Header 偏移
            layout.setEnableHeaderTranslationContent(true);
            return new MaterialHeader(context);
        });
        // A new CommonRefreshFooter is built for every refresh layout that needs a footer; layouts
        // do not share one.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new CommonRefreshFooter(context);
            }
        });
    }

    public static ShortPlayApplication getInstance(){
        return instance;
    }

    // Only writes static fields of APPUtil and PATH. It runs from attachBaseContext, before
    // onCreate, so the IS_DEBUG read by LOG.init and NetworkClient.init is the false value set
    // here.
    private void initAppInfo(){
        APPUtil.APPLICATION_ID = "com.torbedor.app.shortplay.yikan";
        APPUtil.PLGUIN_API_VERSION = BuildConfig.PLGUIN_API_VERSION;
        APPUtil.VERSION_CODE = 1;
        APPUtil.VERSION_NAME = "1.0.0";
        APPUtil.INNER_VERSION_CODE = "17721505";//内部版本号
        APPUtil.IS_DEBUG = false;
        APPUtil.IS_TOUFANG = false;
        APPUtil.VERSION_MINE=105;
        APPUtil.VERSION_BOOKSTORE=107;
        APPUtil.VERSION_BOOKSHELF=107;
        APPUtil.VERSION_READER=110;
        APPUtil.VERSION_BOOKDETAILS=104;
        APPUtil.VERSION_SEARCH=104;
        APPUtil.VERSION_FIND=101;
        APPUtil.IS_DG_CONFIG=false;
        APPUtil.CUSTOMER_ID = BuildConfig.CUSTOMER_ID;
        PATH.FOLDER_NAME = BuildConfig.FOLDER_NAME;
    }

    private void initKvStorage() {
        KVStorage.init(this);
    }

    /**
     * 记录启动 APP 事件
     */
    private void trackLaunchEvent() {
        // Sends the event with an empty properties object. It is called on every onCreate with no
        // process check.
        SensorDataManager.trackEvent("task_general_launch_app", new JSONObject());
    }

    /**
     * 通过反射处理隐藏 API 相关限制与警告
     **/
    public void bypassHiddenApiRestrictions() {
        // 反射方法-1
        try {
            // Loads the nested package class and makes its String constructor accessible. Any
            // Throwable, such as the class not existing on the running platform, is logged and
            // startup continues.
            Class clazz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor constructor = clazz.getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Throwable th) {
            LOG.e(th);
        }

        // 反射方法-2：标记隐藏 API 警告已显示
        try {
            // currentActivityThread is static, so it is invoked with a null receiver. The flag is
            // then set on the returned ActivityThread object.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object activityThreadObject = currentActivityThreadMethod.invoke(null);
            Field field = clazz.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(activityThreadObject, true);
        } catch (Throwable th) {
            LOG.e(th);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // super must run first so the base context exists before RePlugin and the router attach to
        // this application.
        super.attachBaseContext(base);
        
        // 初始化 RePlugin 插件化框架
        RePlugin.App.attachBaseContext(this, new RePluginConfig()
                .setEnabled(true)
        );
        // 初始化路由
        Router.getInstance().init(this, pluginName -> {
            // This resolver maps a plugin name to that plugin's class loader through
            // RePlugin.fetchContext. It relies on RePlugin having been attached just above.
            LOG.E("attachBaseContext", "pluginName " + pluginName);
            return RePlugin.fetchContext(pluginName).getClassLoader();
        });

        // instance is published only after plugin and router setup, and the statics below read it.
        instance = this;
        APP.setContext(instance);
        ContextUtils.init(instance);
        // Handler() with no Looper binds to the calling thread's Looper, which here is the main
        // thread.
        mainHandler = new MessageHandler();
        APP.setCurrentHandler(mainHandler);
        HandlerUtil.setCurrentHandler(mainHandler);
        initAppInfo();

        // Runs after initAppInfo. Failures inside are logged rather than thrown, so they do not
        // stop startup.
        bypassHiddenApiRestrictions();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void initVodSdk() {
        VodDemoApi.initVodSDK(this, vodAppId, vodAppName,vodAppKey,
                vodSdkVersion, vodRegion, vodLicensePath);
    }

    // Forwards every message to HandlerUtil.handleMessage; the message logic lives there.
    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            HandlerUtil.handleMessage(msg);
        }
    }

    // Runs the runnable inline on mainThread and otherwise posts it to mainHandler. It needs
    // attachBaseContext to have run, because mainHandler is dereferenced.
    public final void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() != mainThread) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化 RePlugin 插件化框架
        RePlugin.App.onCreate();

        // IPC.isPersistentProcess guards this call, so PersistentProcessInitializer.init runs only
        // in the persistent process.
        if (IPC.isPersistentProcess()) {
            // 仅在常驻进程中执行
            PersistentProcessInitializer.init(this);
        }
        CoreContext.mAppContext = this;
        // Depends on initAppInfo having run in attachBaseContext.
        LOG.init(APPUtil.IS_DEBUG);
        APPUtil.setHandler(mainHandler);

        SPHelper.getInstance().init();//初始化 SharedPreferences 单例
        SPHelperTemp.getInstance().init();//初始化 SharedPreferences 临时字段 单例

        initKvStorage();

        PATH.init();

        // The base URL is set through getInstance, after init has created the client.
        NetworkClient.init(this, APPUtil.IS_DEBUG);
        NetworkClient.getInstance().setBaseUrl(URL.URL_BASE_PHP);

        ZYLoginUtil.init(config);
        ZYPlatformUtil.initConfig(config);

        // This gate uses isClickPrivacyDialog. The VOD SDK below uses a different check,
        // isAgreePrivacyDialog.
        if (NetwarnConfirm.isClickPrivacyDialog()) {
            PrivacyAgreedInitializer.init(this);
        }

        // These flags are set only after every initializer above has returned.
        APPUtil.mCalledOnCreate = true;
        APP.mCalledOnCreate = true;
        // From here on, runOnMainThread runs main-thread calls inline.
        mainThread = Thread.currentThread();

        // 注册 App 生命周期处理工具
        AppLifecycleManager.getInstance().init(this);

        // On each return to the foreground, the launch-init event is fired, but only when a
        // visitor id exists; an empty or null id skips it.
        AppLifecycleManager.getInstance().register(new AppLifecycleManager.Callback() {
            @Override
            public void onForeground() {
                if (!TextUtils.isEmpty(ZYLoginUtil.getVisitorId())) {
                    // 回到前台时触发启动初始化事件
                    APP.launchInitAppEvent(ZYLoginUtil.getVisitorId(), false);
                }
            }

            // Intentionally left empty; nothing happens on background.
            @Override
            public void onBackground() {

            }
        });

        // 记录启动事件
        trackLaunchEvent();

        // initVodSdk is public, so it can also be called later, once consent is given.
        if(NetwarnConfirm.isAgreePrivacyDialog()){
            initVodSdk();
        }
    }
}
