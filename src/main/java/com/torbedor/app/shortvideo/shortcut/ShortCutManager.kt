/*
 * Publishes four launcher shortcuts for the app and runs the matching action when one is used to
 * open the app. initShortCuts builds each ShortcutInfo through getShortcutInfo and createIntent;
 * every intent opens MainActivity with a shortcut action and the shortcut id in the
 * SHORTCUT_PARAM_TARGET extra. A stored boolean means the list is published only once until
 * clearShortcuts resets it, and teenager mode removes the list. performDispatch reads the id back
 * from the launch intent, or from its action, and doShortcutAction opens the target screen and
 * records the label in shortCutLabel. shortCutLabel and tempPushId are each read once only after
 * the account name is non-empty, and until then they keep their values.
 */
package com.torbedor.app.shortvideo.shortcut

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import com.torbedor.app.account.api.account
import com.torbedor.app.shortvideo.R
import com.torbedor.app.shortvideo.event.updateInitAppData
import com.torbedor.app.shortvideo.main.MainActivity
import com.torbedor.app.vod.scene.data.model.VideoModel
import com.torbedor.base.bean.ExternalVideoModel
import com.torbedor.eva.main.api.provider.IMainProvider
import com.torbedor.eva.main.api.provider.IMainTabProvider
import com.torbedor.shortplay.feed.api.provider.IPlayerProvider
import com.torbedor.shortplay.mine.api.provider.mine
import com.torbedor.shortplay.operation.api.IOperationCfgProvider
import com.torbedor.utils.HandlerUtil
import com.torbedor.utils.LOG
import com.torbedor.utils.db.SPHelperTemp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object ShortCutManager {
    /**长按进入清缓存 */
    const val SHORTCUT_ACTION_CLEAN_CACHE = "com.torbedor.app.shortplay.yikan.clean.cache"

    /**长按进入继续追剧 */
    const val SHORTCUT_ACTION_CONTINUE_PLAY = "com.torbedor.app.shortplay.yikan.continue.play"
    /**长按进入免费领金币 */
    const val SHORTCUT_ACTION_FREE_GET_COIN = "com.torbedor.app.shortplay.yikan.free.get.coin"
    /**长按进入投诉反馈 */
    const val SHORTCUT_ACTION_FEEDBACK = "com.torbedor.app.shortplay.yikan.feedback"

    const val SHORTCUT_ID_CLEAN_CACHE = "one_key_clean_cache"
    const val SHORTCUT_ID_CONTINUE_PLAY = "continue_play"
    const val SHORTCUT_ID_FREE_GET_COIN = "free_get_coin"
    const val SHORTCUT_ID_FEEDBACK = "complaint_feedback"


    const val SHORTCUT_NAME_CLEAN_CACHE = "一键清缓存"
    const val SHORTCUT_NAME_CONTINUE_PLAY = "继续追剧"
    const val SHORTCUT_NAME_FREE_GET_COIN = "免费领" //金币名单独拼
    const val SHORTCUT_NAME_FEEDBACK = "投诉反馈"


    const val TAG = "ShortCutManager"
    const val SP_KEY_SHORTCUT_INIT = "shortcut_init"
    const val SHORTCUT_PARAM_TARGET = "shortcut_target"



    /**
     * Each read returns the stored label, but clears it only when the account name is non-empty,
     * so reads before an account name exists return the same value again.
     */
    var shortCutLabel: String? = null //响应的快捷方式名称
        get() {
            val label = field
            if (account().name.isNotEmpty()) {
                field = null
            }
            return label
        }
    /**
     * Same read-then-clear rule as shortCutLabel: the value survives reads until the account name
     * is non-empty.
     */
    var tempPushId: String? = null//临时保存 待处理 ,处理完置空
        get() {
            val pushId = field
            if (account().name.isNotEmpty()) {
                field = null
            }
            return pushId
        }



    /**清除动态快捷方式**/
    private fun clearShortcuts(context: Context?) {
        // ShortcutManager exists only from API 25 (N_MR1), so older devices do nothing here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        val shortcutManager = context?.getSystemService(
            ShortcutManager::class.java
        )
        shortcutManager?.removeAllDynamicShortcuts()
        // Resetting the flag lets the next initShortCuts call publish the list again, for example
        // after teenager mode is turned off.
        SPHelperTemp.getInstance().setBoolean(SP_KEY_SHORTCUT_INIT, false)
    }

    /** 创建 intent**/
    private fun createIntent(context: Context,act:String,id: String,extras: Bundle?): Intent {
        val intent = Intent()
        intent.action = act
        intent.setClass(context, MainActivity::class.java)
        // Caller extras are copied first and the target id second, so a SHORTCUT_PARAM_TARGET key
        // in extras is overwritten by id.
        val bundle = Bundle()
        extras?.let {
            bundle.putAll(extras)
        }
        bundle.putString(SHORTCUT_PARAM_TARGET, id)
        intent.putExtras(bundle)
        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity instance has the activities
        // above it removed and gets the intent itself instead of a new copy being created.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_SINGLE_TOP
                or Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
        return intent
    }

    /** 创建 ShortcutInfo **/
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun getShortcutInfo(context: Context,act:String,id: String,label:String,@DrawableRes iconId:Int?,extras: Bundle?,rank:Int):ShortcutInfo? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return null
        val builder = ShortcutInfo.Builder(
            context,
            id
        )
            .setIntent(
                createIntent(
                    context,act,id, extras
                )
            )
            .setShortLabel(label)
            .setLongLabel(label)
            .setRank(rank)
        // A null iconId builds the shortcut without an icon.
        if (iconId!=null) builder.setIcon(Icon.createWithResource(context, iconId))
        return builder.build()
    }


    fun initShortCuts(context: Context?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        // Checked before the init flag, so the shortcuts are removed in teenager mode even after
        // an earlier init.
        if (IMainProvider.insOrNull()?.isInTeenagerMode()==true){
            clearShortcuts(context)
            return
        }
        // Once the flag is true this method does nothing, so label or icon changes are not
        // republished until clearShortcuts resets it.
        if (SPHelperTemp.getInstance().getBoolean(SP_KEY_SHORTCUT_INIT, false)) return
        context?:return
        LOG.D(TAG, "init")
        // Ranks 0 to 3 set the display order (continue play, free coins, feedback, clean cache);
        // the order of the list passed to the platform is separate from this.
        val shortCutContinuePlay = getShortcutInfo(context,SHORTCUT_ACTION_CONTINUE_PLAY, SHORTCUT_ID_CONTINUE_PLAY,SHORTCUT_NAME_CONTINUE_PLAY,
            R.drawable.shortcut_continue_play,null,0)

        // The label is SHORTCUT_NAME_FREE_GET_COIN followed by the vest_str_coin_name string
        // resource; doShortcutAction builds the same text for shortCutLabel.
        val shortCutFreeGetGold = getShortcutInfo(context,SHORTCUT_ACTION_FREE_GET_COIN, SHORTCUT_ID_FREE_GET_COIN,"${SHORTCUT_NAME_FREE_GET_COIN}${context.getString(R.string.vest_str_coin_name)}",
            R.drawable.shortcut_free_get_coin,null,1)


        val shortCutUserFeedBack = getShortcutInfo(context,SHORTCUT_ACTION_FEEDBACK, SHORTCUT_ID_FEEDBACK,SHORTCUT_NAME_FEEDBACK,
            R.drawable.shortcut_feedback,null,2)


        val shortCutCleanCache = getShortcutInfo(context,SHORTCUT_ACTION_CLEAN_CACHE, SHORTCUT_ID_CLEAN_CACHE,SHORTCUT_NAME_CLEAN_CACHE,
            R.drawable.shortcut_clean_cache,null,3)

        val shortcutManager =context.getSystemService(ShortcutManager::class.java)
        val shortcutList = ArrayList<ShortcutInfo?>()
        shortcutList.add(shortCutCleanCache)
        shortcutList.add(shortCutUserFeedBack)
        shortcutList.add(shortCutFreeGetGold)
        shortcutList.add(shortCutContinuePlay)
        // Assigning dynamicShortcuts replaces every dynamic shortcut the app had published before.
        shortcutManager.dynamicShortcuts = shortcutList
        SPHelperTemp.getInstance().setBoolean(SP_KEY_SHORTCUT_INIT, true)
    }

    /** 跳转剧集播放**/
    fun goEpisodesPlay(videoModel: VideoModel?)  {
        // A null model sends the user to the MainStore tab instead of playing anything.
        videoModel?.let {
            var playId = ""
            // If collectionInfo is null, playback uses an empty playId and episode 1.
            var order = 1
            videoModel.collectionInfo?.let {
                playId = it.playId ?: ""
                order = it.order
            }
            IPlayerProvider.insOrNull()?.run {
                //执行集数切换
                val bundle = Bundle()
                bundle.putString("from_scene", "shortcut")
                // Only an ExternalVideoModel carries a watch progress; any other model, or a null
                // progress, passes 0.
                bundle.putLong("feed_now_video_progress",(videoModel as? ExternalVideoModel)?.watchProgress?:0)
                goEpisodesPlay(order,playId,bundle)
            }
            //划转到推荐页
            IMainTabProvider.insOrNull()?.setCurTabIndex(IMainTabProvider.Tab.MainRecommend.index,IMainTabProvider.Tab.Main)
            IMainTabProvider.insOrNull()?.setCurTabIndex(IMainTabProvider.Tab.MainRecommendFeed.index,IMainTabProvider.Tab.MainRecommend)
        }?:kotlin.run {
            IMainTabProvider.insOrNull()?.setCurTabIndex(IMainTabProvider.Tab.MainStore.index,IMainTabProvider.Tab.Main)
        }

    }

    private fun doShortcutAction(activity: Activity,shortcutId:String){
        // An id that matches no branch does nothing here, but updateInitAppData still runs after
        // the when block.
        when(shortcutId){
                SHORTCUT_ID_CONTINUE_PLAY -> {
                    // The coroutine is launched without waiting, so the label is set before
                    // continueWatchGetLogin has finished.
                    GlobalScope.launch {
                        continueWatchGetLogin()
                    }
                    shortCutLabel = SHORTCUT_NAME_CONTINUE_PLAY
                }

                SHORTCUT_ID_FREE_GET_COIN -> {
                    mine().startWelfareWallet()
                    // performDispatch clears this flag 800 ms after the action runs.
                    IOperationCfgProvider.insOrNull()?.setShortCutFlag(true)
                    shortCutLabel = "$SHORTCUT_NAME_FREE_GET_COIN${activity.getString(R.string.vest_str_coin_name)}"
                }

                SHORTCUT_ID_CLEAN_CACHE ->{
                    GlobalScope.launch {
                        IMainProvider.insOrNull()?.showTempLoading()
                        ShortPlaySdk.externalLiveEvent("notifyCacheStart","统计视频本地化进度")
                        ObjectBox.get().clearDownloadedInfo()
                        FileHelp.clearCache()
                        // The success event and the end of the loading view are posted 2000 ms
                        // after the clear calls return, not when the cache work itself is
                        // finished.
                        HandlerUtil.postDelay(2000){
                            ShortPlaySdk.externalLiveEvent("cleanCacheSuccess", "清理缓存成功")
                            IMainProvider.insOrNull()?.dismissTempLoading()
                        }
                    }
                    shortCutLabel = SHORTCUT_NAME_CLEAN_CACHE
                }

                SHORTCUT_ID_FEEDBACK ->{
                    mine().startFeedbackActivity()
                    IOperationCfgProvider.insOrNull()?.setShortCutFlag(true)
                    shortCutLabel = SHORTCUT_NAME_FEEDBACK
                }
        }
        //刷新初始化数据
        updateInitAppData { }
    }

    fun performDispatch(activity: Activity, intent: Intent?){
        // The extra written by createIntent comes first; the action is a fallback for intents that
        // carry only the shortcut action.
        var shortcutId = intent?.extras?.getString(SHORTCUT_PARAM_TARGET)
        if (shortcutId==null) {
            shortcutId = getShortId(intent?.action)
        }
        shortcutId?.let {id->
            doShortcutAction(activity,id)
            //延迟清空
            HandlerUtil.postDelay(800){
                IOperationCfgProvider.insOrNull()?.clearShortCutFlag()
            }
        }

    }
    /**
     * Turns a shortcut action into its id. A null action or an unknown action returns null, and
     * performDispatch then does nothing.
     */
    private fun getShortId(action:String?):String?{
        action?.let {
            when(it) {
                SHORTCUT_ACTION_CONTINUE_PLAY -> {
                    return SHORTCUT_ID_CONTINUE_PLAY
                }
                SHORTCUT_ACTION_FREE_GET_COIN -> {
                    return SHORTCUT_ID_FREE_GET_COIN
                }
                SHORTCUT_ACTION_FEEDBACK -> {
                    return SHORTCUT_ID_FEEDBACK
                }
                SHORTCUT_ACTION_CLEAN_CACHE -> {
                    return SHORTCUT_ID_CLEAN_CACHE
                }
            }
        }
        return null
    }
}
